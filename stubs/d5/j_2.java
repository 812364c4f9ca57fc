// Stand-in for the Play Games leaderboards client (obfuscated name): records what it is asked; no Play Games service is here.
package d5;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class j_2 {
    /** Each submitted score as leaderboard id and score. */
    public final List<Map.Entry<String, Long>> scores = new ArrayList<>();
    public final List<String> intentRequests = new ArrayList<>();

    j_2() {
    }

    /** Submits a score. */
    public void a(String leaderboardId, long score) {
        this.scores.add(Map.entry(leaderboardId, score));
    }

    /** Asks for a leaderboard's screen; without the service the task fails. */
    public e6.j_2<Intent> i(String leaderboardId) {
        this.intentRequests.add(leaderboardId);
        return e6.j_2.failed(new IllegalStateException("Play Games is not available"));
    }
}
