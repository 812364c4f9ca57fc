package config;

/**
 * Remote settings with their built-in values: the ad timing thresholds in seconds and four
 * switches. isMusicEnabled gates ads, isSfxEnabled interstitials, isVibrationEnabled the rate
 * prompt and isHintEnabled platform dialogs.
 */
public class GameConfig {

    public float lowThreshold = 60f;
    public float midThreshold = 300f;
    public float highThreshold = 600f;
    public float stepSize = 60f;
    public boolean musicEnabled = true;
    public boolean sfxEnabled = true;
    public boolean vibrationEnabled = true;
    public boolean hintEnabled = true;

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

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public boolean isSfxEnabled() {
        return sfxEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }
}
