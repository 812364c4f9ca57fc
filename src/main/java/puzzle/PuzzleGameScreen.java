/*
 * Runs a sliding-tile puzzle screen. A background image is cut into a square grid of numbered
 * tiles, one cell is left as a hole, and the rest are shuffled until the inversion count is even.
 * Each frame, update drives the GameState phases. During play, a touch picks a tile,
 * slideSelectedTile drags it toward the hole and commits it to the new cell past 70% of a tile,
 * and isSolved compares the grid with answerGrid. tileGrid is shared by all of these and is
 * indexed [x][y]; each tile's tileIndex and column mirror its cell. saveState and loadState turn
 * the board into a grid of tile numbers and back, and resetGame rebuilds it for a new level.
 */
package puzzle;

import com.badlogic.gdx.Gdx;
import java.util.Random;

import analytics.Analytics;
import app.game.PuzzleState;
import app.menu.SharedState;
import app.sprite.NumberedTile;
import collision.Ray;
import input.ActionCode;
import input.Touch;
import game.level.Level;
import game.scene.BaseScene;
import game.scene.GameManager;
import game.scene.LevelState;
import game.scene.SceneView;
import geom.Size;
import geom.Vector3;
import gfx.Texture;
import shop.ShopDialog;
import com.badlogic.gdx.InputMultiplexer;

public class PuzzleGameScreen extends BaseScene {

	/**
	 * Batch that draws the tiles over the scene in render, between its own begin and end.
	 */
	private gfx.Canvas tileBatch;
	private gfx.Texture backgroundArea;
	/**
	 * Live board, indexed [x][y] with y growing upward; a null cell is the hole, and each non-null
	 * tile's tileIndex and column equal its indices here.
	 */
	private NumberedTile[][] tileGrid;
	/**
	 * Solved layout built from separate tile objects with the same numbers; only its hole cell is
	 * null, which isSolved relies on.
	 */
	private NumberedTile[][] answerGrid;

	/**
	 * Tiles per side, taken from the level difficulty.
	 */
	private int gridSize = 0;
	/**
	 * Tile under the finger while dragging, or null; while it is set, update stops polling the
	 * HUD.
	 */
	private NumberedTile selectedTile = null;
	private Random random = util.Results.newRandom();
	/**
	 * Tile for the hole's picture piece; it stays out of tileGrid until updateClear fills the hole
	 * with it.
	 */
	private NumberedTile emptyTile;
	private InputMultiplexer inputMultiplexer;

	/**
	 * Phases of update; the one-shot phases do their work once and fall back to READ_MOVEMENT on
	 * the next frame.
	 */
	public enum GameState {
		NOTHING, LOAD_SEQUENCE, READ_MOVEMENT, CLEAR_GAME, OPEN_SHOP, REWARD_SUCCESS, REWARD_ORDER, SHOW_TUTORIAL
	}

	private GameState state = GameState.NOTHING;
	/**
	 * Seconds of play, added only in READ_MOVEMENT and zeroed when a new game enters NOTHING.
	 */
	private float elapsedTime = 0;
	/**
	 * Incremented once for each cell a tile is committed to by slideSelectedTile.
	 */
	private int moveCount = 0;
	/**
	 * updateClear adds frame time here and emits its code each time clearInterval, one second, is
	 * reached, then restarts from zero.
	 */
	private float clearTimer = 0;
	private float clearInterval = 1;

