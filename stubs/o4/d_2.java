// Stand-in for a Play services feature descriptor (obfuscated name); the code only passes it on.
package o4;

public class d_2 {
}
