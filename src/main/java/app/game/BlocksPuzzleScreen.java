/*
 * Runs a sliding-block puzzle on an 8 by 12 grid of numbered tiles, where a tile's number is its
 * width in cells. update drives a state machine: the player drags one block sideways within its
 * row, blocks then settle toward row 0, and rows whose widths fill all 8 cells are scored and
 * removed. If nothing cleared, every row shifts one index up, a random row enters at row 0, and if
 * a block then sits in the top row (index 11) the game ends. Coin-gated bonuses remove row 0,
 * remove a touched block or split one, reusing the same removal and settling states. onPrepare
 * saves the grid and HUD values into a Board, and initPanel rebuilds the board from it.
 */
package app.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;

import com.badlogic.gdx.math.Vector2;

import collision.Ray;

import gfx.SpriteBatch;
import gfx.TextureRegion;

import shop.ShopDialog;

import app.sprite.NumberedTile;

import app.menu.SharedState;

import game.level.Level;
import game.scene.BaseScene;
import game.scene.Board;
import game.scene.GameManager;
import game.scene.LevelState;
import game.scene.SceneView;

import behavior.MoveBehavior;
import behavior.RemoveBehavior;

import util.Results;

import input.ActionCode;
import input.Touch;

public class BlocksPuzzleScreen extends BaseScene {
	/**
	 * Steps of the state machine in update. After CREATE_NEW_ROW and CHECK_GAME_OVER, the _BIS
	 * twins run the same settle, check and remove steps but end in READ_MOVEMENT, so a clear found
	 * after a new row never adds yet another row.
	 */
	public enum BlocksPuzzleState {
		NOTHING,
		LOAD_SEQUENCE,
		INIT_PANEL,
		READ_MOVEMENT,
		SOLVE_MOVEMENT_RESULT,
		CHEK_ROW_COMPLETED,
		CREATE_NEW_ROW,
		SOLVE_MOVEMENT_RESULT_BIS,
		CHEK_ROW_COMPLETED_BIS,
		REMOVE_ROW_COMPLETED,
		REMOVE_ROW_COMPLETED_BIS,
		CHECK_GAME_OVER,
		CLEAR_GAME,
		READ_BONUS_REMOVE_BLOCK_INPUTS,
		READ_BONUS_DIVISION_BLOCK_INPUTS,
		OPEN_SHOP,
		REWARD_SUCCESS,
		SHOW_TUTORIAL
	};

	/**
	 * Block textures keyed block_1 to block_4, one per block width; any other key gets null from
	 * the map.
	 */
	private HashMap<String, TextureRegion> blockColors = new HashMap<String, TextureRegion>();
	/**
	 * Indexed [x][y]. x is the cell within a row (tileIndex, 0 to 7) and y is the row (column, 0
	 * to 11), drawn 96 px apart. A block is stored only at its leftmost cell, and the cells its
	 * width (number) covers to the right stay null. Scans must therefore use tileIndex plus number,
	 * not cell occupancy.
	 */
	private NumberedTile[][] grid;
	/**
	 * Block being dragged in READ_MOVEMENT; while it is non-null, update skips the HUD so a drag
	 * cannot also press a HUD button.
	 */
	private NumberedTile heldBlock = null;
	private Random random = Results.newRandom();
	private BlocksPuzzleState state = BlocksPuzzleState.NOTHING;
	/**
	 * Clears counted since construction or reset; it also multiplies each new clear's score.
	 */
	private int rowsCompleted = 0;
	private float elapsedTime = 0.0f;
	/**
	 * Cell (tileIndex, column) where heldBlock was grabbed; on release a different cell means the
	 * move counts and settling starts.
	 */
	private Vector2 grabCell = Results.newVector2();
	/**
	 * Sentinel that findNeighbor returns for the board edge, so callers treat the edge like a
	 * touching block.
	 */
	private Object boardEdge = new Object();
	private NumberedTile pendingTile;
	/**
	 * Tiles with a move started; an entry leaves once isBehaviorFinished(MoveBehavior) reports true.
	 */
	private ArrayList<NumberedTile> fallingBlocks = new ArrayList<NumberedTile>();
	private SpriteBatch spriteBatch;
	/**
	 * Tiles given behaviour type 3 by a bonus or a completed row; removeMarkedBlocks clears their
	 * cells once their RemoveBehavior finishes.
	 */
	private ArrayList<NumberedTile> markedBlocks = new ArrayList<NumberedTile>();
	/**
	 * Set by handleInput and passed to onShoppingCompleted in the REWARD_SUCCESS step.
	 */
	private String rewardMessage = null;
	private InputMultiplexer inputMultiplexer;

	/**
	 * Copies the four color_block atlas regions into blockColors, creates the empty grid and
	 * routes input here. The board itself is filled later, by initPanel from the INIT_PANEL state.
	 */
	public BlocksPuzzleScreen(GameManager game, Level level, LevelState difficulty) {
		super(game, level, difficulty);
		TextureRegion texture = null;

		texture = atlas.findRegion("color_block_1");
		blockColors.put("block_1", new TextureRegion(texture.getTexture(), texture.getRegionX(), texture.getRegionY(), texture.getRegionWidth(), texture.getRegionHeight()));
		texture = atlas.findRegion("color_block_2");
		blockColors.put("block_2", new TextureRegion(texture.getTexture(), texture.getRegionX(), texture.getRegionY(), texture.getRegionWidth(), texture.getRegionHeight()));
		texture = atlas.findRegion("color_block_3");
		blockColors.put("block_3", new TextureRegion(texture.getTexture(), texture.getRegionX(), texture.getRegionY(), texture.getRegionWidth(), texture.getRegionHeight()));
		texture = atlas.findRegion("color_block_4");
		blockColors.put("block_4", new TextureRegion(texture.getTexture(), texture.getRegionX(), texture.getRegionY(), texture.getRegionWidth(), texture.getRegionHeight()));

		grid = new NumberedTile[8][12];
		spriteBatch = new SpriteBatch();
		initInput();
		if (GameManager.analytics != null) {
			GameManager.analytics.logScreen("BlocksPuzzleGame");
		}
	}

