package config;

/**
 * Remote settings with their built-in values: the ad timing thresholds in seconds and four
 * switches, for ads, interstitials, the rate prompt and platform dialogs.
 */
public class GameConfig {

    public float lowThreshold = 60f;
    public float midThreshold = 300f;
    public float highThreshold = 600f;
    public float stepSize = 60f;
    public boolean adsEnabled = true;
    public boolean interstitialEnabled = true;
    public boolean ratePromptEnabled = true;
    public boolean dialogEnabled = true;

    public float lowThreshold() {
        return lowThreshold;
    }

    public float midThreshold() {
        return midThreshold;
    }

    public float highThreshold() {
        return highThreshold;
    }

    public float stepSize() {
        return stepSize;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public boolean isRatePromptEnabled() {
        return ratePromptEnabled;
    }

    public boolean isDialogEnabled() {
        return dialogEnabled;
    }
}
