// Stand-in for the Play Games achievements client: records what it is asked; no Play Games service is here.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient {
    public final Map<String, Integer> steps = new LinkedHashMap<>();
    public final List<String> unlocked = new ArrayList<>();
    public int intentRequests;

    AchievementsClient() {
    }

    /** Sets the steps of an incremental achievement. */
    public void setSteps(String achievementId, int steps) {
        this.steps.put(achievementId, steps);
    }

    /** Unlocks an achievement. */
    public void unlock(String achievementId) {
        this.unlocked.add(achievementId);
    }

    /** Asks for the achievements screen; without the service the task fails. */
    public Task<Intent> getAchievementsIntent() {
        this.intentRequests++;
        return Tasks.forException(new IllegalStateException("Play Games is not available"));
    }
}
