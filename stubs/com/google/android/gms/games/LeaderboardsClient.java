// Stand-in for the Play Games leaderboards client: records what it is asked; no Play Games service is here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    /** Each submitted score as leaderboard id and score. */
    public final List<Map.Entry<String, Long>> scores = new ArrayList<>();
    public final List<String> intentRequests = new ArrayList<>();

    LeaderboardsClient() {
    }

    /** Submits a score. */
    public void submitScore(String leaderboardId, long score) {
        this.scores.add(Map.entry(leaderboardId, score));
    }

    /** Asks for a leaderboard's screen; without the service the task fails. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        this.intentRequests.add(leaderboardId);
        return Tasks.forException(new IllegalStateException("Play Games is not available"));
    }
}