	/**
	 * Rebuilds tiles from the saved Board grid, where each Integer is a block's number stored at
	 * its leftmost cell, and restores the HUD score, record, experience and level. A value above
	 * 11 picks its texture as abs(v) % 11 + 1, e.g. 13 gives block_3, while the tile keeps 13 as
	 * its number.
	 */
	private void initPanel() {
		link();
		boolean first = true;

		Board board = this.board;

		if (board != null) {
			Integer map[][] = board.getGrid();

			for (int x = 0; map != null && x < map.length; x++) {
				for (int y = 0; y < map[x].length; y++) {
					if (map[x][y] != null) {
						TextureRegion texture = null;
						int level = map[x][y];
						if (level > 11) {
							level = Math.abs(level) % 11 + 1;
						}
						texture = blockColors.get("block_" + level);
						grid[x][y] = Results.createTile(texture, null, sceneRoot.x + x * 96, sceneRoot.y + y * 96, x, y, map[x][y], this);
						grid[x][y].pageName = "color_block_" + level;
						grid[x][y].caption = "color_block_" + level;
						first = false;
					}
				}
			}
			// With no saved grid the score starts at 0; record, experience and level still come
			// from the board.
			if (map != null) {
				((GameScreen)hud).setScore(board.getScore());
			}
			else {
				((GameScreen)hud).setScore(0);
			}
			((GameScreen)hud).setRecordScore(board.getRecordScore());
			((GameScreen)hud).setExperience(board.getExperience());
			((GameScreen)hud).setLevel(board.getLevel());
			((GameScreen)hud).checkLevelUp();				
		}

		// first stays true only if no cell held a value, so an empty or missing save starts with
		// two random rows, 0 and 1.
		if (first) {
			fillRow(0);
			fillRow(1);
		}
	}

	/**
	 * Fills row y = row (row 0 when null) with exactly 8 cells. It uses one to three empty cells
	 * (the zeros) plus widths 1 to 4 that sum to the rest, in shuffled order. Example: 2 gaps
	 * leave 6 cells, and items [0, 4, 0, 2] place a width 4 block at x 1 and a width 2 block at x
	 * 6.
	 */
	private void fillRow(Integer row) {
		List<Integer> weights  = Arrays. asList(1, 2, 3);
		// value is the gap count, 1 to 3, picked uniformly.
		Integer value = pickRandom(new ArrayList<Integer>(weights));

		// Here emptyCells counts the cells still to be covered by blocks, not gaps.
		int emptyCells = 8 - value;
		ArrayList<Integer> items = new ArrayList<Integer>();
		for (int i = 0; i < value; i++) {
			items.add(0);
		}
		// Each pick is capped by what remains, so the widths sum to exactly 8 minus the gaps and
		// the loop ends; e.g. 5 left may give 4, then 1.
		while (emptyCells > 0) {
			// Pick a block width between 1 and 4 that still fits in the row.
			if (emptyCells <= 1) {
				weights  = Arrays. asList(1);
			}
			else if (emptyCells <= 2) {
				weights  = Arrays. asList(1, 2);
			}
			else if (emptyCells <= 3) {
				weights  = Arrays. asList(1, 2, 3);
			}
			else {
				weights  = Arrays. asList(1, 2, 3, 4);
			}
			value = pickRandom(new ArrayList<Integer>(weights));
			if (value != -1) {
				items.add(value);
				emptyCells -= value;
			}
		}
		if (items.size() > 0) {
			// Shuffle returned numbers randomly.
			Collections.shuffle(items);
			int y = 0;
			if (row != null) {
				y = row;
			}
			int x = 0;
			for (Integer width : items) {
				if (width > 0) {
					// The texture is chosen by width, so each width 1 to 4 has its own color.
					TextureRegion texture = blockColors.get("block_" + width);
					grid[x][y] = Results.createTile(texture, null, sceneRoot.x + x * 96, sceneRoot.y + y * 96, x, y, width, this);
					// Fresh rows get _on and _off names, while initPanel and splitBlock use the
					// bare name for both.
					grid[x][y].pageName = "color_block_" + width + "_on";
					grid[x][y].caption = "color_block_" + width + "_off";
				}
				// A gap advances one cell and a block its full width, so x reaches 8 after the
				// last item.
				x += (width == 0) ? 1 : width;
			}
		}
	}

	/**
	 * Bonus action for READ_BONUS_DIVISION_BLOCK_INPUTS, run on each update until a block is
	 * touched. A block of width 2 or more is replaced by shuffled pieces, each narrower than it,
	 * laid out from its tileIndex; e.g. width 4 may give 3 then 1, shuffled to [1, 3], so width 1
	 * sits at tileIndex and width 3 at tileIndex + 1. A touched width 1 block only gets behaviour
	 * type 1 and the state stays, so another touch is awaited.
	 */
	private void splitBlock() {
		NumberedTile block = findBlockAtTouch();
		if (block != null) {
			int emptyCells = block.number;
			if (emptyCells > 1) {
				ArrayList<Integer> items = new ArrayList<Integer>();
				ArrayList<Integer> weights = null;
				while (emptyCells >= 1) {
					// Split into narrower pieces than the original block.
					if (emptyCells <= 2) {
						weights  = new ArrayList<Integer>(Arrays.asList(1));
					}
					else if (emptyCells <= 3) {
						weights  = new ArrayList<Integer>(Arrays.asList(1,2));
					}
					else if (emptyCells <= 4) {
						weights  = new ArrayList<Integer>(Arrays.asList(1,2,3));
					}
					int value = pickRandom(weights);
					if (value == -1) {
						continue;
					}
					items.add(value);
					emptyCells -= value;
				}
				if (items.size() > 0) {
					// Shuffle returned numbers randomly.
					Collections.shuffle(items);
					TextureRegion texture = null;
					int x = block.tileIndex;
					int y = block.column;
					// Pieces start at the block's drawn position, and each next one is offset by
					// the previous piece's getWidth().
					float px = block.getPosition().x;
					float py = block.getPosition().y;
					for (Integer tile : items) {
						if (tile > 0) {
							texture = blockColors.get("block_" + tile);
							// The first piece is stored at the original's tileIndex, replacing it
							// in the grid.
							grid[x][y] = Results.createTile(texture, null, px, py, x, y, tile, this);
							grid[x][y].pageName = "color_block_" + tile;
							grid[x][y].caption = "color_block_" + tile;
							grid[x][y].fontLoaded = true;
							grid[x][y].setBehaviorType(2);
							px += grid[x][y].getWidth();
						}
						x += (tile == 0) ? 1 : tile;
					}
				}
				// Hide the bonus overlay.
				setBoardVisible(false);
				state = BlocksPuzzleState.REMOVE_ROW_COMPLETED;
				// Passes 100, the amount update required from getCoins before entering this bonus
				// state. Nothing is marked, so the REMOVE step passes straight to settling and the
				// pieces may fall.
				addSteps(100, true);
			}
			else {
				block.setBehaviorType(1);
			}
		}
	}

