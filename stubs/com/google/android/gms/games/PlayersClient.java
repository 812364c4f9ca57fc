// Stand-in for the Play Games players client; no Play Games service is here.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    /** Asks for the signed-in player; without the service the task fails. */
    public Task<Player> getCurrentPlayer() {
        return Tasks.forException(new IllegalStateException("Play Games is not available"));
    }
}
