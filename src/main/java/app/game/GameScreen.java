/*
 * Builds the game HUD from named objects of a map layer and keeps score, record, level and
 * experience in step with it. onLayout creates each widget under a fixed id. The setters, addScore
 * and checkLevelUp then push values to those widgets by id, so they rely on onLayout having run.
 * addScore drives the flow: it raises the score, may raise the best and record with a one-time
 * message, adds the same value to experience and lets checkLevelUp advance the level. showMessage
 * reveals the message line and its three bars, and render hides them once the message's transition
 * effect has ended.
 */
package app.game;

import com.badlogic.gdx.utils.Array;

import effects.TransitionEffect;

import game.scene.BaseScene;
import game.scene.GameManager;
import game.scene.SceneView;

import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.SliderBar;
import app.ui.TextLabel;
import app.ui.ToggleButton;
import app.ui.Widget;

import maps.MapObject;

import util.Results;

public class GameScreen extends SceneView
{
    /**
     * onLayout tags each widget with one of these ids, and every later lookup, value update and
     * visibility change uses the same id, so changing a value here changes both sides.
     */
    public static Integer recordScoreHudId = 1001;
    public static Integer scoreHudId = 1002;
    public static Integer levelTextId = 1003;
    public static Integer levelBarId = 1011;
    public static Integer gameMessageId = 1004;
    public static Integer messageImageUpId = 1012;
    public static Integer messageImageDownId = 1013;
    public static Integer messageImageCenterId = 1015;
    public static Integer rewardedCoinsId = 1005;
    public static Integer bonusRemoveRowId = 1006;
    public static Integer bonusRemoveBlockId = 1007;
    public static Integer bonusDivisionBlockId = 1008;
    public static Integer moreCoinsButtonId = 1009;
    public static Integer modalMessageId = 1010;
    public static Integer nextBlockId = 1014;

    /**
     * recordScore comes from setRecordScore and is shown in the record HUD, while bestScore is
     * written only by addScore.
     */
    private Integer score = 0;
    private Integer recordScore = 0;
    private Integer bestScore = 0;
    private Integer experience = 0;
    private Integer level = 1;
    private Integer rowsCompleted = 0;
    /**
     * Each flag lets its message show at most once per screen instance, and nothing in this class
     * resets them.
     */
    private boolean recordBroken = false;
    private boolean bestBroken = false;
    /**
     * Base multiplier for the experience threshold in checkLevelUp.
     */
    private int levelXpFactor = 1500;

    public GameScreen(BaseScene scene, GameManager game, String path)
    {
        super(scene, game, path);
    }

    private void updateProgressBar(int value, int max)
    {
        // findChild may give null or a widget of another type, and instanceof is false for both,
        // so the call then does nothing.
        Widget child = (Widget) findChild(levelBarId);
        if (child instanceof SliderBar)
            ((SliderBar)child).setValue(value, max);
    }

