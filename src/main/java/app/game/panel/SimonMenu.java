/*
 * Builds a prompt panel with a title and game info label, which appear only when the parent is a
 * PuzzleGameScreen, and a start label emitting 23 that onLayout always adds. The panel is sized to
 * 98% of the screen, and update turns -2 into -4.
 */
package app.game.panel;

import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.CellConfig;
import app.ui.TextLabel;
import input.ActionCode;
import game.scene.GameManager;
import game.scene.Screen;
import puzzle.PuzzleGameScreen;
import util.Metrics;
import util.Results;

public class SimonMenu extends BaseContainer {
		
	public SimonMenu(GameManager engine, int type, Screen parent) {
		super(engine, type, parent);
	}
	
	
	@Override
	public void onLayout() {
		
		CellConfig titleConfig = new CellConfig(1, 1);
		titleConfig.fontSize = 35;
		CellConfig infoConfig = new CellConfig(2, 1);
		infoConfig.fontSize = 25;
		// A parent of any other type gets only the start label.
		if (this.getParent() instanceof PuzzleGameScreen) {
			TextLabel title = new TextLabel(this, titleConfig, host.resources, -1, Results.of(-1), resources.get("game.simon.title"));
			children.add(title);
			TextLabel infoGame = new TextLabel(this, infoConfig, host.resources, -1, Results.of(-1), resources.get("game.memory.info.simon.game.screen"));
			children.add(infoGame);
		}
		CellConfig startConfig = new CellConfig(3, 1);
		startConfig.fontSize = 25;
		TextLabel infoStartGame = new TextLabel(this, startConfig, host.resources, 23, Results.of(23), resources.get("game.memory.push.to.start.screen"));
		children.add(infoStartGame);
	}
	
	@Override
	public void initSize() {
		// The casts truncate, so a 1280 by 720 screen gives 1254 by 705.
		contentWidth = (long)(Metrics.width * 0.98);
		contentHeight = (long)(Metrics.height * 0.98);
	}
	
	
	
	@Override
	public void dispose() {
		if (batch != null)
			batch.dispose();
		for(BaseView item : children) {
			item.onDetach();			
		}
	}
	
	@Override
	public ActionCode update(float delta) {
		ActionCode code = super.update(delta);
		// A -2 from super.update is reported as -4 instead, and null or any other code passes
		// through unchanged.
		if (code != null && code.equals(-2))
			code = Results.of(-4);
		return code;
	}
    	
}
