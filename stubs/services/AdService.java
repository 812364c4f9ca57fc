// Stand-in for the ad network: no ad is ever shown.
package services;

import java.util.ArrayList;

import ads.Ads;
import config.Entry;
import config.GameConfig;

/**
 * An interstitial request is only counted, and a rewarded ad ends at once, so the caller's
 * completion runs as when no ad can be shown.
 */
public class AdService implements Ads {
    /** Interstitials asked for while ads were on; none is shown. */
    public int interstitialRequests;
    private boolean enabled = true;

    /** No remote settings: the config keeps its built-in values. */
    @Override
    public void loadConfig(GameConfig config) {
    }

    /** No cross-promotion entries. */
    @Override
    public void loadEntries(ArrayList<Entry> entries) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void showInterstitial() {
        if (enabled) {
            interstitialRequests++;
        }
    }

    /** The video is not shown; it ends at once and onClosed runs. */
    public void showRewarded(Runnable onClosed) {
        onClosed.run();
    }
}
