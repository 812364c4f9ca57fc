/*
 * Builds a grid menu of play-services buttons: close (-8), statistics (38), and then either
 * achievements (34) and scores (33) when signed in, or a single sign-in button (32). It places
 * widgets in BaseContainer grid cells rather than on a tile map, clears the background texture,
 * and detaches every child on dispose.
 */
package app.game.panel;

import java.util.HashMap;

import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.ToggleBox;
import game.scene.GameManager;
import game.scene.Screen;
import util.Results;

public class StatisticsScreen extends BaseContainer {
	public StatisticsScreen(GameManager game, int type, Screen parent) {
		super(game, type, parent);
		setParent(parent);
		backgroundTexture = null;
		if (game.analytics != null)
			game.analytics.logScreen("Estadisticas");
	}

	@Override
	public void onLayout() {
		children.add(new ToggleBox(this, new CellConfig(1, 1, 2, 3, 30),
				host.resources, "close", screenGroup, -8, Results.of(-8), "",
				false));
		children.add(new ToggleBox(this, new CellConfig(2, 1),
				host.resources, "rectangle", screenGroup, 38, Results.of(38),
				texts.get("game.play.services.statistics.title"), false));

		// Sign-in state is read only when the layout is built, so achievements and scores appear
		// in rows 3 and 4 only if services exist and report signed in at that time.
		if (GameManager.services != null && GameManager.services.isSignedIn()) {
			children.add(new ToggleBox(this, new CellConfig(3, 1),
					host.resources, "rectangle", screenGroup, 34,
					Results.of(34), texts.get("game.play.services.achievements.title"), false));
			children.add(new ToggleBox(this, new CellConfig(4, 1),
					host.resources, "rectangle", screenGroup, 33,
					Results.of(33), texts.get("game.play.services.scores.title"), false));
		} else {
			// The sign-in button's cell comes from a map turned into a CellConfig: row 3, column
			// 1, font size 35. This fills the slot achievements would otherwise take.
			HashMap<String, Object> fieldDescription = new HashMap<String, Object>();
			fieldDescription.put("row", 3);
			fieldDescription.put("column", 1);
			fieldDescription.put("fontSize", 35);
			CellConfig gridCellConfig = Results.toCellConfig(fieldDescription);
			children.add(new ToggleBox(this, gridCellConfig,
					host.resources, "rectangle", screenGroup, 32,
					Results.of(32), texts.get("game.play.services.signIn.title"), false));
		}
	}

	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();
		}
		// After the batch is released, each child's onDetach is called.
		for (BaseView child : children)
			child.onDetach();
	}
}
