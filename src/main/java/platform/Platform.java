package platform;

import ads.Ads;
import analytics.Analytics;
import app.gameservices.GameServices;
import billing.Billing;

/**
 * The device side the game runs on. GameManager takes its services once, in its constructor, and
 * asks it for interstitials, dialogs and the ads switch.
 */
public interface Platform {

    Analytics getAnalytics();

    GameServices getGameServices();

    Ads getAds();

    Billing getBilling();

    void showInterstitial();

    /**
     * Shows the dialog and runs its onFinished once the player has gone through it.
     */
    void showDialog(Dialog dialog);

    void setAdsEnabled(boolean enabled);
}