    @Override
    public void onLayout()
    {
        // Build the HUD widgets from the objects of the "objetos" layer
        Array<MapObject> objectGroup = mapRenderer.getObjects("objetos").getByType(MapObject.class);
        // Objects are matched by name, ignoring case, and a name with no branch adds no widget.
        for (int index = 0; index < objectGroup.size; ++index)
        {
            MapObject object = objectGroup.get(index);
            String itemName = object.getName();
            if (itemName.equalsIgnoreCase("score"))
                children.add(new OffsetButton(this, new CellConfig(object, "verdana", 45), Styles.DEFAULT, "score_hud", screenGroup, scoreHudId, Results.of(-1), "", false));
            else if (itemName.equalsIgnoreCase("recordScore"))
                children.add(new OffsetButton(this, new CellConfig(object, "verdana", 45), Styles.DEFAULT, "king_hud", screenGroup, recordScoreHudId, Results.of(-1), "", false));
            else if(itemName.equalsIgnoreCase("coinsQty"))
                children.add(new OffsetButton(this, new CellConfig(object, "verdana", 45), Styles.DEFAULT, "coin_hud", screenGroup, COINS_ID, Results.of(COINS_ID), "", false));
            else if (itemName.equalsIgnoreCase("level"))
                children.add(new TextLabel(this, new CellConfig(object, 40), Styles.DEFAULT, levelTextId, Results.of(-1), "Lvl: ", level != null ? level.toString() : "1"));
            else if (itemName.equalsIgnoreCase("levelBar"))
                children.add(new SliderBar(this, new CellConfig(object), Styles.DEFAULT, "progress_bar_background", "progress_bar_up", screenGroup, levelBarId, Results.of(-1), false));
            else if (itemName.equalsIgnoreCase("game_message"))
            {
                // The message line and its bars start hidden, as the modal message does.
                children.add(new TextLabel(this, new CellConfig(object, 80), Styles.DEFAULT, gameMessageId, Results.of(-1), "", ""));
                setChildVisible(gameMessageId, false);
            }
            else if (itemName.equalsIgnoreCase("game_message_image_up"))
            {
                // The three message bars are buttons with bar textures, and showMessage and render
                // show and hide them together with the message line.
                children.add(new PressButton(this, new CellConfig(object), Styles.DEFAULT,  "message_bar", Textures.DEFAULT, messageImageUpId,Results.of(-1)));
                setChildVisible(messageImageUpId, false);
            }
            else if (itemName.equalsIgnoreCase("game_message_image_down"))
            {
                children.add(new PressButton(this, new CellConfig(object), Styles.DEFAULT,  "message_bar", Textures.DEFAULT, messageImageDownId,Results.of(-1)));
                setChildVisible(messageImageDownId, false);
            }
            else if (itemName.equalsIgnoreCase("game_message_image_center"))
            {
                children.add(new PressButton(this, new CellConfig(object), Styles.DEFAULT,  "message_bar_center", Textures.DEFAULT, messageImageCenterId,Results.of(-1)));
                setChildVisible(messageImageCenterId, false);
            }
            else if (itemName.equalsIgnoreCase("rewardedCoins"))
            {
                if(children != null)
                     children.add(new ToggleButton(this, new CellConfig(object), Styles.DEFAULT, "more_coins_button", screenGroup, moreCoinsButtonId, Results.of(moreCoinsButtonId), "+25", false));
            }
            else if (itemName.equalsIgnoreCase("bonusRemoveRow"))
            {
                CellConfig config = new CellConfig(object);
                // The offset must be set on the config before the button is built from it, and all
                // three bonus buttons use 50.
                config.offset = 50.f;
                children.add(new ToggleButton(this, config, Styles.DEFAULT, "bonus_romevo_row", Textures.DEFAULT, bonusRemoveRowId, Results.of(bonusRemoveRowId), String.valueOf(200), false));
            }
            else if (itemName.equalsIgnoreCase("bonusRemoveBlock"))
            {
                CellConfig config = new CellConfig(object);
                config.offset = 50.f;
                children.add(new ToggleButton(this, config, Styles.DEFAULT, "bonus_remove_block", Textures.DEFAULT, bonusRemoveBlockId, Results.of(bonusRemoveBlockId), String.valueOf(100), false));
            }
            else if (itemName.equalsIgnoreCase("bonusDivisionBlock"))
            {
                CellConfig config = new CellConfig(object);
                config.offset = 50.f;
                children.add(new ToggleButton(this, config, Styles.DEFAULT, "bonus_division_block", Textures.DEFAULT, bonusDivisionBlockId, Results.of(bonusDivisionBlockId), String.valueOf(100), false));
            }
            else if(itemName.equalsIgnoreCase("modalMessage"))
            {
                // The text is translated once, at layout time, and the label starts hidden.
                children.add(new TextLabel(this, new CellConfig(object, 45), Styles.DEFAULT, modalMessageId, Results.of(-1), Localizer.translate("game.bonus.remove.block.message"), ""));
                setChildVisible(modalMessageId, false);
            }
            else if (itemName.equalsIgnoreCase("nextBlock"))
                children.add(new PressButton(this, new CellConfig(object), Styles.DEFAULT,  "next_block", Textures.DEFAULT, nextBlockId,Results.of(-1)));
        }
    }
    /**
     * Compares experience with the current level's threshold, gains at most one level per call
     * while keeping the surplus, then sets the progress bar. Example: at level 1 the factor 0.1 is
     * clamped to 1 and the threshold is (int)(ln 4 × 1500) = 2079, so 2500 experience becomes
     * level 2 with 421 experience left, and the level-up message is shown.
     */
    public void checkLevelUp()
    {
        // Experience needed grows logarithmically with the level, scaled up from level 10 on
        float levelFactor = level / 10.F;
        if(levelFactor < 1)
            levelFactor = 1;
        // At level 20 the factor is 2.0 and the threshold is (int)(ln 42 × 1500 × 2) = 11213,
        // while at level 10 the factor is 1 and the threshold is 4636. The cast truncates the
        // result.
        int threshold = (int)(Math.log((level + 1) * 2) * levelXpFactor * levelFactor);
        if (experience >= threshold)
        {
            // Even if the surplus also covers the next threshold, only one level is gained here,
            // and the next addScore checks again.
            experience = experience - threshold;
            level = level + 1;
            setChildValue(levelTextId, level.toString());
            // Goes through showMessage, so the message is dropped if another message is still
            // visible.
            showMessage(Localizer.translate("game.level.up.message", String.valueOf(level)), null);
        }
        // threshold is the one computed before any level increment in this call.
        updateProgressBar(experience, threshold);
    }
    public Integer getExperience()
    {
        return experience;
    }