	public PuzzleGameScreen(GameManager game, Level level, LevelState state) {
		super(game, level, state);
		// Without a level the board defaults to 3x3.
		gridSize = level != null ? level.getDifficulty()
				: 3;
		tileBatch = new gfx.Canvas();
		Texture bgTexture = assets.load("background");
		backgroundArea = new Texture(bgTexture.getTexture(), bgTexture.getRegionX(), bgTexture.getRegionY(),
				bgTexture.getRegionWidth(), bgTexture.getRegionHeight());
		// Integer division: a 1000-pixel-wide image on a 3x3 grid gives 333-pixel tiles and drops
		// the last pixel.
		gfx.Texture[][] textures = backgroundArea.split(backgroundArea.getRegionWidth() / gridSize,
				backgroundArea.getRegionHeight() / gridSize);
		tileGrid = util.Results.createGrid(gridSize);
		answerGrid = util.Results.createGrid(gridSize);
		for (int i = 0; i < textures.length; i++) {
			for (int j = 0; j < textures[i].length; j++) {
				// Reading-order number, top-left first: on 3x3 it is 6 - 3j + i, so the bottom row
				// j = 0 gets 6, 7, 8 and the top row j = 2 gets 0, 1, 2.
				int number = (textures.length * textures[i].length)
						- (textures.length + (textures[i].length * j)) + i;
				// The bottom-right cell, holding the highest number, becomes the hole: its tile
				// goes to emptyTile and both grids keep null there.
				if (i == textures.length - 1 && j == 0) {
					// The row index is counted from the end, so j = 0, the lowest y, takes the
					// last texture row.
					Texture source = textures[textures.length - 1 - j][i];
					emptyTile = util.Results.createTile(source, null, sceneRoot.x
							+ (source.getRegionWidth() * i), sceneRoot.y
							+ (source.getRegionHeight() * j), i, j, number, this);
				} else {
					Texture source = textures[textures.length - 1 - j][i];
					tileGrid[i][j] = util.Results.createTile(source, null, sceneRoot.x
							+ (source.getRegionWidth() * i), sceneRoot.y
							+ (source.getRegionHeight() * j), i, j, number, this);
					// A second tile object, so answerGrid keeps the solved layout while the
					// tileGrid tiles are shuffled.
					answerGrid[i][j] = util.Results.createTile(source, null, sceneRoot.x
							+ (source.getRegionWidth() * i), sceneRoot.y
							+ (source.getRegionHeight() * j), i, j, number, this);
				}
			}
		}

		// Shuffling only swaps non-null cells, so the hole stays at its home corner; passes repeat
		// until isSolvable finds an even inversion count.
		do {
			shuffleTiles();
		} while (!isSolvable());

		// Routes touches to the scene input first, then to the HUD.
		initHud();
		Analytics analytics = GameManager.analytics;
		if (analytics != null) {
			// For difficulty 4 and level id 7 the event is "PuzzleGame_4x4_7".
			analytics.logEvent("PuzzleGame_" + level.getDifficulty() + "x"
					+ level.getDifficulty() + "_" + level.getId());
		}
	}

