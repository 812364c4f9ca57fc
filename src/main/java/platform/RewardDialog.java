package platform;

import app.game.panel.GamePanel;
import game.scene.PlayerStats;

/**
 * The video offered by the star on a completion panel. Once it is seen the bonus buttons hide and
 * the panel counts its bonus coins once more, doubling them.
 */
public class RewardDialog extends Dialog {

    private GamePanel panel;

    /** stats is not kept: the panel's own count-up adds the coins. */
    public RewardDialog(GamePanel panel, PlayerStats stats) {
        this.panel = panel;
    }

    @Override
    public void onFinished() {
        if (panel != null) {
            panel.setBonusVisible(false);
            panel.startRewardAnimation();
        }
    }
}
