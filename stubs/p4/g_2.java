// Stand-in for the Play services result type of an API call (obfuscated name).
package p4;

public interface g_2 {
}
