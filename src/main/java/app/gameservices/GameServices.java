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
}