	/**
	 * Counts the tiles, other than current, that stand before reading position n and carry a
	 * higher number: the inversions in which current is the later tile. Each call scans the whole
	 * grid, so isSolvable costs the square of the cell count.
	 */
	private int countPrecedingTiles(NumberedTile current, int n) {
		int count = 0;
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[i][j];
				// The hole has no number, and a tile never counts against itself.
				if (tile == null || current == tile)
					continue;
				int position = (tileGrid.length * tileGrid[i].length)
						- (tileGrid.length + (tileGrid[i].length * j)) + i;
				// position is the other tile's reading position, computed with the same formula as
				// the tile numbers.
				if (tile.number > current.number && position < n) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Hides a HUD child by reloading it first; visibility maps onto the child's selected flag.
	 */
	private void setLayerVisible(int id, boolean visible) {
		if (!visible) {
			hud.reloadChild(id);
		}
		hud.setChildSelected(id, visible);
	}

	/**
	 * Coin balance, or 0 when the game, its state or the coin value is missing.
	 */
	private int getCoins() {
		int current = 0;
		if (game != null) {
			if (game.gameState != null) {
				if (game.gameState.coins != null) {
					current = game.gameState.coins;
				}
			}
		}
		return current;
	}

	/**
	 * Moves selectedTile by the latest touch delta, but only along an axis whose neighbour on one
	 * side is the hole. Once the tile passes 70% of its size into the hole's cell, its grid slot,
	 * target and indices move with it and the move is counted.
	 */
	private void slideSelectedTile() {
		Size movement = null;
		// When several touches are active, the last one in the list wins.
		for (Touch t : input.getTouches()) {
			if (t.active)
				movement = t.getDelta();
		}
		if (movement != null) {
			// The placeholders stay non-null when an index falls off the board and the lookup
			// throws, so edges count as blocked, the same as an occupied cell. start and end are
			// the x neighbours; left and right are the y neighbours.
			Object start = new Object(), end = new Object(), left = new Object(), right = new Object();
			try {
				left = tileGrid[selectedTile.tileIndex][selectedTile.column - 1];
			} catch (Exception e) {
			}
			try {
				right = tileGrid[selectedTile.tileIndex][selectedTile.column + 1];
			} catch (Exception e) {
			}
			try {
				start = tileGrid[selectedTile.tileIndex - 1][selectedTile.column];
			} catch (Exception e) {
			}
			try {
				end = tileGrid[selectedTile.tileIndex + 1][selectedTile.column];
			} catch (Exception e) {
			}

			float newX = selectedTile.getX() + movement.x;
			// Touch y grows downward while world y grows upward, hence the subtraction.
			float newY = selectedTile.getY() - movement.y;

			// X is pinned to target unless the hole is beside the tile in x, and the tile may not
			// pass its own cell going away from the hole: with the hole at start (lower x), a
			// rightward move stops at target.x.
			if ((start != null && end != null)
					|| (start == null && movement.x >= 0 && selectedTile.getX() >= selectedTile.target.x)
					|| (end == null && movement.x <= 0 && selectedTile.getX() <= selectedTile.target.x))
				newX = selectedTile.target.x;
			// Same rule on y: left is the lower-y cell and right the higher-y one.
			if ((left != null && right != null)
					|| (right == null && movement.y >= 0 && selectedTile.getY() <= selectedTile.target.y)
					|| (left == null && movement.y <= 0 && selectedTile.getY() >= selectedTile.target.y))
				newY = selectedTile.target.y;
			selectedTile.setPosition(newX, newY);

			try {
				// With width 100 and target.x 200, a newX below 130 commits the tile to the cell
				// at x 100 and leaves its old cell null as the new hole.
				if (newX < (selectedTile.target.x - selectedTile.getWidth() * 0.7)) {
					selectedTile.setPosition(selectedTile.target.x - selectedTile.getWidth(), selectedTile.target.y);
					selectedTile.target = new Size(selectedTile.target.x - selectedTile.getWidth(), selectedTile.target.y);
					tileGrid[selectedTile.tileIndex][selectedTile.column] = null;
					tileGrid[selectedTile.tileIndex - 1][selectedTile.column] = selectedTile;
					selectedTile.tileIndex--;
					moveCount++;
				} else if (newX > (selectedTile.target.x + selectedTile.getWidth() * 0.7)) {
					selectedTile.setPosition(selectedTile.target.x + selectedTile.getWidth(), selectedTile.target.y);
					selectedTile.target = new Size(selectedTile.target.x + selectedTile.getWidth(), selectedTile.target.y);
					tileGrid[selectedTile.tileIndex][selectedTile.column] = null;
					tileGrid[selectedTile.tileIndex + 1][selectedTile.column] = selectedTile;
					selectedTile.tileIndex++;
					moveCount++;
				}

				// Checked apart from x; with a single hole, the locks above leave at most one axis
				// free.
				if (newY < (selectedTile.target.y - selectedTile.getHeight() * 0.7)) {
					selectedTile.setPosition(selectedTile.target.x, selectedTile.target.y - selectedTile.getHeight());
					selectedTile.target = new Size(selectedTile.target.x, selectedTile.target.y - selectedTile.getHeight());
					tileGrid[selectedTile.tileIndex][selectedTile.column] = null;
					tileGrid[selectedTile.tileIndex][selectedTile.column - 1] = selectedTile;
					selectedTile.column--;
					if (selectedTile.column < 0) {
						selectedTile.column = 0;
					}
					moveCount++;
				} else if (newY > (selectedTile.target.y + selectedTile.getHeight() * 0.7)) {
					selectedTile.setPosition(selectedTile.target.x, selectedTile.target.y + selectedTile.getHeight());
					selectedTile.target = new Size(selectedTile.target.x, selectedTile.target.y + selectedTile.getHeight());
					tileGrid[selectedTile.tileIndex][selectedTile.column] = null;
					tileGrid[selectedTile.tileIndex][selectedTile.column + 1] = selectedTile;
					selectedTile.column++;
					moveCount++;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs each frame after the puzzle is solved. It fills the hole with emptyTile so the full
	 * picture draws. It returns code -1 until a second of frame time has built up, then code 10
	 * once, and restarts the count.
	 */
	private ActionCode updateClear(float delta) {
		ActionCode action = util.Results.of(-1);
		clearTimer += delta;
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[i][j];
				if (tile == null)
					tileGrid[i][j] = emptyTile;
			}
		}
		if (clearTimer >= clearInterval) {
			clearTimer = 0;
			action = util.Results.of(10);
		}
		return action;
	}

	/**
	 * One pass swaps each occupied cell with a random occupied cell; the constructor repeats
	 * passes until isSolvable accepts.
	 */
	private void shuffleTiles() {
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				swapWithRandomTile(i, j);
			}
		}
	}

	/**
	 * Retries random cells until it hits a tile, so the hole is never picked; picking the same
	 * cell swaps a tile with itself. Both tiles trade targets, positions, indices and grid slots.
	 */
	private void swapWithRandomTile(int row, int col) {
		NumberedTile previousTile = tileGrid[row][col];
		if (previousTile != null) {
			int randomRow = 0, randomCol = 0;
			NumberedTile newTile = null;
			while (newTile == null) {
				randomRow = random.nextInt(tileGrid.length);
				randomCol = random.nextInt(tileGrid[row].length);
				newTile = tileGrid[randomRow][randomCol];
			}
			// A pooled Size keeps the first tile's target while that target is overwritten, then
			// goes back to the pool.
			Size previousPosition = util.Results.newSize();
			previousPosition.set(previousTile.target.x, previousTile.target.y);
			previousTile.target = util.Results.newSize(newTile.target.x, newTile.target.y);
			previousTile.setPosition(newTile.target.x, newTile.target.y);
			previousTile.tileIndex = randomRow;
			previousTile.column = randomCol;
			newTile.target = util.Results.newSize(previousPosition.x, previousPosition.y);
			newTile.setPosition(previousPosition.x, previousPosition.y);
			newTile.tileIndex = row;
			newTile.column = col;
			tileGrid[row][col] = newTile;
			tileGrid[randomRow][randomCol] = previousTile;
			util.Results.recycleSize(previousPosition);
		}
	}

	/**
	 * Resets both input handlers and installs a fresh multiplexer; show and the LOAD_SEQUENCE
	 * phase call it again when the screen comes back.
	 */
	private void initHud() {
		input.reset();
		hud.inputHandler.reset();
		inputMultiplexer = util.Results.obtainMultiplexer();
		inputMultiplexer.addProcessor(input);
		inputMultiplexer.addProcessor(hud.inputHandler);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	/**
	 * Snaps each tile to its target, undoing any partial drag when the finger lifts.
	 */
	private void syncTilePositions() {
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[i][j];
				if (tile != null) {
					tile.setPosition(tile.target.x, tile.target.y);
				}
			}
		}
	}

