package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.BlocksPuzzleScreen;
import app.game.BlocksTutorialScreen;
import app.game.GameScreen;
import app.game.panel.BlockPuzzlePanel;
import app.game.panel.MainMenu;
import app.game.panel.PauseMenu;
import app.game.GameResources;
import app.game.ProgressStore;
import app.sprite.NumberedTile;
import app.ui.BaseContainer;
import app.ui.BaseView;
import app.ui.MapContainer;
import game.scene.Board;
import game.scene.GameManager;
import game.scene.SceneView;
import game.scene.Screen;

/**
 * The blocks puzzle's jobs, reached from the main menu's blocks tile (67) and played by drags.
 * Boards are written as rows of 8 cells, top row first: a digit starts a block of that width, '-'
 * is a cell it covers, '.' a gap.
 */
@RunWith(RobolectricTestRunner.class)
public class BlocksPuzzleTest {
    private GameDriver game;

    @After
    public void stop() {
        if (game != null) {
            game.stop();
        }
    }

    @Test
    public void firstGameDealsTwoRowsShowsTheHudAndTheTutorial() {
        game = GameDriver.start();
        BlocksPuzzleScreen scene = openBlocks();
        assertTrue(game.describe(), game.screen() instanceof BlocksTutorialScreen);
        assertSame(scene, game.screen().getParent());
        BaseContainer tutorial = (BaseContainer) game.screen();
        game.tap(tutorial, JobSteps.widget(tutorial, -8));
        assertSame(scene, game.screen());

        String[] rows = rows(scene);
        for (int y = 0; y < 12; y++) {
            assertEquals(rows[11 - y], y < 2, rows[11 - y].matches(".*\\d.*"));
        }
        assertNewRow(rows[11]);
        assertNewRow(rows[10]);
        assertEquals("0", hud(scene, GameScreen.scoreHudId));
        assertEquals("0", hud(scene, GameScreen.recordScoreHudId));
        assertEquals("1", hud(scene, GameScreen.levelTextId));
        assertEquals("1000", hud(scene, SceneView.COINS_ID));
    }

    @Test
    public void aDragStopsAtANeighbourThenTheBlockFallsTheRowGoesAndScores() {
        BlocksPuzzleScreen scene = openBlocks(0, 2070,
                ".1..4---",
                "3--.1111");
        assertEquals("...14---", drag(scene, 1, 1, 4)[10]);
        settle(scene);
        // it fell into the gap and filled the bottom row: 2^3 + 5 * 2^1; the 4 fell in its place
        GameScreen hud = (GameScreen) scene.hud;
        assertEquals(18, hud.getScore());
        assertEquals("18", hud(scene, GameScreen.scoreHudId));
        assertEquals("18", hud(scene, GameScreen.recordScoreHudId));
        assertEquals(2, hud.getLevel());
        assertEquals("2", hud(scene, GameScreen.levelTextId));
        assertEquals(2070 + 18 - 2079, (int) hud.getExperience());
        String[] rows = rows(scene);
        assertEquals("....4---", rows[10]);
        assertNewRow(rows[11]);
        assertEquals(countBlocks(rows[11]) + 1, countBlocks(String.join("", rows)));
    }

    @Test
    public void eachLevelUpShowsItsMessage() {
        // a 4 dragged right falls onto the bottom row and fills it; the new row under the 4s
        // left has gaps of at most three cells, so they stay where they are
        BlocksPuzzleScreen scene = openBlocks(0, 2070, "4---....", "4---....", "4---....", "4---....");
        GameScreen hud = (GameScreen) scene.hud;
        drag(scene, 0, 3, 4);
        assertEquals(levelUp(2), awaitMessage(hud));
        settle(scene);
        assertFalse(hud.findChild(GameScreen.gameMessageId).isVisible());

        // one point short of level 3, the next row filled levels up again
        hud.setExperience(2686);
        drag(scene, 0, 2, 4);
        assertEquals(levelUp(3), awaitMessage(hud));
    }

