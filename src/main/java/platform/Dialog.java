package platform;

/**
 * A platform dialog, such as a rewarded video. onFinished holds what the game does once the player
 * has gone through it; GameManager.presentDialog runs it at once when no dialog can be shown.
 */
public abstract class Dialog {

    public abstract void onFinished();
}
