package puzzle;

import app.ui.CellConfig;
import app.ui.OffsetButton;
import app.ui.PressButton;
import app.ui.TextLabel;
import app.ui.ToggleButton;
import com.badlogic.gdx.utils.Array;
import game.scene.BaseScene;
import game.scene.GameManager;
import game.scene.SceneView;
import maps.MapObject;
import util.Results;
import util.Strings;

/**
 * HUD of the sliding game: coins, time, moves, the show-order and "+25" buttons, the button that
 * shows the original picture and the show-order hint. The game reads its buttons through update
 * and writes the time, moves and coins by id.
 */
public class PuzzleHud extends SceneView {

    /**
     * Kept clear of the blocks HUD's 1001..1015, the coin id 1500 and 15, the "+25" button.
     */
    public static Integer ID_TIME = 2001;
    public static Integer ID_MOVES = 2002;
    public static Integer ID_ORDER = 2003;
    public static Integer ID_TUTORIAL = 2004;

    public PuzzleHud(BaseScene scene, GameManager game, String path) {
        super(scene, game, path);
    }

    @Override
    public void onLayout() {
        // One widget per named object of the "objetos" layer; other names are skipped.
        Array<MapObject> objects = mapRenderer.getObjects("objetos").getByType(MapObject.class);
        for (int i = 0; i < objects.size; i++) {
            MapObject object = objects.get(i);
            String name = object.getName();
            if (name.equalsIgnoreCase("coinsQty")) {
                // A tap on the coins opens the shop, through the game's OPEN_SHOP state.
                children.add(new OffsetButton(this, new CellConfig(object, "verdana", 45), host.resources, "coin_hud",
                        screenGroup, COINS_ID, Results.of(COINS_ID), "", host.gameState.coins.toString(), false));
            } else if (name.equalsIgnoreCase("time")) {
                children.add(new TextLabel(this, new CellConfig(object, "verdana", 45), host.resources, ID_TIME,
                        Results.of(-1), resources.get("game.puzzle.time.title") + " ", Strings.formatTime(0)));
            } else if (name.equalsIgnoreCase("moves")) {
                children.add(new TextLabel(this, new CellConfig(object, "verdana", 45), host.resources, ID_MOVES,
                        Results.of(-1), resources.get("game.puzzle.movements.title") + " ", "0"));
            } else if (name.equalsIgnoreCase("showOrder")) {
                // Showing the tile numbers costs 100 coins; the game checks and spends them.
                CellConfig config = new CellConfig(object);
                config.offset = 50.f;
                children.add(new ToggleButton(this, config, host.resources, "reward_tutorial", screenGroup, ID_ORDER,
                        Results.of(ID_ORDER), String.valueOf(100), false));
            } else if (name.equalsIgnoreCase("rewardedCoins")) {
                children.add(new ToggleButton(this, new CellConfig(object), host.resources, "more_coins_button", screenGroup,
                        MORE_COINS_ID, Results.of(MORE_COINS_ID), "+25", false));
            } else if (name.equalsIgnoreCase("original")) {
                children.add(new PressButton(this, new CellConfig(object), host.resources, "icon_sliding", screenGroup,
                        PuzzleCodes.ORIGINAL_SCREEN, Results.of(PuzzleCodes.ORIGINAL_SCREEN)));
            } else if (name.equalsIgnoreCase("tutorial")) {
                children.add(new TextLabel(this, new CellConfig(object, "verdana", 30), host.resources, ID_TUTORIAL,
                        Results.of(-1), resources.get("game.tutorial.show.order.desc")));
            }
        }
    }
}