    @Test
    public void aBlockInTheTopRowEndsTheGameWithOneStarAndSavesTheCoins() {
        String[] tower = new String[11];
        Arrays.fill(tower, "1.......");
        tower[10] = "1.1.....";
        BlocksPuzzleScreen scene = openBlocks(4000, 0, tower);
        drag(scene, 2, 0, 1);
        for (int i = 0; i < 300 && !(game.screen() instanceof BlockPuzzlePanel); i++) {
            game.frames(1);
        }
        assertTrue(game.describe(), game.screen() instanceof BlockPuzzlePanel);
        BlockPuzzlePanel panel = (BlockPuzzlePanel) game.screen();
        game.frames(60);
        assertTrue(game.describe(), panel.children.stream().anyMatch(child -> "4000".equals(child.text)));
        assertEquals(1, starsOn(panel));
        assertEquals("25", text(panel.findChild(61)));
        assertEquals(1000, (int) manager().gameState.coins);

        game.tap(panel, JobSteps.widget(panel, -3));
        game.frames(120);
        assertTrue(game.describe(), game.screen() instanceof MainMenu);
        assertEquals(1025, (int) manager().gameState.coins);
        assertEquals(1025, (int) new ProgressStore().getStats().coins);
        // a finished game leaves no board to restore
        assertNull(manager().gameState.getOrCreateSingleSlot(scene).getGrid());
    }

    @Test
    public void bonusesRemoveARowABlockAndSplitABlockForTheirCoins() {
        BlocksPuzzleScreen scene = openBlocks(0, 0,
                "4---....",
                "4---....",
                "1.2-.1..");
        tapHud(scene, GameScreen.bonusRemoveRowId);
        settle(scene);
        assertEquals(800, (int) manager().gameState.coins);
        // the bottom row went, the rows above fell into its place, then a new row came in
        String[] rows = rows(scene);
        assertEquals("4---....", rows[9]);
        assertEquals("4---....", rows[10]);
        assertNewRow(rows[11]);

        scene = redesign(scene, 0, 0, "4---....", "4---....");
        tapHud(scene, GameScreen.bonusDivisionBlockId);
        tapBlock(scene, 0, 1);
        settle(scene);
        assertEquals(700, (int) manager().gameState.coins);
        rows = rows(scene);
        // the upper 4 is now narrower pieces side by side, resting on the lower one
        assertTrue(rows[9], rows[9].matches("[1-3][1-3-]*\\.{4}") && countBlocks(rows[9]) >= 2);
        assertEquals("4---....", rows[10]);
        assertDrawnOnTheirCells(scene);

        scene = redesign(scene, 0, 0, "1.......", "4---....");
        tapHud(scene, GameScreen.bonusRemoveBlockId);
        NumberedTile removed = grid(scene)[0][1];
        tapBlock(scene, 0, 1);
        settle(scene);
        assertEquals(600, (int) manager().gameState.coins);
        // the removed block shrank away
        assertEquals(0f, removed.getScale(), 0f);
        rows = rows(scene);
        assertEquals("........", rows[9]);
        assertEquals("4---....", rows[10]);
    }

    @Test
    public void exitSavesTheBoardTheNextGameRestoresItAndHelpReturnsToTheGame() {
        BlocksPuzzleScreen scene = openBlocks(120, 0,
                "2-......",
                "1.3--.1.");
        game.launcher.onBackPressed();
        game.frames(3);
        assertTrue(game.describe(), game.screen() instanceof PauseMenu);
        BaseContainer pause = (BaseContainer) game.screen();
        game.tap(pause, JobSteps.widget(pause, 440));
        game.frames(5);
        assertTrue(game.describe(), game.screen() instanceof BlocksTutorialScreen);
        assertSame(scene, game.screen().getParent());
        BaseContainer tutorial = (BaseContainer) game.screen();
        game.tap(tutorial, JobSteps.widget(tutorial, -8));
        assertSame(scene, game.screen());

        exit(scene);
        game.stop();
        scene = startBlocks();
        assertEquals("2-......", rows(scene)[10]);
        assertEquals("1.3--.1.", rows(scene)[11]);
        assertEquals(120, ((GameScreen) scene.hud).getScore());
    }

    // The rules the jobs rest on

    @Test
    public void dragsStopAtNeighboursAndEdgesAndSnapToACell() {
        BlocksPuzzleScreen scene = openBlocks(0, 0,
                "2-...12-",
                "1111.111");
        // less than 70% of a cell goes back to its cell
        assertEquals("2-...12-", drag(scene, 5, 1, -.4f)[10]);
        assertEquals("2-...12-", drag(scene, 0, 1, .4f)[10]);
        NumberedTile block = grid(scene)[0][1];
        assertEquals(block.target.x, block.getX(), 0f);
        // the edges and a touching neighbour hold a block where it is
        assertEquals("2-...12-", drag(scene, 6, 1, 2)[10]);
        assertEquals("2-...12-", drag(scene, 0, 1, -2)[10]);
        assertEquals("2-...12-", drag(scene, 5, 1, 1)[10]);
        settle(scene);
        // none of these moved a block, so no row came in
        assertEquals("1111.111", rows(scene)[11]);
        // a long drag left stops at the block at x 0
        assertEquals("2-1...2-", drag(scene, 5, 1, -4)[10]);

        // a wide block answers on its last cell too
        scene = redesign(scene, 0, 0, "4---....", "4---....");
        assertEquals("....4---", drag(scene, 0, 1, 3, 4)[10]);
    }

