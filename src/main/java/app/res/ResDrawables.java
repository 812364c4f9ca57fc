/*
 * Holds forty-five integer ids as static fields that are not final, so any code can reassign them.
 * drawable27 to drawable45 are declared before drawable01 to drawable26.
 */
package app.res;

public final class ResDrawables {

    /**
     * drawable27 follows drawable26 directly (0x7f08001f, then 0x7f080020), so drawable01 through
     * drawable33 hold consecutive values.
     */
    public static int drawable27 = 0x7f080020;

    public static int drawable28 = 0x7f080021;

    public static int drawable29 = 0x7f080022;

    public static int drawable30 = 0x7f080023;

    public static int drawable31 = 0x7f080024;

    public static int drawable32 = 0x7f080025;

    public static int drawable33 = 0x7f080026;

    /**
     * From drawable34 the values restart at 0x7f0800b4 and rise by one up to drawable42 at
     * 0x7f0800bc.
     */
    public static int drawable34 = 0x7f0800b4;

    public static int drawable35 = 0x7f0800b5;

    public static int drawable36 = 0x7f0800b6;

    public static int drawable37 = 0x7f0800b7;

    public static int drawable38 = 0x7f0800b8;

    public static int drawable39 = 0x7f0800b9;

    public static int drawable40 = 0x7f0800ba;

    public static int drawable41 = 0x7f0800bb;

    public static int drawable42 = 0x7f0800bc;

    /**
     * drawable43 is two above drawable42, and no field here holds 0x7f0800bd.
     */
    public static int drawable43 = 0x7f0800be;

    public static int drawable44 = 0x7f0800bf;

    public static int drawable45 = 0x7f0800c0;

    /**
     * drawable01 starts the lowest run at 0x7f080006.
     */
    public static int drawable01 = 0x7f080006;

    public static int drawable02 = 0x7f080007;

    public static int drawable03 = 0x7f080008;

    public static int drawable04 = 0x7f080009;

    public static int drawable05 = 0x7f08000a;

    public static int drawable06 = 0x7f08000b;

    public static int drawable07 = 0x7f08000c;

    public static int drawable08 = 0x7f08000d;

    public static int drawable09 = 0x7f08000e;

    public static int drawable10 = 0x7f08000f;

    public static int drawable11 = 0x7f080010;

    public static int drawable12 = 0x7f080011;

    public static int drawable13 = 0x7f080012;

    public static int drawable14 = 0x7f080013;

    public static int drawable15 = 0x7f080014;

    public static int drawable16 = 0x7f080015;

    public static int drawable17 = 0x7f080016;

    public static int drawable18 = 0x7f080017;

    public static int drawable19 = 0x7f080018;

    public static int drawable20 = 0x7f080019;

    public static int drawable21 = 0x7f08001a;

    public static int drawable22 = 0x7f08001b;

    public static int drawable23 = 0x7f08001c;

    public static int drawable24 = 0x7f08001d;

    public static int drawable25 = 0x7f08001e;

    public static int drawable26 = 0x7f08001f;
}