	/**
	 * Coin count from the game state, or 0 when the game, its state or its coins is null.
	 */
	private int getCoins() {
		int value = 0;
		if (game != null) {
			if (game.gameState != null) {
				if (game.gameState.coins != null) {
					value = game.gameState.coins;
				}
			}
		}
		return value;
	}

	/**
	 * Includes locked blocks; checkCompletedRows calls it after marking the row.
	 */
	private int getRowSum(int y) {
		int sum = 0;
		for (int x = 0; grid != null && x < grid.length; x++) {
			if (grid[x] == null) continue;
			if (grid[x][y] == null) continue;
			sum += grid[x][y].getValue();
		}
		return sum;
	}

	// Returns the touching block on that side, boardEdge past the board edge, or null when there is room.
	private Object findNeighbor(NumberedTile src, int step) {
		Object neighbor = null;
		NumberedTile block = null;
		// A step of 0 falls through and returns null.
		if (step >= 0) {
			if (step > 0) {
				// The scan starts one cell right of tileIndex, which lies inside src when number >
				// 1. Those cells are always null, so the first hit is the next block. It touches
				// when it starts right after src's last cell: src at 2 with number 3 covers 2 to 4,
				// so a block at 5 touches.
				int x = src.tileIndex + step;
				while (block == null && x < grid.length) {
					block = grid[x][src.column];
					x++;
				}
				if (block != null) {
					if (block.tileIndex - (src.tileIndex + (src.number - 1)) == 1) {
						neighbor = block;
					}
				}
				else {
					// Nothing to the right leaves null, which the edge check below may still
					// override.
					neighbor = block;
				}
				// The edge wins over any block: src at 5 with number 3 covers 5 to 7, and 5 + 1 +
				// 2 = 8 reaches the grid length.
				if ((src.tileIndex + step) + (src.number - 1) >= grid.length) {
					neighbor = boardEdge;
				}
			}
		}
		else {
			// Scanning left from tileIndex - 1 finds the nearest block's leftmost cell; it touches
			// when it ends right before src, e.g. a block at 1 with number 2 touches src at 3.
			int x = (src.tileIndex + step);
			while (block == null && x >= 0) {
				block = grid[x][src.column];
				x--;
			}
			if (block != null) {
				if (block.tileIndex + block.number == src.tileIndex) {
					neighbor = block;
				}
			}
			else {
				neighbor = block;
			}
			// At tileIndex 0, step -1 gives -1, so the edge is reported and the scan above never
			// ran.
			if ((src.tileIndex + step) < 0) {
				neighbor = boardEdge;
			}
		}
		return neighbor;
	}

	/**
	 * Uniform pick from values; null gives -1, and an empty list makes Random.nextInt throw
	 * IllegalArgumentException.
	 */
	private int pickRandom(ArrayList<Integer> values) {
		if (values != null) {
			return values.get(random.nextInt(values.size()));
		}
		return -1;
	}

	/**
	 * True when no cell holds a tile; scans from the top row down and stops at the first tile.
	 */
	private boolean isBoardEmpty() {
		int rows = 0;
		int max = 0;
		boolean empty = true;
		if (grid != null) {
			rows = grid.length;
			max = (grid[0] != null) ? grid[0].length - 1 : 0;
			for (int y = max; empty && y >= 0; y--) {
				for (int x = 0; empty && x < rows; x++) {
					if (grid[x][y] != null) {
						empty = false;
					}
				}
			}
		}
		return empty;
	}