    /** A game started again from the start panel over it (code 23) goes on taking drags. */
    @Test
    public void startedAgainTheGameGoesOn() {
        BlocksPuzzleScreen scene = openBlocks(0, 0, "2-......", "1111.111");
        JobSteps.emit(game, 22);
        BaseContainer start = (BaseContainer) game.screen();
        assertTrue(game.describe(), start instanceof app.game.panel.SimonMenu);
        game.tap(start, JobSteps.widget(start, 23));
        game.frames(3);
        assertSame(scene, game.screen());
        assertEquals("..2-....", drag(scene, 0, 1, 2)[10]);
    }

    @Test
    public void twoRowsClearedAtOnceScoreTheSecondDouble() {
        BlocksPuzzleScreen scene = openBlocks(0, 0,
                ".....3--",
                "111111..",
                "1111111.");
        // the 1 moves over the gap and falls into it, the 3 falls into its row after it
        drag(scene, 5, 1, 2);
        settle(scene);
        // bottom row: eight 1s (2 each) once; next row: five 1s and a 3 (10 + 8) twice
        assertEquals(16 + 2 * 18, ((GameScreen) scene.hud).getScore());
        String[] rows = rows(scene);
        assertNewRow(rows[11]);
        assertEquals(countBlocks(rows[11]), countBlocks(String.join("", rows)));
    }

    @Test
    public void starsAndCoinsFollowTheScoreThresholds() {
        BlocksPuzzleScreen scene = startBlocks();
        Board board = manager().gameState.getOrCreateSingleSlot(scene);
        int[][] cases = {{5000, 1, 25}, {5001, 2, 75}, {10000, 2, 75}, {10001, 3, 150}};
        for (int[] c : cases) {
            board.setScore(c[0]);
            BlockPuzzlePanel panel = new BlockPuzzlePanel(manager(), "puzzleBlockCompleted.tmx", scene);
            assertEquals("score " + c[0], c[1], starsOn(panel));
            assertEquals("score " + c[0], String.valueOf(c[2]), text(panel.findChild(61)));
            panel.dispose();
        }
    }

    @Test
    public void withTooFewCoinsOrOnAOneCellBlockNoBonusIsSpent() {
        BlocksPuzzleScreen scene = openBlocks(0, 0, "4---1...");
        manager().gameState.coins = 99;
        tapHud(scene, GameScreen.bonusRemoveRowId);
        tapHud(scene, GameScreen.bonusRemoveBlockId);
        tapBlock(scene, 0, 0);
        tapHud(scene, GameScreen.bonusDivisionBlockId);
        tapBlock(scene, 0, 0);
        settle(scene);
        assertEquals(99, (int) manager().gameState.coins);
        assertEquals("4---1...", rows(scene)[11]);
        manager().gameState.coins = 199;
        tapHud(scene, GameScreen.bonusRemoveRowId);
        settle(scene);
        assertEquals(199, (int) manager().gameState.coins);
        assertEquals("4---1...", rows(scene)[11]);
        // a block one cell wide is not split; the bonus waits for a wider one
        tapHud(scene, GameScreen.bonusDivisionBlockId);
        tapBlock(scene, 4, 0);
        game.frames(10);
        assertEquals(199, (int) manager().gameState.coins);
        assertEquals("4---1...", rows(scene)[11]);
        tapBlock(scene, 0, 0);
        settle(scene);
        assertEquals(99, (int) manager().gameState.coins);
    }

    // Driving the game

    private GameManager manager() {
        return game.launcher.getGame();
    }

    /** Taps the main menu's blocks tile; the game scene, under its tutorial on a first game. */
    private BlocksPuzzleScreen openBlocks() {
        game.frames(3);
        MainMenu menu = (MainMenu) game.screen();
        game.tap(menu, JobSteps.widget(menu, 67));
        game.frames(10);
        Screen screen = game.screen();
        assertTrue(game.describe(), screen instanceof BlocksPuzzleScreen || screen.getParent() instanceof BlocksPuzzleScreen);
        return (BlocksPuzzleScreen) (screen instanceof BlocksPuzzleScreen ? screen : screen.getParent());
    }

