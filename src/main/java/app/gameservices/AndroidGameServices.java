/*
 * Connects the game's cross-platform GameServices and Analytics calls to Google Sign-In, Google
 * Play Games and Firebase Analytics on Android, all through the one launcher activity it holds.
 * The constructor prepares the analytics instance and the sign-in client. A successful silent
 * sign-in leads to onSignedIn, which builds the leaderboard and player clients and places Play
 * Games popups over the game's view. Each game-service call first checks isSignedIn, which asks
 * Google Sign-In for its cached account rather than reading this object's fields. The store,
 * privacy, developer and feedback methods build view intents and start them only when an app can
 * handle them.
 */
package app.gameservices;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import app.analytics.Analytics;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jresa.slidingPuzzle.natureLandscapes.spain.AndroidLauncher;

import java.util.Map;

public class AndroidGameServices implements Analytics, GameServices {
    private AndroidLauncher activity;
    private GoogleSignInClient signInClient; // Google SignIn
    private GoogleSignInAccount account;
    /**
     * Set by onSignedIn and cleared by onSignedOut; submitScore uses it, while the achievement and
     * leaderboard-screen calls build their own clients from the last signed-in account.
     */
    private LeaderboardsClient leaderboardsClient;
    private PlayersClient playersClient;
    private FirebaseAnalytics analytics;

    public AndroidGameServices(final AndroidLauncher activity) {
        this.activity = activity;

        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(activity);
        }

        if (signInClient == null) {

            // Requests the default Play Games sign-in scopes plus a server auth code for the given
            // client id; the client is bound to the launcher activity.
            GoogleSignInOptions signInOptions
                    = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                    .requestServerAuthCode("YOUR_OAUTH_CLIENT_ID.apps.googleusercontent.com")
                    .build();
            signInClient = GoogleSignIn.getClient(this.activity, signInOptions);
        }
    }

    /**
     * Copies each entry as a string extra, and a null map gives an empty Bundle, so logEvent
     * always has parameters to pass; for example {"level":"3"} becomes a Bundle whose key level
     * holds "3".
     */
    private Bundle toBundle(Map<String, String> map) {
        Bundle result = new Bundle();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                result.putString(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private void signOut() {
        if (!isSignedIn()) {
            return;
        }
        // onSignedOut runs in the listener whatever task.isSuccessful() returns, since that result is
        // discarded.
        signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                task.isSuccessful();
                onSignedOut();
            }
        });
    }

    private void startSignIn() {
        // Nothing starts without an activity; the sign-in result is delivered back to that
        // activity under the request code below.
        if (activity != null) {
            // 9001: sign-in request code
            activity.startActivityForResult(signInClient.getSignInIntent(), 9001);
        }
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        // Relies on the leaderboardsClient field, so onSignedIn must have run in this session;
        // isSignedIn alone only shows that Google Sign-In has a cached account.
        if (isSignedIn()) {
            leaderboardsClient.submitScore(leaderboardId, score);
        }
    }

    @Override
    public void setAchievementSteps(String achievementId, int step) {
        if (isSignedIn()) {
            // Sets the absolute step count of an incremental achievement, using a client built
            // from the cached account.
            Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).setSteps(achievementId, step);
        }
    }

    @Override
    public void setScreen(final String screen) {
        if (analytics != null) {
            // Firebase expects setCurrentScreen on the main thread, so the call is posted there;
            // the screen string is used as both the screen name and the class override.
            activity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            analytics.setCurrentScreen(activity, screen, screen);
                        }
                    });
        }
    }

    @Override
    public void openDeveloperPage(String nickname) {

        String url = "https://play.google.com/store/apps/developer?id=" + nickname;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed app can show the page, so in that case
        // nothing is opened.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void openPrivacyPolicy() {
        try {
            String url = "https://www.developer.example/p/privacy-policy-body-font-family.html";

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void openStorePage(String packageName) {
        try {
            // Tries the store app first through the market scheme; if no app handles it,
            // startActivity throws ActivityNotFoundException and the web details page for the same
            // package is opened instead. For example, package a.b first tries the market link with
            // id=a.b, then the web page with id=a.b.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + packageName));
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void sendFeedbackEmail(String email, String msg) {
        try {
            // A null address opens nothing; msg is placed as-is after subject= in the mailto link.
            if (email != null) {
                String url = "mailto:" + email + "?subject=" + msg;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }
        } catch (android.content.ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void signInSilently() {
        // Signs in with the account kept by Google Sign-In, without showing a screen.
        signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                // A failed silent sign-in is dropped with no fallback, so the player stays signed
                // out until signIn is called.
                if (task.isSuccessful()) {
                    onSignedIn(task.getResult());
                }
            }
        });
    }

    @Override
    public boolean isSignedIn() {
        // Depends only on Google Sign-In's cached account, not on onSignedIn having run or on the
        // fields of this object.
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    @Override
    public void rateApp() {
        try {
            // Same store-then-web fallback as openStorePage, but with this app's own package name.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }


    @Override
    public void showLeaderboard(String leaderboardId) {
        if (isSignedIn()) {
            // The screen is launched only after the intent task succeeds; a failed task is
            // ignored.
            Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getLeaderboardIntent(leaderboardId)
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // 9004: leaderboard request code
                            activity.startActivityForResult(intent, 9004);
                        }
                    });
        }
    }

    @Override
    public void showAchievements() {
        if (isSignedIn()) {
            // Like showLeaderboard, with a client built from the cached account and failures
            // ignored.
            Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // 9005: achievements request code
                            activity.startActivityForResult(intent, 9005);
                        }
                    });
        }
    }

    @Override
    public void signIn() {
        startSignIn();
    }

    @Override
    public void unlockAchievement(String achievementId) {
        if (isSignedIn()) {
            // Unlocks through a fresh client from the cached account, so it does not depend on
            // onSignedIn.
            Games.getAchievementsClient(activity, GoogleSignIn.getLastSignedInAccount(activity)).unlock(achievementId);
        }
    }

    public void logEvent(String eventName, Map parameters) {
        if (analytics != null) {
            // The parameters go through toBundle, which stores each entry with putString.
            analytics.logEvent(eventName, toBundle(parameters));
        }
    }

    /**
     * Called with the account from a successful sign-in; stores it and builds the clients that
     * submitScore uses and onSignedOut clears.
     */
    public void onSignedIn(GoogleSignInAccount googleSignInAccount) {
        this.account = googleSignInAccount;
        leaderboardsClient = Games.getLeaderboardsClient(activity, googleSignInAccount);
        playersClient = Games.getPlayersClient(activity, googleSignInAccount);

        playersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(Task<Player> task) {
                if (task.isSuccessful()) {
                    task.getResult().getDisplayName();
                }

                // Runs whether or not the player lookup succeeded, and uses the stored account to
                // show Play Games popups at the top center over the game's view.
                final GamesClient popupsClient = Games.getGamesClient(activity, account);
                popupsClient.setGravityForPopups(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                popupsClient.setViewForPopups(activity.getGraphics().getView());
            }
        });
    }

    /**
     * Drops the clients built by onSignedIn; the account field keeps its last value.
     */
    public void onSignedOut() {
        this.leaderboardsClient = null;
        this.playersClient = null;
    }
}
