// Stand-in for the Play services task success listener (obfuscated name).
package e6;

public interface g_2<T> {
    void a(T result);
}