    /** Starts the game and opens a new blocks game, its tutorial seen. */
    private BlocksPuzzleScreen startBlocks() {
        game = GameDriver.start();
        manager().gameState.active = true;
        return settle(openBlocks());
    }

    /** A new game, its tutorial seen, set to the rows, the score and the experience. */
    private BlocksPuzzleScreen openBlocks(int score, int experience, String... rows) {
        return redesign(startBlocks(), score, experience, rows);
    }

    /**
     * Leaves the game, sets its saved board (the slot that the next game restores) to the rows,
     * and starts the game again from the menu.
     */
    private BlocksPuzzleScreen redesign(BlocksPuzzleScreen scene, int score, int experience, String... rows) {
        exit(scene);
        Board board = manager().gameState.getOrCreateSingleSlot(scene);
        Integer[][] cells = board.getGrid();
        for (int x = 0; x < 8; x++) {
            Arrays.fill(cells[x], null);
            for (int y = 0; y < rows.length; y++) {
                char c = rows[rows.length - 1 - y].charAt(x);
                cells[x][y] = Character.isDigit(c) ? Integer.valueOf(c - '0') : null;
            }
        }
        board.setScore(score);
        board.setExperience(experience);
        return settle(openBlocks());
    }

    /** Back key to the pause menu, then its exit button, back to the main menu. */
    private void exit(BlocksPuzzleScreen scene) {
        game.launcher.onBackPressed();
        game.frames(3);
        BaseContainer pause = (BaseContainer) game.screen();
        assertSame(scene, pause.getParent());
        game.tap(pause, JobSteps.widget(pause, -3));
        game.frames(3);
        assertTrue(game.describe(), game.screen() instanceof MainMenu);
    }

    /** Runs frames until the scene has waited ten frames for the player's next move. */
    private BlocksPuzzleScreen settle(BlocksPuzzleScreen scene) {
        for (int i = 0, calm = 0; i < 1500 && calm < 10; i++) {
            game.frames(1);
            boolean waiting = "READ_MOVEMENT".equals(String.valueOf(JobSteps.field(scene, "state")));
            calm = waiting && !(Boolean) JobSteps.field(scene, "hasPending") ? calm + 1 : 0;
        }
        return scene;
    }

    /**
     * Drags the block whose leftmost cell is x, y by a number of cells, in moves of 0.4 cell, and
     * lets go. The rows as they were just before letting go.
     */
    private String[] drag(BlocksPuzzleScreen scene, int x, int y, float cells) {
        return drag(scene, x, y, 0, cells);
    }

    /** As drag, holding the block by its cell at the offset from its leftmost one. */
    private String[] drag(BlocksPuzzleScreen scene, int x, int y, int held, float cells) {
        NumberedTile block = grid(scene)[x][y];
        assertNotNull(x + "," + y + " holds no block", block);
        float[] point = GameDriver.pixel(scene.camera, block.target.x + 96 * held + 48, block.target.y + 48);
        float step = GameDriver.pixel(scene.camera, block.target.x + 96 * held + 48 + 96 * .4f, 0)[0] - point[0];
        game.touch(MotionEvent.ACTION_DOWN, point);
        game.frames(2);
        for (int i = 0; i < Math.round(Math.abs(cells) * 2.5f); i++) {
            point[0] += cells < 0 ? -step : step;
            game.touch(MotionEvent.ACTION_MOVE, point);
            game.frames(1);
        }
        String[] rows = rows(scene);
        game.touch(MotionEvent.ACTION_UP, point);
        game.frames(1);
        return rows;
    }

    private void tapBlock(BlocksPuzzleScreen scene, int x, int y) {
        NumberedTile block = grid(scene)[x][y];
        game.tap(GameDriver.pixel(scene.camera, block.target.x + 48, block.target.y + 48));
    }

    private void tapHud(BlocksPuzzleScreen scene, Integer id) {
        game.tap(scene.hud, scene.hud.findChild(id));
        game.frames(2);
    }

    // Reading the game

    private static NumberedTile[][] grid(BlocksPuzzleScreen scene) {
        return (NumberedTile[][]) JobSteps.field(scene, "grid");
    }

