package platform;

/**
 * Session switches for ads and dialogs. They start on; GameManager only ever clears them, when the
 * player has bought the no-ads product.
 */
public class Flags {

    public static boolean adsEnabled = true;
    public static boolean dialogEnabled = true;
    public static boolean interstitialEnabled = true;
    public static boolean noAdsVisible = true;
    public static boolean sfxEnabled = true;
}
