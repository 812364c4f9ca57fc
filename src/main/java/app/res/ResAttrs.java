/*
 * Exposes one integer id, attrFlag, as a static field that is not final.
 */
package app.res;

public final class ResAttrs {

    public static int attrFlag = 0x7f0300d0;
}
