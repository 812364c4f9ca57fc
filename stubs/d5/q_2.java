// Stand-in for the Play Games players client (obfuscated name); no Play Games service is here.
package d5;

public class q_2 {
    q_2() {
    }

    /** Asks for the signed-in player; without the service the task fails. */
    public e6.j_2<k_2> e() {
        return e6.j_2.failed(new IllegalStateException("Play Games is not available"));
    }
}
