// Stand-in for the Play Games client factory: one client of each kind per account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    private static final Map<GoogleSignInAccount, AchievementsClient> achievements = new HashMap<>();
    private static final Map<GoogleSignInAccount, GamesClient> popups = new HashMap<>();
    private static final Map<GoogleSignInAccount, LeaderboardsClient> leaderboards = new HashMap<>();
    private static final Map<GoogleSignInAccount, PlayersClient> players = new HashMap<>();

    private Games() {
    }

    /**
     * One client of each kind is kept per account, matched by identity since the account stub has
     * no equals; the activity is ignored.
     */
    public static synchronized AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return achievements.computeIfAbsent(account, k -> new AchievementsClient());
    }

    public static synchronized GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return popups.computeIfAbsent(account, k -> new GamesClient());
    }

    public static synchronized LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return leaderboards.computeIfAbsent(account, k -> new LeaderboardsClient());
    }

    public static synchronized PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return players.computeIfAbsent(account, k -> new PlayersClient());
    }
}
