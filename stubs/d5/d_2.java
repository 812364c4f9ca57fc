// Stand-in for the Play Games client factory (obfuscated name): one client of each kind per account.
package d5;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    private static final Map<GoogleSignInAccount, AchievementsClient> achievements = new HashMap<>();
    private static final Map<GoogleSignInAccount, e_2> popups = new HashMap<>();
    private static final Map<GoogleSignInAccount, j_2> leaderboards = new HashMap<>();
    private static final Map<GoogleSignInAccount, q_2> players = new HashMap<>();

    private d_2() {
    }

    public static synchronized AchievementsClient a(Activity activity, GoogleSignInAccount account) {
        return achievements.computeIfAbsent(account, k -> new AchievementsClient());
    }

    public static synchronized e_2 b(Activity activity, GoogleSignInAccount account) {
        return popups.computeIfAbsent(account, k -> new e_2());
    }

    public static synchronized j_2 c(Activity activity, GoogleSignInAccount account) {
        return leaderboards.computeIfAbsent(account, k -> new j_2());
    }

    public static synchronized q_2 d(Activity activity, GoogleSignInAccount account) {
        return players.computeIfAbsent(account, k -> new q_2());
    }
}
