// Stand-in for the Play services task completion listener (obfuscated name).
package e6;

public interface e_2<T> {
    void a(j_2<T> task);
}
