package config;

/**
 * Which optional main-menu items show: the cross-promotion banner and the shop's no-ads box. The
 * no-ads button follows platform.Flags.noAdsVisible.
 */
public class Slot {

    public static boolean CROSS_PROMO = true;
    public static boolean SHOP = true;
}
