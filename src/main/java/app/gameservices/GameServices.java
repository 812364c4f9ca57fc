package app.gameservices;

/**
 * Platform-neutral calls for sign-in, leaderboards, achievements, store pages, feedback and the
 * privacy policy.
 */
public interface GameServices {

    void signInSilently();

    void signIn();

    void submitScore(String leaderboardId, long score);

    void showLeaderboard(String leaderboardId);

    void showAchievements();

    void rateApp();

    void unlockAchievement(String achievementId);

    void setAchievementSteps(String achievementId, int step);

    boolean isSignedIn();

    void openStorePage(String packageName);

    void sendFeedbackEmail(String email, String msg);

    void openPrivacyPolicy();

    void openDeveloperPage(String nickname);

    /**
     * Opens a cross-promotion link. The links are store pages of other games
     * ("...details?id=<package>"), so the package goes to openStorePage; a link without one opens
     * nothing.
     */
    default void openUrl(String url) {
        int start = url.indexOf("id=");
        if (start >= 0) {
            String packageName = url.substring(start + 3);
            int end = packageName.indexOf('&');
            openStorePage(end >= 0 ? packageName.substring(0, end) : packageName);
        }
    }
}
