// Stand-in for the Play services client settings (obfuscated name); the code only passes it on.
package s4;

public class e_2 {
}