    public int getLevel()
    {
        return level;
    }

    public int getRecordScore()
    {
        return recordScore;
    }

    public int getScore()
    {
        return score;
    }

    /**
     * Doesn't refresh the progress bar, which changes only on the next checkLevelUp.
     */
    public void setExperience(Integer experience)
    {
        this.experience = experience;
    }
    public void setRowsCompleted(Integer rowsCompleted)
    {
        this.rowsCompleted = rowsCompleted;
    }
    /**
     * Updates the field and the level label, but not the progress bar.
     */
    public void setLevel(int level)
    {
        this.level = level;
        setChildValue(levelTextId, this.level.toString());
    }

    /**
     * Sets the value addScore compares against, but recordBroken stays as it is, so a call
     * mid-game doesn't re-enable the record message.
     */
    public void setRecordScore(int recordScore)
    {
        this.recordScore = recordScore;
        setChildValue(recordScoreHudId, this.recordScore.toString());
    }

    public void setScore(int score)
    {
        this.score = score;
        setChildValue(scoreHudId, this.score.toString());
    }

    /**
     * Shows the text and the three bars, each with effect 4, only when the line is hidden, so a
     * call made while a message is visible is ignored rather than queued. It reads the line
     * through findChild, so onLayout must have created it.
     */
    public void showMessage(String text, String itemId)
    {
        if (!findChild(gameMessageId).isVisible())
        {
            setChildVisible(gameMessageId, true);
            startChildEffect(gameMessageId, 4);
            // itemId goes to updateItem together with 80, the same number given to this label's
            // CellConfig in onLayout.
            updateItem(gameMessageId, text, itemId, 80);
            setChildVisible(messageImageCenterId, true);
            setChildVisible(messageImageUpId, true);
            setChildVisible(messageImageDownId, true);
            startChildEffect(messageImageCenterId, 4);
            startChildEffect(messageImageUpId, 4);
            startChildEffect(messageImageDownId, 4);
        }
    }

    @Override
    public void render()
    {
        super.render();
        // Once the message's effect has run, the message and its bars go, so a later one shows.
        BaseView message = findChild(gameMessageId);
        // The null check lets render run before onLayout has added the message.
        if (message != null && message.isVisible() && !childHasEffect(gameMessageId, TransitionEffect.class))
        {
            setChildVisible(gameMessageId, false);
            setChildVisible(messageImageCenterId, false);
            setChildVisible(messageImageUpId, false);
            setChildVisible(messageImageDownId, false);
        }
    }

    /**
     * value may be any int, and experience changes by the same amount, so a negative value lowers
     * both. Example: with recordScore 500 and the score going from 450 to 600, the record message
     * shows once, recordScore becomes 600, and after that it rises with the score without a
     * message.
     */
    public void addScore(int value)
    {
        score = score + value;
        setChildValue(scoreHudId, score.toString());
        boolean bestShown = false;
        if (score > bestScore)
        {
            if(!bestBroken)
            {
                // bestScore starts at 0, so passing it from 0 sets bestBroken without a message,
                // and the message needs bestScore to be above 0 when it is first passed.
                bestShown = bestScore > 0;
                if(bestShown)
                    showMessage(Localizer.translate("game.record.message"), null);
                bestBroken = true;
            }
            bestScore = score;
        }
        if (score > recordScore)
        {
            // Skipped when this call showed the best-score message, so a single addScore never
            // shows two record messages. The same 0 rule applies to recordScore.
            if(!recordBroken && !bestShown)
            {
                // With recordScore at 0, the first points break it without a message.
                if(recordScore > 0)
                    showMessage(Localizer.translate("game.record.message"), null);
                recordBroken = true;
            }
            recordScore = score;
            setChildValue(recordScoreHudId, recordScore.toString());
        }
        // Experience is added after the score handling, so a level-up message from checkLevelUp is
        // dropped if a record message from this call is still showing.
        experience = experience + value;
        checkLevelUp();
    }
}
