package com.jresa.slidingPuzzle.natureLandscapes.spain;

import android.content.Intent;
import android.os.Bundle;

import ads.Ads;
import analytics.Analytics;
import app.gameservices.AndroidGameServices;
import app.gameservices.GameServices;
import backend.AndroidApplication;
import billing.Billing;
import billing.BillingProducts;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import game.scene.GameManager;
import platform.Dialog;
import platform.Platform;
import services.AdService;
import services.BillingService;

/**
 * The launcher activity. It is the game's platform: analytics and game services go through
 * AndroidGameServices, ads and purchases through their services. What the store and the ads
 * answer reaches the game on the render thread, posted into the frame loop.
 */
public class AndroidLauncher extends AndroidApplication implements Platform, BillingService.Listener {

    private AndroidGameServices gameServices;
    private AdService ads;
    private BillingService billing;
    private GameManager game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameServices = new AndroidGameServices(this);
        ads = new AdService();
        billing = new BillingService(this);
        game = new GameManager(this);
        initialize(game);
        // Google Sign-In keeps the account between starts: a kept one gets its clients now.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            gameServices.onSignedIn(account);
        }
    }

    public GameManager getGame() {
        return game;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001: sign-in request code
        if (requestCode == 9001) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account != null) {
                gameServices.onSignedIn(account);
            }
        }
    }

    @Override
    public void onPurchased(final String sku) {
        postRunnable(() -> {
            // The no-ads product turns the game's ads off; any other product is coins.
            if (BillingProducts.NO_ADS.equals(sku)) {
                game.setAdsEnabled(false);
            } else {
                game.handleInput(sku);
            }
        });
    }

    @Override
    public Analytics getAnalytics() {
        return gameServices;
    }

    @Override
    public GameServices getGameServices() {
        return gameServices;
    }

    @Override
    public Ads getAds() {
        return ads;
    }

    @Override
    public Billing getBilling() {
        return billing;
    }

    @Override
    public void showInterstitial() {
        ads.showInterstitial();
    }

    @Override
    public void showDialog(final Dialog dialog) {
        ads.showRewarded(() -> postRunnable(dialog::onFinished));
    }

    @Override
    public void setAdsEnabled(boolean enabled) {
        ads.setEnabled(enabled);
    }
}
