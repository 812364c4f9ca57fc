/*
 * Holds one lazily created settings object whose config and entry list are filled from
 * GameManager.ads at construction. Static accessors read that object and fall back to fixed
 * defaults while none exists. ensureInstance creates it once; reset drops it, so the next
 * ensureInstance loads afresh from whatever ads object is current then.
 */
package app.game;

import java.util.ArrayList;
import java.util.Collections;

import ads.Ads;
import config.Entry;
import config.GameConfig;
import game.scene.GameManager;

public class GameSettings {
	
	private GameConfig config = null;
	private ArrayList<Entry> entries = null;
	
	public static GameSettings instance = null;
	
	/**
	 * If GameManager.ads is null, the config stays as freshly constructed and entries stays an
	 * empty list rather than null. The sort uses Entry's natural order.
	 */
	private GameSettings() {
		config  = new GameConfig();		 
		entries = new ArrayList<Entry>();
		Ads ads = GameManager.ads;
		if (ads != null) {
			ads.loadConfig(config);
		  	ads.loadEntries(entries);
		  	Collections.sort(entries);
		}	
	}
	
	public static void reset() {
		if (GameSettings.instance != null) {
			GameSettings.instance = null;
		}
	}
	
	/**
	 * Returns the held list itself, so callers' changes show through. Without an instance it
	 * returns null, which differs from the empty list kept when ads was absent.
	 */
	public static ArrayList<Entry> findEntries() {
	  	if (GameSettings.instance != null && GameSettings.instance.getEntries() != null) {
		  	return GameSettings.instance.getEntries();
	  	}	  	
	  	return null;
	}	
	
	/**
	 * Defaults without an instance are 60, 300 and 600 for the three thresholds, and 60 for the
	 * step size.
	 */
	public static float getLowThreshold() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().lowThreshold();
		}
		return 60f;
	}
	
	public static float getMidThreshold() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().midThreshold();
		}
		return 300f;
	}
	
	public static float getHighThreshold() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().highThreshold();
		}
		return 600f;
	}
	
	public static float getStepSize() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().stepSize();
		}
		return 60f;
	}
	
	/**
	 * Must run before the static getters return loaded values; later calls keep the existing
	 * instance.
	 */
	public static void ensureInstance() {
		if (GameSettings.instance == null) {
			GameSettings.instance = new GameSettings();
		}
	}
	
	/**
	 * The ads, interstitial, rate prompt and dialog switches all default to true without an
	 * instance.
	 */
	public static boolean isAdsEnabled() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().isAdsEnabled();
		}
		return true;
	}
	
	public static boolean isInterstitialEnabled() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().isInterstitialEnabled();
		}
		return true;
	}
	
	public static boolean isRatePromptEnabled() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().isRatePromptEnabled();
		}
		return true;
	}
	
	public static boolean isDialogEnabled() {
		if (GameSettings.instance != null && GameSettings.instance.getConfig() != null) {
			return GameSettings.instance.getConfig().isDialogEnabled();
		}
		return true;
	}
	
	public ArrayList<Entry> getEntries() {
		return entries;
	}
	
	public GameConfig getConfig() {
		return config; 
	}
	
}