	/**
	 * True only when every cell matches answerGrid by number, with the hole cell null in both;
	 * once one cell fails, the result stays false.
	 */
	private boolean isSolved() {
		boolean returnVal = true;
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[i][j];
				NumberedTile solvedTile = answerGrid[i][j];
				if (tile != null && solvedTile != null
						&& tile.number == solvedTile.number && returnVal) {
					returnVal = true;
				} else if (tile == null && solvedTile == null && returnVal) {
					returnVal = true;
				} else {
					returnVal = false;
				}
			}
		}
		return returnVal;
	}

	/**
	 * Hit-tests the pointer against tile hitboxes in world space, only while paused is true.
	 * update sets paused at the end of each frame unless the back key or code 10008 came through.
	 * If hitboxes overlap, the last match in scan order wins.
	 */
	private NumberedTile findTileAtPointer(float delta) {
		NumberedTile returnVal = null;
		if (this.paused) {
			Vector3 point = util.Results.newVector();
			int clickX = Gdx.input.getX();
			int clickY = Gdx.input.getY();
			Ray ray = camera.getPickRay(clickX, clickY);
			// Coordinates are rounded to whole units before the hitbox test.
			point.x = Math.round(ray.origin.x);
			point.y = Math.round(ray.origin.y);
			point.z = Math.round(ray.origin.z);
			for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
				for (int j = 0; j < tileGrid[i].length; j++) {
					NumberedTile tile = tileGrid[i][j];
					if (tile != null && tile.getHitbox().contains(
							point.x, point.y)) {
						returnVal = tile;
					}
				}
			}
			util.Results.recycleVector(point);
		}
		return returnVal;
	}

	// The shuffled board counts as solvable when its inversion count is even.
	private boolean isSolvable() {
		int count = 0;
		boolean returnVal = false;
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				// n is this cell's reading position, using the same formula as the tile numbers in
				// the constructor.
				int n = (tileGrid.length * tileGrid[i].length)
						- (tileGrid.length + (tileGrid[i].length * j)) + i;
				NumberedTile tile = tileGrid[i][j];
				if (tile != null) {
					// Summed over all cells, this gives the total inversion count; on 3x3 the
					// top-left cell has n = 0 and adds nothing.
					count += countPrecedingTiles(tile, n);
				}
			}
		}
		if (count % 2 == 0) {
			returnVal = true;
		}
		return returnVal;
	}

	/**
	 * Captures the board as tile numbers, with null for the hole. The level id goes into the width
	 * field, the grid size into height, the move count into count and the elapsed time into scale.
	 */
	public PuzzleState saveState() {
		PuzzleState state = new PuzzleState();
		state.setWidth(level.getId());
		state.setHeight(gridSize);
		state.setCount(moveCount);
		state.setScale(elapsedTime);
		state.setEnabled(false);
		Integer[][] grid = new Integer[gridSize][gridSize];
		for (int i = 0; i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[i][j];
				if (tile != null) {
					grid[i][j] = tile.number;
				}
			}
		}
		state.setGrid(grid);
		return state;
	}

	public float getElapsedTime() {
		return elapsedTime;
	}

	/**
	 * Rebuilds the board from a saved grid of tile numbers. Each number is matched to the tile
	 * with that number and moved to the saved cell. A null entry restores the hole.
	 */
	public void loadState(PuzzleState state) {
		// Setting READ_MOVEMENT skips the NOTHING phase, which would zero the restored moves and
		// time and show the tutorial.
		this.state = GameState.READ_MOVEMENT;
		setMoveCount(state.getCount());
		setElapsedTime(state.getScale());
		Integer[][] grid = state.getGrid();
		// Built apart from tileGrid so the search below still sees the old layout while tiles are
		// placed. It assumes the saved grid matches gridSize; a number with no matching tile
		// leaves its cell null.
		NumberedTile[][] newGrid = new NumberedTile[gridSize][gridSize];
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				Integer number = grid[i][j];
				if (number != null) {
					for (int x = 0; x < tileGrid.length; x++) {
						for (int y = 0; y < tileGrid[x].length; y++) {
							NumberedTile tile = tileGrid[x][y];
							if (tile != null && number.equals(tile.number)) {
								// Target and position are rebuilt from the cell, as in the
								// constructor, so saved pixel positions are not needed.
								tile.target.set(sceneRoot.x
										+ (tile.getWidth() * i), sceneRoot.y
										+ (tile.getHeight() * j));
								tile.setPosition(sceneRoot.x
										+ (tile.getWidth() * i), sceneRoot.y
										+ (tile.getHeight() * j));
								tile.tileIndex = i;
								tile.column = j;
								newGrid[i][j] = tile;
							}
						}
					}
				} else {
					newGrid[i][j] = null;
				}
			}
		}
		tileGrid = newGrid;
		Analytics analytics = GameManager.analytics;
		if (analytics != null) {
			analytics.logEvent("ContinuePuzzleGame_" + level.getDifficulty()
					+ "x" + level.getDifficulty() + "_" + level.getId());
		}
	}

	/**
	 * Repeats the constructor's setup on a fresh level. It also zeroes the timers and counters,
	 * which a reused screen still holds.
	 */
	public void resetGame(GameManager game, Level level, LevelState state) {
		// init runs first; the fields after it are set again because the screen object is reused.
		init(game, level, state);
		this.elapsedTime = 0;
		this.moveCount = 0;
		this.clearTimer = 0;
		this.clearInterval = 1;
		this.gridSize = level != null ? level.getDifficulty()
				: 3;
		// The region is swapped in place on the existing backgroundArea; the tile layout, hole and
		// shuffle below match the constructor.
		gfx.TextureAtlas.AtlasRegion bgTexture = assets.load("background");
		backgroundArea.setRegion(bgTexture);
		gfx.Texture[][] textures = backgroundArea.split(backgroundArea.getRegionWidth() / gridSize,
				backgroundArea.getRegionHeight() / gridSize);
		tileGrid = util.Results.createGrid(gridSize);
		answerGrid = util.Results.createGrid(gridSize);
		for (int i = 0; i < textures.length; i++) {
			for (int j = 0; j < textures[i].length; j++) {
				int number = (textures.length * textures[i].length)
						- (textures.length + (textures[i].length * j)) + i;
				if (i == textures.length - 1 && j == 0) {
					Texture source = textures[textures.length - 1 - j][i];
					emptyTile = util.Results.createTile(source, null, sceneRoot.x
							+ (source.getRegionWidth() * i), sceneRoot.y
							+ (source.getRegionHeight() * j), i, j, number, this);
				} else {
					Texture source = textures[textures.length - 1 - j][i];
					tileGrid[i][j] = util.Results.createTile(source, null, sceneRoot.x
							+ (source.getRegionWidth() * i), sceneRoot.y
							+ (source.getRegionHeight() * j), i, j, number, this);
					answerGrid[i][j] = util.Results.createTile(source, null, sceneRoot.x
							+ (source.getRegionWidth() * i), sceneRoot.y
							+ (source.getRegionHeight() * j), i, j, number, this);
				}
			}
		}

		do {
			shuffleTiles();
		} while (!isSolvable());

		initHud();
		Analytics analytics = GameManager.analytics;
		if (analytics != null) {
			analytics.logEvent("PuzzleGame_" + level.getDifficulty() + "x"
					+ level.getDifficulty() + "_" + level.getId());
		}
	}

	/**
	 * Shows the coin balance, or 0 when any link to it is null.
	 */
	public void updateCoinsLabel() {
		if (game != null) {
			if (game.gameState != null) {
				if (game.gameState.coins != null) {
					hud.setChildValue(SceneView.COINS_ID,
							"" + game.gameState.coins);
					return;
				}
			}
		}
		hud.setChildValue(SceneView.COINS_ID, "" + 0);
	}

	public void setMoveCount(int count) {
		this.moveCount = count;
	}

	public void setElapsedTime(float value) {
		this.elapsedTime = value;
	}

	/**
	 * Turns the number overlay on every tile on or off, and makes the show-order button visible.
	 */
	public void setNumbersVisible(boolean visible) {
		// The index is taken as [length-1-j][i], which on a square grid still visits each cell
		// once.
		for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
			for (int j = 0; tileGrid != null && j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[tileGrid.length - 1 - j][i];
				if (tile != null) {
					tile.showNumber = visible;
				}
			}
		}
		hud.setChildVisible(PuzzleHud.ID_ORDER, true);
	}

	/**
	 * Opens the tutorial screen the first time only and marks gameState.finished so later calls
	 * skip it; either way, play then resumes in READ_MOVEMENT.
	 */
	public void showTutorial() {
		if (!game.gameState.finished) {
			game.gameState.finished = true;
			game.setCurrentScreen(new SlidingTutorialScreen(game,
					"tutorialSlidingPuzzle.tmx", this));
		}
		this.state = GameState.READ_MOVEMENT;
	}

	@Override
	public void show() {
		// When the screen comes back to the front, input is rerouted to it and its HUD, and the
		// coin label is refreshed.
		initHud();
		if (hud != null) {
			hud.setChildValue(SceneView.COINS_ID, game.gameState.coins.toString());
		}
	}

	@Override
	public void render() {
		// After the clear, the base scene is resumed instead of rendered, but the tiles are drawn
		// on top in both branches.
		if (this.state.equals(GameState.CLEAR_GAME)) {
			super.resume();
			camera.update();
			tileBatch.setProjectionMatrix(camera.combined);
			tileBatch.begin();
			for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
				for (int j = 0; j < tileGrid[i].length; j++) {
					NumberedTile tile = tileGrid[i][j];
					if (tile != null) {
						tile.draw(tileBatch, 1);
					}
				}
			}
		} else {
			super.render();
			camera.update();
			tileBatch.setProjectionMatrix(camera.combined);
			tileBatch.begin();
			for (int i = 0; tileGrid != null && i < tileGrid.length; i++) {
				for (int j = 0; j < tileGrid[i].length; j++) {
					NumberedTile tile = tileGrid[i][j];
					if (tile != null) {
						tile.draw(tileBatch, 1);
					}
				}
			}
		}
		// Closes the batch opened in whichever branch ran.
		tileBatch.end();
	}

	@Override
	public void dispose() {
		// emptyTile is freed first; the loop below skips it because updateClear may have copied it
		// into tileGrid.
		super.dispose();
		util.Results.freeMultiplexer(inputMultiplexer);
		util.Results.freeRandom(random);
		util.Results.freeTile(emptyTile);
		for (int i = 0; i < tileGrid.length; i++) {
			for (int j = 0; j < tileGrid[i].length; j++) {
				NumberedTile tile = tileGrid[i][j];
				// The hole's tile, copied in by updateClear, was recycled above.
				if (tile != null && tile != emptyTile) {
					util.Results.freeTile(tile);
				}
				tileGrid[i][j] = null;
			}
		}
		// answerGrid holds its own tile objects, so they are freed separately.
		for (int i = 0; i < answerGrid.length; i++) {
			for (int j = 0; j < answerGrid[i].length; j++) {
				NumberedTile tile = answerGrid[i][j];
				if (tile != null) {
					util.Results.freeTile(tile);
				}
				answerGrid[i][j] = null;
			}
		}
		util.Results.freeGrid(tileGrid);
		util.Results.freeGrid(answerGrid);
		util.Results.freeScene(this);
	}

	@Override
	public ActionCode update(float delta) {
		// Per-frame driver: HUD buttons first, then the current GameState phase, then the back key
		// and the HUD labels. Returns null when there is nothing to report, or a code for the
		// caller.
		boolean buttonHandled = false;
		ActionCode result = null;

		boolean backPressed = input.isBackPressed();
		// The HUD is polled only while no tile is being dragged.
		if (this.hud != null && this.selectedTile == null) {
			result = this.hud.update(delta);
			if (result.code.equals(SceneView.MORE_COINS_ID)) {
				GameManager.presentDialog(new ShopDialog(this));
				result = null;
				buttonHandled = true;
			} else if (result.code.equals(SceneView.COINS_ID)) {
				state = GameState.OPEN_SHOP;
			} else if (result.code
					.equals(PuzzleHud.ID_ORDER)) {
				// The number overlay costs 100 coins; with fewer, the button state is set to 1 and
				// play continues.
				if (getCoins() >= 100) {
					addSteps(100, true);
					// handleInput switches to REWARD_ORDER, which shows the numbers on the next
					// frame.
					handleInput("showOrder");
				} else {
					this.hud.setChildState(PuzzleHud.ID_ORDER, 1);
					state = GameState.READ_MOVEMENT;
				}
				result = null;
				buttonHandled = true;
			}
		}

		if (!buttonHandled) {
			// A new game: the counters reset, and the tutorial check runs on the next frame.
			if (state.equals(GameState.NOTHING)) {
				elapsedTime = 0;
				moveCount = 0;
				state = GameState.SHOW_TUTORIAL;

				setLayerVisible(PuzzleHud.ID_TUTORIAL, false);
			} else if (state.equals(GameState.LOAD_SEQUENCE)) {
				// onStart brought the scene back to the front: it takes the input back and play goes on.
				initHud();
				state = GameState.READ_MOVEMENT;
			} else if (state.equals(GameState.SHOW_TUTORIAL)) {
				showTutorial();
			} else if (state.equals(GameState.READ_MOVEMENT)) {
				elapsedTime += delta;
				setLayerVisible(PuzzleHud.ID_TUTORIAL, false);
				if (active) {
					// A press selects the tile under the pointer once; a release drops it and
					// snaps the tiles back to their cells; a drag with a tile selected slides it.
					// Solving is checked each frame after that.
					boolean selected = input.isTouched();
					boolean drag = input.isPressed();
					boolean touchMoved = input.isDragging();
					boolean released = input.isReleased();
					if ((drag || selected) && selectedTile == null) {
						selectedTile = findTileAtPointer(delta);
					}
					if (released) {
						selectedTile = null;
						syncTilePositions();
					}
					if (touchMoved && selectedTile != null) {
						slideSelectedTile();
					}
					if (isSolved()) {
						state = GameState.CLEAR_GAME;
						// The numbers are hidden for the finished picture.
						setNumbersVisible(false);
					}
				}
			} else if (state.equals(GameState.CLEAR_GAME)) {
				result = updateClear(delta);
			} else if (state.equals(GameState.OPEN_SHOP)) {
				// A coin click ends here: code 56 is returned once and play resumes.
				result = util.Results.of(56);
				state = GameState.READ_MOVEMENT;
			} else if (state.equals(GameState.REWARD_SUCCESS)) {
				onShoppingCompleted(rewardKey);
				state = GameState.READ_MOVEMENT;
			} else if (state.equals(GameState.REWARD_ORDER)) {
				setNumbersVisible(true);
				state = GameState.READ_MOVEMENT;
			}
		}
		// paused true means the screen keeps running. The back key or code 10008 clears it for
		// this frame, which also skips the labels and blocks tile picking on the next frame.
		this.paused = true;
		if (backPressed) {
			this.paused = false;
			result = util.Results.of(-4);
			Gdx.input.setCatchBackKey(true);
		}
		if (result != null
				&& result.code.equals(10008)) {
			this.paused = false;
			result = util.Results.of(10008);
			Gdx.input.setCatchBackKey(true);
		}

		if(this.paused){
			hud.setChildValue(PuzzleHud.ID_TIME, util.Strings.formatTime(elapsedTime));
			hud.setChildValue(PuzzleHud.ID_MOVES, ""+moveCount);
		}
		// hasPending is cleared once advanceSteps reports true.
		if (hasPending && this.advanceSteps()) {
			hasPending = false;
		}
		return result;
	}

	@Override
	public void resume() {
		super.resume();
	}

	@Override
	public void handleInput(String action) {
		// "showOrder" leads to the number overlay; any other action, null included, is stored as
		// rewardKey and handed to onShoppingCompleted on the next update.
		if (action != null && action.equals("showOrder")) {
			state = GameState.REWARD_ORDER;
		} else {
			rewardKey = action;
			state = GameState.REWARD_SUCCESS;
		}
	}

	private String rewardKey = null;

	@Override
	public void onStart() {
		// The next update reroutes input to this screen and resumes play.
		this.state = GameState.LOAD_SEQUENCE;
	}

	@Override
	public void loadAssets() {
		// The HUD is built before the coin label can be set on it.
		hud = new PuzzleHud(this, game, "HUD_puzzleScreen.tmx");
		updateCoinsLabel();
	}

	@Override
	public void createLayers() {
		map = SharedState.instance.getState().loadMap(
				"maps/puzzleScreen.tmx");
	}

	@Override
	public void onPrepare() {
		// The board slot is fetched or created only once, then pointed at the current level before
		// the transition is finished.
		if (game != null) {
			if(this.board == null){
				this.board = this.game.gameState.getOrCreateSlot(this, null);
			}
			if(this.board != null){
				if (this.levelState != null) {
					this.board.setSelection(this.levelState.getCurrentLevel());
				}
			}
			game.finishTransition();
		}
	}
}
