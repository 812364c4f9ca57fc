package config;

/**
 * Which optional main-menu items show: the no-ads button, the cross-promotion banner and the shop's
 * no-ads box.
 */
public class Slot {

    public static boolean NO_ADS = true;
    public static boolean CROSS_PROMO = true;
    public static boolean SHOP = true;
}
