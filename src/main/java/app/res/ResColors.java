/*
 * Holds two integer colour ids as static fields that are not final.
 */
package app.res;

public final class ResColors {

    public static int colorPrimary = 0x7f06005b;

    public static int colorSecondary = 0x7f06005c;
}
