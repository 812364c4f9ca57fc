// Stand-in for the Play Games achievements client: records what it is asked; no Play Games service is here.
package d5;

import android.content.Intent;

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
    public void g(String achievementId, int steps) {
        this.steps.put(achievementId, steps);
    }

    /** Unlocks an achievement. */
    public void h(String achievementId) {
        this.unlocked.add(achievementId);
    }

    /** Asks for the achievements screen; without the service the task fails. */
    public e6.j_2<Intent> c() {
        this.intentRequests++;
        return e6.j_2.failed(new IllegalStateException("Play Games is not available"));
    }
}