    /** The board as rows of 8 cells, top row first, as the boards above are written. */
    private static String[] rows(BlocksPuzzleScreen scene) {
        NumberedTile[][] grid = grid(scene);
        String[] rows = new String[12];
        for (int y = 0; y < 12; y++) {
            char[] row = "........".toCharArray();
            for (int x = 0; x < 8; x++) {
                NumberedTile block = grid[x][y];
                if (block != null) {
                    assertEquals(x, block.tileIndex);
                    assertEquals(y, block.column);
                    row[x] = (char) ('0' + block.number);
                    for (int i = 1; i < block.number; i++) {
                        assertEquals("cell " + (x + i) + "," + y + " overlaps", '.', row[x + i]);
                        row[x + i] = '-';
                    }
                }
            }
            rows[11 - y] = new String(row);
        }
        return rows;
    }

    /** Every block is drawn from its own cell and as wide as the cells it covers. */
    private static void assertDrawnOnTheirCells(BlocksPuzzleScreen scene) {
        float left = ((Vector2) JobSteps.field(scene, "sceneRoot")).x;
        for (NumberedTile[] column : grid(scene)) {
            for (NumberedTile block : column) {
                if (block != null) {
                    assertEquals(left + 96 * block.tileIndex, block.getX(), 1f);
                    assertEquals(96 * block.number, block.getWidth(), 0f);
                }
            }
        }
    }

    /** A new row: blocks of widths 1 to 4 with one to three gaps. */
    private static void assertNewRow(String row) {
        assertTrue(row, row.matches("([1-4]-*|\\.)+"));
        int gaps = row.replaceAll("[^.]", "").length();
        assertTrue(row, gaps >= 1 && gaps <= 3);
    }

    private static int countBlocks(String cells) {
        return cells.replaceAll("\\D", "").length();
    }

    private static String levelUp(int level) {
        return GameResources.instance.strings.get("game.level.up.message").replace("{0}", String.valueOf(level));
    }

    /** Runs frames until the HUD shows its message line and its bars; the message's text. */
    private String awaitMessage(GameScreen hud) {
        BaseView message = hud.findChild(GameScreen.gameMessageId);
        for (int i = 0; i < 300 && !message.isVisible(); i++) {
            game.frames(1);
        }
        for (Integer bar : new Integer[] {GameScreen.messageImageUpId, GameScreen.messageImageCenterId, GameScreen.messageImageDownId}) {
            assertTrue(hud.findChild(bar).isVisible());
        }
        return message.text;
    }

    private static String hud(BlocksPuzzleScreen scene, Integer id) {
        return text(scene.hud.findChild(id));
    }

    private static String text(BaseView widget) {
        return String.valueOf(widget.data);
    }

    private static int starsOn(BlockPuzzlePanel panel) {
        int on = 0;
        for (BaseView child : panel.children) {
            if (Integer.valueOf(58).equals(child.id) && "star_on".equals(child.textureKey)) {
                on++;
            }
        }
        return on;
    }

    @Test
    public void passingTheStoredRecordAfterAnEarlierScoreShowsTheRecordMessage() {
        BlocksPuzzleScreen scene = openBlocks(0, 0, "4---....", "4---....", "4---....", "4---....");
        GameScreen hud = (GameScreen) scene.hud;
        hud.setRecordScore(40);
        drag(scene, 0, 3, 4);
        settle(scene);
        assertEquals(32, hud.getScore());
        assertFalse(hud.findChild(GameScreen.gameMessageId).isVisible());
        drag(scene, 0, 2, 4);
        assertEquals(GameResources.instance.strings.get("game.record.message"), awaitMessage(hud));
    }

    @Test
    public void closingTheTutorialFreesItsMapPictures() {
        BlocksPuzzleScreen scene = startBlocks();
        game.launcher.onBackPressed();
        game.frames(3);
        BaseContainer pause = (BaseContainer) game.screen();
        game.tap(pause, JobSteps.widget(pause, 440));
        game.frames(5);
        MapContainer tutorial = (MapContainer) game.screen();
        game.tap(tutorial, JobSteps.widget(tutorial, -8));
        assertSame(scene, game.screen());
        int pictures = 0;
        for (MapLayer layer : tutorial.mapRenderer.getLevel().map.getLayers()) {
            if (layer instanceof TiledMapImageLayer) {
                assertEquals(0, ((TiledMapImageLayer) layer).getTextureRegion().getTexture().getTextureObjectHandle());
                pictures++;
            }
        }
        assertTrue(pictures > 0);
    }
}