	/**
	 * Tells whether the cells directly below block, in row column - 1, are free across its whole
	 * width. topNeighbor is the nearest block in that row starting left of tileIndex and must end
	 * before tileIndex; bottomNeighbor is the nearest starting at or right of tileIndex and must
	 * start after block's last cell. Example: block at 2 with number 3 covers 2 to 4; blocks below
	 * at 0 (number 2) and 5 let it fall, but one at 1 (number 2) covers cell 2 and stops it. Row 0
	 * never falls.
	 */
	private boolean canFall(NumberedTile block) {
		boolean canFall = false;
		if (block != null) {
			if (block.column <= 0) {
				return false;
			}
			NumberedTile topNeighbor = null;
			NumberedTile bottomNeighbor = null;
			for (int x = block.tileIndex - 1; topNeighbor == null && x >= 0; x--) {
				try {
					topNeighbor = grid[x][block.column - 1];
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			for (int x = block.tileIndex; bottomNeighbor == null && x < grid.length; x++) {
				try {
					bottomNeighbor = grid[x][block.column - 1];
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			boolean emptyTopSpot = (topNeighbor == null);
			boolean emptyBottomSpot =(bottomNeighbor == null);
			if (topNeighbor != null) {
				emptyTopSpot = topNeighbor.tileIndex + (topNeighbor.number - 1) < block.tileIndex;
			}
			if (bottomNeighbor != null) {
				emptyBottomSpot = block.tileIndex + (block.number - 1) < bottomNeighbor.tileIndex;
			}
			canFall = emptyTopSpot && emptyBottomSpot;
		}
		return canFall;
	}

	/**
	 * Settles blocks toward row 0 over several updates and returns true once settled. With no
	 * moves running it scans rows from the top, moving each block that canFall one row down in the
	 * grid and starting its 96 px move. With moves running it only drops finished movers. True
	 * comes only from a call whose scan started no move, so a fall takes at least three calls:
	 * scan, wait until finished, rescan.
	 */
	private boolean dropBlocks() {
		boolean dropped = false;
		boolean moving = false;
		try {
			if (fallingBlocks.size() == 0) {
				int rows = grid.length;
				int max = (grid[0] != null) ? grid[0].length - 1 : 0;
				for (int y = max; y >= 0; y--) {
					boolean falling = false;
					for (int x = 0; x < rows; x++) {
						NumberedTile block = grid[x][y];
						if (block == null) continue;
						if (canFall(block)) {
							// The grid changes at once, before the animation ends, so later
							// canFall checks in the same scan see the new cell.
							grid[x][y] = null;
							block.column--;
							grid[x][y - 1] = block;
							if (!block.hasBehavior(MoveBehavior.class)) {
								block.getPathFollower().setPath(block.getPosition(), Results.vector2Of(block.target.x, block.target.y - 96));
								block.getPathFollower().speed = 10;
								block.setBehaviorType(4);
								fallingBlocks.add(block);
							}
							else {
								// When the block already has a MoveBehavior, the end of its
								// current path is lowered by 96 more instead of starting a new
								// path, so it glides on to its final row.
								Vector2 position = block.getPathFollower().getEnd();
								block.getPathFollower().setPath(block.getPosition(), Results.vector2Of(position.x, position.y - 96));
							}
							falling = true;
						}
					}
					// Restart the scan from the top after any block fell.
					y = (falling) ? max : y;
					// Row 0 blocks never fall, so y only reaches 0 on the scan's last row, and
					// moving becomes true when the scan finishes.
					moving = (y == 0) ? true : moving;
				}
			}
			else {
				for (Iterator<NumberedTile> it = fallingBlocks.iterator(); it.hasNext();) {
					NumberedTile block = it.next();
					if (block.isBehaviorFinished(MoveBehavior.class)) {
						it.remove();
					}
				}
			}

			// A call that only pruned finished movers leaves moving false, so it returns false
			// even when the list just emptied.
			dropped = (fallingBlocks.size() == 0 && moving);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return dropped;
	}

	/**
	 * Moves heldBlock sideways by the drag delta, one cell at most per call. The block is held at
	 * target.x when both sides are blocked, when the left side is blocked and the drag goes left
	 * while the block sits at or left of target.x, or when the right side is blocked and the drag
	 * is not leftward. Otherwise, once px passes 67.2 px (0.7 of a 96 px cell) beyond target.x,
	 * the block snaps to the next cell and moves its grid entry and tileIndex. Example: with
	 * target.x 288, px 220 is below 220.8, so it snaps to 192 and tileIndex drops by 1.
	 */
	private void moveHeldBlock() {
		Vector2 direction = null;
		// The last dragging touch in the list supplies the delta.
		for (Touch pointer : input.getTouches()) {
			if (pointer.dragging) {
				direction = pointer.getDelta();
			}
		}
		if (direction != null) {
			Object leftNeighbor = null;
			Object rightNeighbor = null;
			try {
				leftNeighbor = findNeighbor(heldBlock, -1);
			}
			catch (Exception e) {
				// Any exception while looking for a neighbour counts as the board edge, which
				// blocks that side.
				leftNeighbor = boardEdge;
			}
			try {
				rightNeighbor = findNeighbor(heldBlock, +1);
			}
			catch (Exception e) {
				rightNeighbor = boardEdge;
			}
			boolean force = false;
			float px = heldBlock.getX() + direction.x;

			if (leftNeighbor != null && rightNeighbor != null) {
				force = true;
			}
			if (leftNeighbor != null && (direction.x <= 0 && heldBlock.getX() <= heldBlock.target.x)) {
				force = true;
			}
			if (rightNeighbor != null && direction.x >= 0) {
				force = true;
			}
			if (force) {
				px = heldBlock.target.x;
			}
			heldBlock.setPosition(px, heldBlock.getY());
			try {
				// Snap to the next cell once the block is dragged past 70% of a cell.
				if (!force && px < heldBlock.target.x - 96 * .7) {
					heldBlock.setPosition(heldBlock.target.x - 96, heldBlock.target.y);
					heldBlock.target = Results.vector2Of(heldBlock.target.x - 96, heldBlock.target.y);
					grid[heldBlock.tileIndex][heldBlock.column] = null;
					grid[heldBlock.tileIndex - 1][heldBlock.column] = heldBlock;
					heldBlock.tileIndex -= 1;
				}
				else if (!force && px > (heldBlock.target.x + 96 * .7)) {
					heldBlock.setPosition(heldBlock.target.x + 96, heldBlock.target.y);
					heldBlock.target = Results.vector2Of(heldBlock.target.x + 96, heldBlock.target.y);
					grid[heldBlock.tileIndex][heldBlock.column] = null;
					grid[heldBlock.tileIndex + 1][heldBlock.column] = heldBlock;
					heldBlock.tileIndex += 1;
				}
			}
			catch (Exception e) { }
		}
	}

	/**
	 * Used by the bonus actions: returns the tile whose containsPoint holds the touch, in world
	 * coordinates from the camera pick ray rounded to whole units, or null when the scene is
	 * inactive or untouched. Tiles are tested in row order, so if shapes overlap the last match
	 * wins.
	 */
	private NumberedTile findBlockAtTouch() {
		NumberedTile block = null;
		if (active) {
			boolean touched = input.isTouched();
			if (touched && grid != null) {
				geom.Vector3 touchPoint = Results.newVector();

				int screenX = Gdx.input.getX();
				int screenY = Gdx.input.getY();
				Ray ray = camera.getPickRay(screenX, screenY);
				touchPoint.x = Math.round(ray.origin.x);
				touchPoint.y = Math.round(ray.origin.y);
				touchPoint.z = Math.round(ray.origin.z);

				int rows = grid.length;
				int min = 0;
				int max = (grid[0] != null) ? grid[0].length : 0;
				for (int y = min; y < max; y++) {
					for (int x = 0; x < rows; x++) {
						NumberedTile tile = grid[x][y];
						if (tile != null) {
							if (tile.containsPoint(touchPoint.x, touchPoint.y)) {
								block = tile;
							}	
						}
					}
				}
				Results.recycleVector(touchPoint);
			}
		}
		return block;
	}

	/**
	 * Clears the cell of each marked tile once isBehaviorFinished(RemoveBehavior) reports true.
	 * Returns true when nothing is left. When nothing was marked, as after splitBlock, the state
	 * passes straight on to settling.
	 */
	private boolean removeMarkedBlocks() {
		boolean finished = false;
		if (markedBlocks != null) {
			for (Iterator<NumberedTile> it = markedBlocks.iterator(); it.hasNext();) {
				NumberedTile tile = it.next();
				if (tile.isBehaviorFinished(RemoveBehavior.class)) {
					try {
						grid[tile.tileIndex][tile.column] = null;	
					}
					catch (Exception e) { }
					it.remove();
				}
			}
		}
		finished = (markedBlocks==null || markedBlocks.size() == 0);
		return finished;
	}

	/**
	 * Bonus action for READ_BONUS_REMOVE_BLOCK_INPUTS, run on each update until a block is
	 * touched; the touched tile starts its removal with behaviour type 3, and 100 is again the
	 * amount update checked with getCoins.
	 */
	private void markTouchedBlockForRemoval() {
		NumberedTile tile = findBlockAtTouch();
		if (tile != null) {
			// Locked keeps the tile out of checkCompletedRows while it is being removed.
			tile.locked = true;
			tile.fontLoaded = false;
			tile.reload();
			tile.setBehaviorType(3);
			markedBlocks.add(tile);
			// Hide the bonus overlay.
			setBoardVisible(false);
			state = BlocksPuzzleState.REMOVE_ROW_COMPLETED;
			addSteps(100, true);
		}
	}

	/**
	 * Locks and starts removal of every block in row y; they leave the grid later, in
	 * removeMarkedBlocks.
	 */
	private void markRowForRemoval(int y) {
		if (grid != null) {
			for (int x = 0; x < grid.length; x++) {
				if (grid[x] == null) continue;
				if (grid[x][y] == null) continue;
				grid[x][y].locked = true;
				grid[x][y].reload();
				grid[x][y].setBehaviorType(3);
				markedBlocks.add(grid[x][y]);
			}
		}
	}

	/**
	 * Starts removal of every block in row 0 for the remove-row bonus. It returns false when row 0
	 * is empty, and update then changes neither state nor steps. Unlike markRowForRemoval it does
	 * not lock the tiles.
	 */
	private boolean markFirstRow() {
		boolean success = false;
		if (grid != null) {
			int width = grid.length;
			for (int x = 0; x < width; x++) {
				NumberedTile tile = grid[x][0];
				if (tile != null) {
					// This tile is about to be removed from the board.
					tile.setBehaviorType(3);
					markedBlocks.add(tile);
					success = true;
				}
			}			
		}
		return success;
	}

	/**
	 * true hides the bonus and coin buttons and shows the fog layer and modal message while a
	 * bonus waits for a touch; false reverses each of them.
	 */
	private void setBoardVisible(boolean visible) {
		hud.setChildVisible(GameScreen.bonusRemoveRowId, !visible);
		hud.setChildVisible(GameScreen.moreCoinsButtonId, !visible);
		hud.setChildVisible(GameScreen.bonusRemoveBlockId, !visible);
		hud.setChildVisible(GameScreen.bonusDivisionBlockId, !visible);
		mapView.setLayerVisible("fog", visible);
		hud.setChildVisible(GameScreen.modalMessageId, visible);
	}

	/**
	 * Shifts every block one row index up, 96 px higher in y, and returns true once all those
	 * moves finish. The shift runs only when no moves are pending, so later calls just prune
	 * finished movers, and update leaves CREATE_NEW_ROW on the first true. Walking rows from the
	 * top down moves row y + 1 before row y is copied into it; blocks already in the top row are
	 * skipped. With an empty board nothing moves and it returns true at once.
	 */
	private boolean advanceRows() {
		boolean finished = true;
		if (fallingBlocks.size() == 0 && grid != null) {
			int rows = grid.length;
			int max = (grid[0] != null) ? grid[0].length - 1 : 0;
			for (int y = max; y >= 0; y--) {
				for (int x = 0; x < rows; x++) {
					NumberedTile block = grid[x][y];
					if (block == null) continue;
					if (y + 1 > max) continue;
					grid[x][y + 1] = block;
					grid[x][y] = null;
					block.column++;
					block.getPathFollower().setPath(block.getPosition(), Results.vector2Of(block.target.x, block.target.y + 96));
					block.getPathFollower().speed = 7;
					block.setBehaviorType(4);
					fallingBlocks.add(block);
				}
			}
		}
		if (fallingBlocks != null) {
			for (Iterator<NumberedTile> it = fallingBlocks.iterator(); it.hasNext();) {
				NumberedTile block = it.next();
				if (block.isBehaviorFinished(MoveBehavior.class)) {
					it.remove();
				}
			}
		}
		finished = (fallingBlocks.size()==0);
		return finished;
	}
	
	/**
	 * Resets both input handlers and routes platform input through a multiplexer, this scene's
	 * input first and then the HUD's; libGDX offers each event to processors in that order until
	 * one handles it.
	 */
	private void initInput() {
		input.reset();
		hud.inputHandler.reset();
		inputMultiplexer = Results.obtainMultiplexer();
		inputMultiplexer.addProcessor(input);
		inputMultiplexer.addProcessor(hud.inputHandler);
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void resume() {
		super.resume();
	}
	
	/**
	 * Queues a reward result; the next update that opens no HUD screen passes it to
	 * onShoppingCompleted.
	 */
	@Override
	public void handleInput(String input) {
		rewardMessage = input;
		state = BlocksPuzzleState.REWARD_SUCCESS;
	}

	/**
	 * Game-over test: true when any block sits in the last row index, 11 for the 12-row grid.
	 */
	private boolean hasBlocksInTopRow() {
		boolean hasBlocks = false;
		int rows = 0;
		int max = 0;
		if (grid != null) {
			rows = grid.length;
			max = (grid[0] != null) ? grid[0].length - 1 : 0;
			for (int x = 0; !hasBlocks && x < rows; x++) {
				if (grid[x][max] != null) {
					hasBlocks = true;
				}
			}
		}
		return hasBlocks;
	}

	/**
	 * A row (second grid index) is complete when the widths of its unlocked blocks sum to at least
	 * 8, e.g. 4 + 2 + 1 + 1. Each complete row raises rowsCompleted and scores getRowSum times that
	 * count. So the third full row since reset scores triple.
	 */
	private boolean checkCompletedRows() {
		boolean completed = false;
		int width = 0;
		int height = 0;
		if (grid != null) {
			width = grid.length;
			height = (grid[0] != null) ? grid[0].length : 0;
			for (int y = 0; y < height; y++) {
				int sum = 0;
				for (int x = 0; x < width; x++) {
					if (grid[x][y] == null) continue;
					if (grid[x][y].locked) continue;
					sum += grid[x][y].number;
				}
				if (sum >= width) {
					markRowForRemoval(y);
					rowsCompleted++;
					((GameScreen)hud).setRowsCompleted(rowsCompleted);
					((GameScreen)hud).addScore(getRowSum(y) * rowsCompleted);
					completed = true;
				}
			}
		}
		return completed;
	}

	/**
	 * Picks the tile under the pointer for dragging, using its hitbox rather than containsPoint.
	 * It only works while paused is true, which update sets at the end of each call unless back
	 * was pressed.
	 */
	private NumberedTile findBlockAtPointer(float delta) {
		NumberedTile locatedTile = null;
		if (paused) {
			geom.Vector3 touchPoint = Results.newVector();

			int screenX = Gdx.input.getX();
			int screenY = Gdx.input.getY();
			Ray ray = camera.getPickRay(screenX, screenY);
			touchPoint.x = Math.round(ray.origin.x);
			touchPoint.y = Math.round(ray.origin.y);
			touchPoint.z = Math.round(ray.origin.z);

			for (int x = 0; grid != null && x < grid.length; x++) {
				for (int y = 0; y < grid[x].length; y++) {
					NumberedTile tile = grid[x][y];
					if (tile == null) {
						continue;
					}
					if (tile.getHitbox().contains(touchPoint.x, touchPoint.y)) {
						locatedTile = tile;
					}
				}
			}

			Results.recycleVector(touchPoint);
		}
		return locatedTile;		
	}

	/**
	 * Counts blocks, not covered cells, since only a block's leftmost cell holds it; a width 4
	 * block counts once.
	 */
	private int countBlocks() {
		int blocks = 0;
		int rows = grid.length;
		int max = (grid[0] != null) ? grid[0].length : 0;
		for (int y = 0; y < max; y++) {
			for (int x = 0; x < rows; x++) {
				if (grid[x][y] == null) continue;
				blocks++;
			}
		}
		return blocks;
	}

	public void reset(GameManager game, Level level, LevelState difficulty) {
		// Restore initial values and rebuild the HUD and input.
		heldBlock = null;
		elapsedTime = 0.0f;
		rowsCompleted = 0;
		state = BlocksPuzzleState.NOTHING;
		markedBlocks.clear();
		fallingBlocks.clear();
		// A new empty grid with state NOTHING makes the next update rebuild the board through
		// INIT_PANEL.
		grid = new NumberedTile[8][12];
		loadAssets();
		initInput();
		if (GameManager.analytics != null) {
			GameManager.analytics.logScreen("BlocksPuzzleGame");
		}
	}

	/**
	 * Shows 0 when any link to the coin count is null.
	 */
	public void updateCoinsLabel() {		
		if (game == null || game.gameState == null || game.gameState.coins == null) {
			hud.setChildValue(SceneView.COINS_ID, "0");
		}
		else {
			hud.setChildValue(SceneView.COINS_ID, game.gameState.coins.toString());
		}
	}

	/**
	 * game.gameState.active acts as a one-time flag here: the tutorial opens only while it is
	 * false, and it is set true first, so later calls go straight to READ_MOVEMENT.
	 */
	public void showTutorial() {
		if (!game.gameState.active) {
			game.gameState.active = true;
			// Shows the tutorial for this game.
			game.setCurrentScreen(new BlocksTutorialScreen(game, "tutorialBlocksPuzzle.tmx", this));
		}
		state = BlocksPuzzleState.READ_MOVEMENT;
	}

	@Override
	public void show() {
		initInput();
		if (hud != null) {
			hud.setChildValue(SceneView.COINS_ID, game.gameState.coins.toString());
		}
	}

	@Override
	public void render() {
		camera.update();
		if (state.equals(BlocksPuzzleState.CLEAR_GAME)) {
			super.resume();
		}
		else {
			mapView.refreshAndDraw(camera);
		}
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		spriteBatch.begin();
		for (int x = 0; grid != null && x < grid.length; x++) {
			for (int y = 0; y < grid[x].length; y++) {
				NumberedTile block = grid[x][y];
				if (block == null) continue;
				block.draw(spriteBatch, 1.0f);
			}
		}
		spriteBatch.end();
		if (hud != null) {
			hud.render();
		}
	}

	@Override
	public void dispose() {
		Results.freeMultiplexer(inputMultiplexer);
		Results.freeRandom(random);
		Results.freeTile(pendingTile);
		for (int x = 0; x < grid.length; x++) {
			for (int y = 0; y < grid[x].length; y++) {
				if (grid[x][y] != null) {
					Results.freeTile(grid[x][y]);
				}
				grid[x][y] = null;
			}
		}
		Results.freeGrid(grid);
		Results.freeScene(this);
	}

	@Override
	public void onStart() {
		state = BlocksPuzzleState.LOAD_SEQUENCE;
	}

	@Override
	public void loadAssets() {
		hud = new GameScreen(this, game, "HUD_blocksPuzzleScreen.tmx");
		updateCoinsLabel();
	}

	@Override
	public void createLayers() {
		map = SharedState.instance.getState().loadMap("maps/blocksPuzzleScreen.tmx");
	}

	@Override
	public void onPrepare() {
		if (game != null) {
			if (this.board == null) {
				this.board = game.gameState.getOrCreateSingleSlot(this);
			}
			Board board = this.board;
			if (board != null) {
				// A finished game leaves no board to restore.
				if (ready) {
					board.fillGrid(null);
				}
				else {
					board.fillGrid(grid);
				}
				if (levelState != null) {
					board.setSelection(levelState.getCurrentLevel());
				}
				board.setScore(((GameScreen)hud).getScore());
				board.setRecordScore(((GameScreen)hud).getRecordScore());
				board.setExperience(((GameScreen)hud).getExperience());
				board.setLevel(((GameScreen)hud).getLevel());
			}
			game.saveState();
		}
	}

	@Override
	public ActionCode update(float dt) {
		boolean backPressed = input.isBackPressed();
		ActionCode code = null;
		boolean openScreen = false;
		if (hud != null && heldBlock == null) {
			code = hud.update(dt);
			if (code.code.equals(GameScreen.bonusRemoveRowId)) {
				openScreen = true;
				code = null;
				if (countBlocks() > 0 && getCoins() >= 200) {
					// When row 0 is empty markFirstRow returns false, and neither state nor steps
					// change.
					if (markFirstRow()) {
						addSteps(200, true);
						state = BlocksPuzzleState.REMOVE_ROW_COMPLETED;
					}
				}
				else {
					hud.startChildEffect(GameScreen.bonusRemoveRowId, 1);
					state = BlocksPuzzleState.READ_MOVEMENT;
				}
			}
			else if (code.code.equals(GameScreen.bonusRemoveBlockId)) {
				openScreen = true;
				code = null;
				if (countBlocks() > 0 && getCoins() >= 100) {
					state = BlocksPuzzleState.READ_BONUS_REMOVE_BLOCK_INPUTS;
				}
				else {
					hud.startChildEffect(GameScreen.bonusRemoveBlockId, 1);
					state = BlocksPuzzleState.READ_MOVEMENT;
				}
			}
			else if (code.code.equals(GameScreen.bonusDivisionBlockId)) {
				openScreen = true;
				code = null;
				if (countBlocks() > 0 && getCoins() >= 100) {
					state = BlocksPuzzleState.READ_BONUS_DIVISION_BLOCK_INPUTS;
				}
				else {
					hud.startChildEffect(GameScreen.bonusDivisionBlockId, 1);
					state = BlocksPuzzleState.READ_MOVEMENT;
				}
			}
			else if (code.code.equals(GameScreen.moreCoinsButtonId)) {
				code = null;
				openScreen = true;
				GameManager.presentDialog(new ShopDialog(this));
			}
			else if (code.code.equals(SceneView.COINS_ID)) {
				openScreen = false;
				// openScreen stays false, so this same update runs OPEN_SHOP, which returns its
				// code and goes back to READ_MOVEMENT.
				state = BlocksPuzzleState.OPEN_SHOP;
				// Open the shop screen!!
			}
			else if (code.code.equals(SceneView.TUTORIAL_ID)) {
				openScreen = false;
				game.setCurrentScreen(new BlocksTutorialScreen(game, "tutorialBlocksPuzzle.tmx", this));
				state = BlocksPuzzleState.READ_MOVEMENT;
			}
		}
		if (openScreen == false) {
			if (state.equals(BlocksPuzzleState.NOTHING)) {
				elapsedTime = 0;
				state = BlocksPuzzleState.INIT_PANEL;
			}
			else if (state.equals(BlocksPuzzleState.LOAD_SEQUENCE)) {
				// onStart brought the scene back to the front: it takes the input back and play goes on.
				initInput();
				state = BlocksPuzzleState.READ_MOVEMENT;
			}
			else if (state.equals(BlocksPuzzleState.SHOW_TUTORIAL)) {
				showTutorial();
			}
			else if (state.equals(BlocksPuzzleState.INIT_PANEL)) {
				elapsedTime = 0;
				initPanel();
				state = BlocksPuzzleState.SHOW_TUTORIAL;
			}
			else if (state.equals(BlocksPuzzleState.READ_MOVEMENT)) {
				elapsedTime += dt;
				if (active) {
					boolean touched = input.isTouched();
					boolean dragged = input.isDragStarted();
					boolean dragging = input.isDragging();
					boolean released = input.isReleased();

					if (touched || dragged) {
						if (heldBlock == null) {
							// Only a touch that starts on a block grabs it, and that block is kept
							// until release.
							heldBlock = findBlockAtPointer(dt);
							if (heldBlock != null) {
								grabCell.set(heldBlock.tileIndex,heldBlock.column);
							}
						}
					}
					// Release is handled before dragging, so the release frame snaps the block to
					// its target and does not move it again.
					if (released) {
						if (heldBlock != null) {
							heldBlock.setPosition(heldBlock.target.x, heldBlock.target.y);
						}
						if (grabCell != null && heldBlock != null) {
							// Dropping a block back in its grab cell counts as no move: no
							// settling, row check or new row follows.
							if (grabCell.x != heldBlock.tileIndex || grabCell.y != heldBlock.column) {
								state = BlocksPuzzleState.SOLVE_MOVEMENT_RESULT;
							}
							else {
								state = BlocksPuzzleState.READ_MOVEMENT;	
							}
						}
						heldBlock = null;
					}
					if (dragging && heldBlock != null) {
						moveHeldBlock();
					}								
				}
			}
			else if (state.equals(BlocksPuzzleState.SOLVE_MOVEMENT_RESULT) ||
					state.equals(BlocksPuzzleState.SOLVE_MOVEMENT_RESULT_BIS)) {
				boolean dropping = dropBlocks();
				if (dropping) {
					// We are the results of the first or the second solve.
					if (state.equals(BlocksPuzzleState.SOLVE_MOVEMENT_RESULT_BIS)) {
						state = BlocksPuzzleState.CHEK_ROW_COMPLETED_BIS;
					}
					else {
						state = BlocksPuzzleState.CHEK_ROW_COMPLETED;
					}
				}
			}
			else if (state.equals(BlocksPuzzleState.CHEK_ROW_COMPLETED) ||
					state.equals(BlocksPuzzleState.CHEK_ROW_COMPLETED_BIS)) {
				boolean anyCompleted = checkCompletedRows();
				if (anyCompleted && state.equals(BlocksPuzzleState.CHEK_ROW_COMPLETED)) {
					// If this is the first iteration, we need to wait until the removed blocks
					// have disappeared.
					state = BlocksPuzzleState.REMOVE_ROW_COMPLETED;
				}
				else if (anyCompleted && state.equals(BlocksPuzzleState.CHEK_ROW_COMPLETED_BIS)) {
					// This is needed in order to prevent regenerating new rows during the
					// second pass.
					state = BlocksPuzzleState.REMOVE_ROW_COMPLETED_BIS;					
				}
				else if (!anyCompleted && state.equals(BlocksPuzzleState.CHEK_ROW_COMPLETED_BIS)) {
					// Second pass with nothing completed: refill the board if it was emptied.
					if (isBoardEmpty()) {
						fillRow(0);	
					}
					// The player moves again; no new row is added on this second pass.
					state = BlocksPuzzleState.READ_MOVEMENT;
				}
				else {
					// First pass with nothing completed: push the rows up and add a new one.
					state = BlocksPuzzleState.CREATE_NEW_ROW;	
				}
			}
			else if (state.equals(BlocksPuzzleState.REMOVE_ROW_COMPLETED) ||
					state.equals(BlocksPuzzleState.REMOVE_ROW_COMPLETED_BIS)) {
				boolean removed = removeMarkedBlocks();
				if (removed) {
					// Let the remaining blocks settle again before the next check.
					if (state.equals(BlocksPuzzleState.REMOVE_ROW_COMPLETED_BIS)) {
						state = BlocksPuzzleState.SOLVE_MOVEMENT_RESULT_BIS;
					}
					else {
						state = BlocksPuzzleState.SOLVE_MOVEMENT_RESULT;	
					}
				}
			}
			else if (state.equals(BlocksPuzzleState.CREATE_NEW_ROW)) {
				// Blocks moving upwards.
				boolean advancing = advanceRows();
				if (advancing) {
					// Adding new row.
					fillRow(0);
					state = BlocksPuzzleState.CHECK_GAME_OVER;	
				}
			}
			else if (state.equals(BlocksPuzzleState.CHECK_GAME_OVER)) {
				if (hasBlocksInTopRow()) {
					// Blocks reached the top row: the game is over.
					ready = true;
					state = BlocksPuzzleState.CLEAR_GAME;
				}
				else {
					state = BlocksPuzzleState.SOLVE_MOVEMENT_RESULT_BIS;
				}
			}
			else if (state.equals(BlocksPuzzleState.CLEAR_GAME)) {
				onPrepare();
				// CLEAR_GAME is never left here, so each update saves again and returns the same
				// code.
				code = Results.of(69);
			}
			else if (state.equals(BlocksPuzzleState.OPEN_SHOP)) {
				code = Results.of(56);
				state = BlocksPuzzleState.READ_MOVEMENT;
			}
			else if (state.equals(BlocksPuzzleState.REWARD_SUCCESS)) {
				onShoppingCompleted(rewardMessage);
				state = BlocksPuzzleState.READ_MOVEMENT;
			}
			else if (state.equals(BlocksPuzzleState.READ_BONUS_REMOVE_BLOCK_INPUTS)) {
				// Runs on every update while waiting for a touch, so the overlay and message are
				// set again each frame.
				setBoardVisible(true);
				hud.showMessage(GameScreen.modalMessageId, texts.get("game.bonus.remove.block.message"), null);
				markTouchedBlockForRemoval();
			}
			else if (state.equals(BlocksPuzzleState.READ_BONUS_DIVISION_BLOCK_INPUTS)) {
				setBoardVisible(true);
				hud.showMessage(GameScreen.modalMessageId, texts.get("game.bonus.split.block.message"), null);
				splitBlock();
			}
		}
		// findBlockAtPointer needs paused true, so a back press stops a block being picked on the
		// next update.
		paused = true;
		if (backPressed) {
			paused = false;
			code = Results.of(-4);
			Gdx.input.setCatchBackKey(true);
		}
		if (code != null) {
			// A code of 10008 is passed on like the back key, with paused cleared and back-key
			// catching switched on.
			if (code.code.equals(10008)) {
				paused = false;
				code = Results.of(10008);
				Gdx.input.setCatchBackKey(true);
			}
		}
		if (hasPending) {
			if (advanceSteps()) {
				hasPending = false;
			}
		}
		return code;
	}

}
