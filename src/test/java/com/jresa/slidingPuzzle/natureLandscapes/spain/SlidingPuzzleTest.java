package com.jresa.slidingPuzzle.natureLandscapes.spain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;

import actions.ViewAction;
import app.bonus.BonusPanel;
import app.game.panel.ErrorInfoPanel;
import app.game.panel.GallerySelectorScreen;
import app.game.panel.MainMenu;
import app.game.panel.PauseMenu;
import app.game.panel.PuzzleInfoScreen;
import app.game.panel.PuzzlePanel;
import app.game.panel.StatsScreen;
import app.game.PuzzleState;
import app.game.SavedPuzzleStore;
import app.game.ProgressStore;
import app.sprite.NumberedTile;
import app.ui.BaseContainer;
import app.ui.BaseView;
import game.scene.GameManager;
import game.scene.PlayerStats;
import puzzle.PuzzleGameScreen;
import puzzle.PuzzleHud;
import puzzle.PuzzleOriginalScreen;
import puzzle.SlidingMenu;
import puzzle.SlidingTutorialScreen;
import util.Metrics;
import util.Strings;

/**
 * The sliding picture puzzle's jobs, from the main menu, by taps, drags and the back key; then
 * the rules the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingPuzzleTest {

    private GameDriver game;

    @Before
    public void start() {
        game = JobSteps.menu();
    }

    @After
    public void stop() {
        game.stop();
    }

    // ---------------------------------------------------------------- jobs

    /** Gallery of six pictures a page, paging that stops at the ends, a picture's info. */
    @Test
    public void galleryPagesAndOpensAPicture() {
        tap(68);
        assertTrue(game.screen() instanceof SlidingMenu);
        tap(12);
        assertTrue(game.screen() instanceof GallerySelectorScreen);
        assertEquals(pictures(501), pictures());
        tap(31);
        assertEquals(pictures(501), pictures());
        for (int page = 1; page < 5; page++) {
            tap(30);
            assertEquals(pictures(501 + 6 * page), pictures());
        }
        tap(30);
        assertEquals(pictures(525), pictures());
        tap(527);
        PuzzleInfoScreen info = (PuzzleInfoScreen) game.screen();
        assertEquals(427, info.getMapLayer().getId());
        assertTrue(manager().resources.assets.isLoaded("data/puzzle_27.pack"));
    }

    /**
     * Each size (3 x 3 to 6 x 6) is cut into n x n tiles, the hole last, shuffled with an
     * even inversion count; the HUD shows coins, moves and time.
     */
    @Test
    public void playsTheChosenSize() {
        for (int size = 3; size <= 6; size++) {
            PuzzleGameScreen scene = play(500 + size, 298 + size);
            assertEquals(size, scene.getMapLayer().getDifficulty());
            assertEquals(400 + size, scene.getMapLayer().getId());
            NumberedTile[][] tiles = tiles(scene);
            assertEquals(size, tiles.length);
            assertNull("the hole is the last cell", tiles[size - 1][0]);
            assertEquals(size * size - 1, count(tiles));
            for (NumberedTile tile : list(tiles)) {
                assertTrue(tile.number < size * size - 1);
            }
            assertTrue(evenInversions(scene.saveState().getGrid()));
            assertEquals("1000", String.valueOf(scene.hud.getValue(PuzzleHud.COINS_ID)));
            assertEquals("0", String.valueOf(scene.hud.getValue(PuzzleHud.ID_MOVES)));
            game.frames(70);
            assertEquals("00:01", String.valueOf(scene.hud.getValue(PuzzleHud.ID_TIME)));
            back();
            tap(-3);
        }
    }

    /** A drag toward the hole past the threshold moves the tile and counts a move. */
    @Test
    public void dragsATileIntoTheHole() {
        PuzzleGameScreen scene = play(501, 301);
        NumberedTile tile = tiles(scene)[1][0];
        float homeX = tile.getX();
        drag(scene, tile, tile.getWidth(), 0);
        assertSame(tile, tiles(scene)[2][0]);
        assertNull(tiles(scene)[1][0]);
        assertEquals(homeX + tile.getWidth(), tile.getX(), 1f);
        assertEquals("1", String.valueOf(scene.hud.getValue(PuzzleHud.ID_MOVES)));
    }

    /** Solving opens the completion panel; bonus, counts and best time; home opens the gallery. */
    @Test
    public void solvesAndCollectsTheBonus() {
        PuzzleGameScreen scene = play(501, 301);
        List<int[]> moves = shortestSolution(scene.saveState().getGrid());
        for (int[] move : moves) {
            NumberedTile tile = tiles(scene)[move[0]][move[1]];
            drag(scene, tile, move[2] * tile.getWidth(), move[3] * tile.getHeight());
        }
        game.frames(90);
        PuzzlePanel panel = (PuzzlePanel) game.screen();
        String time = Strings.formatTime(scene.getElapsedTime());
        assertTrue(texts(panel).toString(), texts(panel).containsAll(Arrays.asList("" + moves.size(), time)));
        assertEquals("25", String.valueOf(panel.getValue(61)));
        PlayerStats stats = manager().gameState;
        assertEquals(Integer.valueOf(1), stats.bronzeCount);
        assertEquals(scene.getElapsedTime(), stats.speedBonus, 0f);
        assertEquals(Integer.valueOf(1), new ProgressStore().getStats().bronzeCount);
        waitForInput(panel);
        // Confetti falls from random points along the top, not from one corner.
        @SuppressWarnings("unchecked")
        List<BaseView> confetti = (List<BaseView>) JobSteps.field(panel, "confetti");
        boolean spread = false;
        for (BaseView piece : confetti) {
            assertTrue(piece.config.position.x < Metrics.width);
            spread |= piece.config.position.x > 0;
        }
        assertTrue(spread);
        tap(-9);
        game.frames(90);
        assertEquals(Integer.valueOf(1025), stats.coins);
        assertEquals(Integer.valueOf(1025), new ProgressStore().getStats().coins);
        assertTrue(game.screen() instanceof GallerySelectorScreen);
        assertNull(game.screen().getParent());
    }

    /** A sign-in that Google Sign-In kept from an earlier start: the solved puzzle's time is submitted. */
    @Test
    public void aKeptSignInGetsTheSolvedPuzzlesScore() {
        game.stop();
        GoogleSignInAccount account = new GoogleSignInAccount();
        game = new GameDriver(account).show();
        game.frames(3);
        PuzzleGameScreen scene = play(501, 301);
        oneMoveFromSolved(scene, 40f);
        solveLastMove(scene);
        List<Map.Entry<String, Long>> scores = Games.getLeaderboardsClient(game.launcher, account).scores;
        assertEquals(1, scores.size());
        assertEquals(Long.valueOf(40), scores.get(0).getValue());
    }

    /** Pause and continue; pause and exit saves; the sliding menu's continue restores it. */
    @Test
    public void pausesExitsAndResumes() {
        tap(68);
        tap(11);
        assertTrue("nothing saved yet", game.screen() instanceof ErrorInfoPanel);
        tap(-8);
        tap(-8);
        assertTrue(game.screen() instanceof MainMenu);

        PuzzleGameScreen scene = play(502, 302);
        NumberedTile tile = tiles(scene)[2][0];
        drag(scene, tile, tile.getWidth(), 0);
        game.frames(60);
        back();
        assertTrue(game.screen() instanceof PauseMenu);
        tap(8);
        assertSame(scene, game.screen());
        PuzzleState before = scene.saveState();
        assertEquals(1, before.getCount().intValue());

        back();
        tap(-3);
        assertTrue(game.screen() instanceof MainMenu);
        tap(68);
        tap(11);
        PuzzleGameScreen resumed = (PuzzleGameScreen) game.screen();
        assertEquals(402, resumed.getMapLayer().getId());
        assertEquals(4, resumed.getMapLayer().getDifficulty());
        PuzzleState after = resumed.saveState();
        assertEquals(before.getCount(), after.getCount());
        assertEquals(before.getScale(), after.getScale(), 0.2f);
        assertArrayEquals(before.getGrid(), after.getGrid());
        game.frames(3);
        assertSame("no tutorial on a resumed game", resumed, game.screen());
    }

    /** With 100 coins or more, show order spends 100 and numbers the tiles. */
    @Test
    public void showOrderSpendsCoins() {
        PuzzleGameScreen scene = play(501, 301);
        tapHud(scene, PuzzleHud.ID_ORDER);
        game.frames(210);
        assertEquals(Integer.valueOf(900), manager().gameState.coins);
        assertEquals("900", String.valueOf(scene.hud.getValue(PuzzleHud.COINS_ID)));
        for (NumberedTile tile : list(tiles(scene))) {
            assertTrue(tile.showNumber);
        }
    }

    /** The original picture opens over the game and closes back to it. */
    @Test
    public void originalPictureOpensAndCloses() {
        PuzzleGameScreen scene = play(501, 301);
        tapHud(scene, 70);
        PuzzleOriginalScreen original = (PuzzleOriginalScreen) game.screen();
        assertSame(scene, original.getParent());
        assertTrue(game.describe(), game.describe().contains("PressButton background"));
        tap(-8);
        assertSame(scene, game.screen());
    }

    /** The tutorial shows on the first game, pages on, closes; the pause menu's help again. */
    @Test
    public void tutorialShowsPagesAndCloses() {
        openGame(501, 301);
        SlidingTutorialScreen tutorial = (SlidingTutorialScreen) game.screen();
        PuzzleGameScreen scene = (PuzzleGameScreen) tutorial.getParent();
        game.frames(3);
        // its pages speak of dragging pieces, not of blocks or taps
        String texts = texts(tutorial).toString();
        assertTrue(texts, texts.contains("Drag") && !texts.matches("(?is).*\\b(blocks?|tap)\\b.*"));
        assertTrue(visible(79));
        tap(30);
        assertTrue(visible(81));
        tap(31);
        assertTrue(visible(79));
        tap(30);
        tap(30);
        assertTrue(visible(76));
        tap(76);
        game.frames(3);
        assertSame(scene, game.screen());

        back();
        tap(440);
        assertTrue(game.screen() instanceof SlidingTutorialScreen);
        assertSame(scene, game.screen().getParent());
        tap(-8);
        assertSame(scene, game.screen());
    }

    /** +25 from the HUD opens the bonus panel; the star doubles the completion bonus. */
    @Test
    public void rewardedCoinsAndDoubleBonus() {
        PuzzleGameScreen scene = play(501, 301);
        tapHud(scene, 15);
        game.frames(3);
        assertTrue(game.screen() instanceof BonusPanel);
        game.frames(60);
        tap(-8);
        game.frames(200);
        assertEquals(Integer.valueOf(1025), manager().gameState.coins);
        assertSame(scene, game.screen());

        oneMoveFromSolved(scene, 0f);
        solveLastMove(scene);
        PuzzlePanel panel = (PuzzlePanel) game.screen();
        waitForInput(panel);
        tap(57);
        game.frames(150);
        assertEquals("50", String.valueOf(panel.getValue(61)));
        tap(-9);
        game.frames(150);
        assertEquals(Integer.valueOf(1075), manager().gameState.coins);
    }

    /** Statistics show the solved counts and best times, "---" where none. */
    @Test
    public void statisticsShowCountsAndTimes() {
        PuzzleGameScreen scene = play(501, 302);
        oneMoveFromSolved(scene, 75f);
        solveLastMove(scene);
        waitForInput((PuzzlePanel) game.screen());
        tap(-9);
        game.frames(150);
        tap(-2);
        tap(68);
        tap(38);
        StatsScreen stats = (StatsScreen) game.screen();
        List<String> texts = texts(stats);
        assertEquals(texts.toString(), 3, Collections.frequency(texts, "---"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "01:15"));
        assertEquals(texts.toString(), 3, Collections.frequency(texts, "0"));
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "1"));
        tap(-8);
        assertTrue(game.screen() instanceof SlidingMenu);
    }

    // ---------------------------------------------------------------- rules

    /** Only a tile next to the hole moves, only toward it; a short drag snaps back uncounted. */
    @Test
    public void tilesMoveOnlyTowardTheHoleAndPastTheThreshold() {
        PuzzleGameScreen scene = play(501, 301);
        NumberedTile far = tiles(scene)[0][2];
        float farX = far.getX(), farY = far.getY();
        drag(scene, far, far.getWidth(), 0);
        drag(scene, far, 0, -far.getHeight());
        assertEquals(farX, far.getX(), 0.5f);
        assertEquals(farY, far.getY(), 0.5f);

        NumberedTile near = tiles(scene)[2][1];
        drag(scene, near, -near.getWidth(), 0);
        assertSame("away from the hole it stays", near, tiles(scene)[2][1]);
        drag(scene, near, 0, -near.getHeight() * 0.5f);
        assertSame("short of the threshold it snaps back", near, tiles(scene)[2][1]);
        assertEquals(0, scene.saveState().getCount().intValue());
        drag(scene, near, 0, -near.getHeight() * 0.9f);
        assertSame(near, tiles(scene)[2][0]);
        assertEquals(1, scene.saveState().getCount().intValue());
    }

    /** The completion bonus grows with the size. */
    @Test
    public void bonusBySize() {
        int[] bonus = {25, 60, 90, 150};
        for (int size = 3; size <= 6; size++) {
            PuzzleGameScreen scene = play(501, 298 + size);
            oneMoveFromSolved(scene, 0f);
            solveLastMove(scene);
            PuzzlePanel panel = (PuzzlePanel) game.screen();
            assertEquals(String.valueOf(bonus[size - 3]), String.valueOf(panel.getValue(61)));
            waitForInput(panel);
            tap(-9);
            game.frames(400);
            tap(-2);
        }
    }

    /** The best time is the lowest of the solved games' times, and it is saved. */
    @Test
    public void bestTimeIsTheMinimum() {
        float[] times = {100f, 50f, 80f};
        for (float time : times) {
            PuzzleGameScreen scene = play(501, 301);
            oneMoveFromSolved(scene, time);
            solveLastMove(scene);
            waitForInput((PuzzlePanel) game.screen());
            tap(-9);
            game.frames(90);
            tap(-2);
        }
        assertEquals(50f, manager().gameState.speedBonus, 1f);
        assertEquals(Integer.valueOf(3), manager().gameState.bronzeCount);
        PlayerStats saved = new ProgressStore().getStats();
        assertEquals(50f, saved.speedBonus, 1f);
        assertEquals(Integer.valueOf(3), saved.bronzeCount);
    }

    /** A solved game clears the saved one, so continue finds nothing again. */
    @Test
    public void solvingForgetsTheSavedPuzzle() {
        play(504, 301);
        back();
        tap(-3);
        assertNotNull(new SavedPuzzleStore().load());
        tap(68);
        tap(11);
        PuzzleGameScreen resumed = (PuzzleGameScreen) game.screen();
        oneMoveFromSolved(resumed, 0f);
        solveLastMove(resumed);
        assertNull(new SavedPuzzleStore().load());
    }

    /** With fewer than 100 coins, show order spends nothing and the button tells so. */
    @Test
    public void showOrderNeedsAHundredCoins() {
        PuzzleGameScreen scene = play(501, 301);
        manager().gameState.coins = 99;
        tapHud(scene, PuzzleHud.ID_ORDER);
        assertTrue(scene.hud.childHasEffect(PuzzleHud.ID_ORDER, ViewAction.class));
        game.frames(150);
        assertEquals(Integer.valueOf(99), manager().gameState.coins);
        for (NumberedTile tile : list(tiles(scene))) {
            assertFalse(tile.showNumber);
        }
    }

    // ---------------------------------------------------------------- helpers

    private GameManager manager() {
        return game.launcher.getGame();
    }

    private BaseContainer panel() {
        return (BaseContainer) game.screen();
    }

    /** Taps the widget that gives the code; the screen it opens has a few frames to show. */
    private void tap(int code) {
        game.tap(panel(), JobSteps.widget(panel(), code));
        game.frames(3);
    }

    private void tapHud(PuzzleGameScreen scene, int code) {
        game.tap(scene.hud, JobSteps.widget(scene.hud, code));
        game.frames(3);
    }

    private boolean visible(int id) {
        return panel().findChild(id).isVisible();
    }

    private void back() {
        game.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        game.frames(3);
    }

    /** From the main menu to a new game of the picture and size; the tutorial is left open. */
    private void openGame(int picture, int size) {
        tap(68);
        tap(12);
        tap(picture);
        tap(size);
        tap(1);
        game.frames(3);
    }

    /** As openGame, with the first game's tutorial closed. */
    private PuzzleGameScreen play(int picture, int size) {
        openGame(picture, size);
        if (game.screen() instanceof SlidingTutorialScreen) {
            tap(-8);
        }
        return (PuzzleGameScreen) game.screen();
    }

    private List<Integer> pictures() {
        List<Integer> codes = new ArrayList<>();
        for (BaseView child : panel().children) {
            Integer code = GameDriver.code(child);
            if (code != null && code > 500 && code <= 530) {
                codes.add(code);
            }
        }
        return codes;
    }

    private static List<Integer> pictures(int first) {
        List<Integer> codes = new ArrayList<>();
        for (int code = first; code < first + 6; code++) {
            codes.add(code);
        }
        return codes;
    }

    private static List<String> texts(BaseContainer screen) {
        List<String> texts = new ArrayList<>();
        for (BaseView child : screen.children) {
            texts.add(child.text);
        }
        return texts;
    }

    /** The board has no getter. */
    private static NumberedTile[][] tiles(PuzzleGameScreen scene) {
        return (NumberedTile[][]) JobSteps.field(scene, "tileGrid");
    }

    private static List<NumberedTile> list(NumberedTile[][] tiles) {
        List<NumberedTile> all = new ArrayList<>();
        for (NumberedTile[] column : tiles) {
            for (NumberedTile tile : column) {
                if (tile != null) {
                    all.add(tile);
                }
            }
        }
        return all;
    }

    private static int count(NumberedTile[][] tiles) {
        return list(tiles).size();
    }

    /** Inversions in reading order (top row first), the hole left out. */
    private static boolean evenInversions(Integer[][] grid) {
        int n = grid.length;
        List<Integer> order = new ArrayList<>();
        for (int j = n - 1; j >= 0; j--) {
            for (int i = 0; i < n; i++) {
                if (grid[i][j] != null) {
                    order.add(grid[i][j]);
                }
            }
        }
        int inversions = 0;
        for (int a = 0; a < order.size(); a++) {
            for (int b = a + 1; b < order.size(); b++) {
                if (order.get(a) > order.get(b)) {
                    inversions++;
                }
            }
        }
        return inversions % 2 == 0;
    }

    /**
     * The shortest way to solve a 3 x 3 board, by breadth-first search over the hole's moves: for
     * each move the cell of the tile that slides into the hole and the direction it slides.
     */
    private static List<int[]> shortestSolution(Integer[][] grid) {
        StringBuilder start = new StringBuilder();
        StringBuilder goal = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                start.append(grid[i][j] == null ? 8 : grid[i][j]);
                goal.append(3 * (2 - j) + i);
            }
        }
        Map<String, String> previous = new HashMap<>();
        ArrayDeque<String> queue = new ArrayDeque<>();
        previous.put(start.toString(), null);
        queue.add(start.toString());
        while (!previous.containsKey(goal.toString())) {
            String board = queue.remove();
            int hole = board.indexOf('8');
            for (int[] step : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                int i = hole / 3 + step[0], j = hole % 3 + step[1];
                if (i >= 0 && i < 3 && j >= 0 && j < 3) {
                    char[] next = board.toCharArray();
                    next[hole] = next[i * 3 + j];
                    next[i * 3 + j] = '8';
                    String key = new String(next);
                    if (!previous.containsKey(key)) {
                        previous.put(key, board);
                        queue.add(key);
                    }
                }
            }
        }
        LinkedList<int[]> moves = new LinkedList<>();
        for (String board = goal.toString(); previous.get(board) != null; board = previous.get(board)) {
            int from = board.indexOf('8'), to = previous.get(board).indexOf('8');
            moves.addFirst(new int[] {from / 3, from % 3, to / 3 - from / 3, to % 3 - from % 3});
        }
        return moves;
    }

    /** Puts the board one move from solved: the last tile of the bottom row sits in the hole's cell. */
    private static void oneMoveFromSolved(PuzzleGameScreen scene, float seconds) {
        int n = scene.getMapLayer().getDifficulty();
        Integer[][] grid = new Integer[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                grid[i][j] = n * (n - 1 - j) + i;
            }
        }
        grid[n - 1][0] = grid[n - 2][0];
        grid[n - 2][0] = null;
        PuzzleState state = scene.saveState();
        state.setGrid(grid);
        state.setCount(0);
        state.setScale(seconds);
        scene.loadState(state);
    }

    /** Drags the last tile of the bottom row back into its cell; the completion panel opens. */
    private void solveLastMove(PuzzleGameScreen scene) {
        int n = scene.getMapLayer().getDifficulty();
        NumberedTile tile = tiles(scene)[n - 1][0];
        drag(scene, tile, -tile.getWidth(), 0);
        game.frames(90);
        assertTrue(game.screen() instanceof PuzzlePanel);
    }

    /** Runs the panel's opening until it reads the player's taps. */
    private void waitForInput(PuzzlePanel panel) {
        game.frames(60);
    }

    /** Presses the tile's middle, moves the finger by (dx, dy) world units in steps, lets go. */
    private void drag(PuzzleGameScreen scene, NumberedTile tile, float dx, float dy) {
        float x = tile.getX() + tile.getWidth() / 2, y = tile.getY() + tile.getHeight() / 2;
        game.touch(MotionEvent.ACTION_DOWN, GameDriver.pixel(scene.camera, x, y));
        game.frames(2);
        for (int step = 1; step <= 6; step++) {
            game.touch(MotionEvent.ACTION_MOVE, GameDriver.pixel(scene.camera, x + dx * step / 6, y + dy * step / 6));
            game.frames(1);
        }
        game.touch(MotionEvent.ACTION_UP, GameDriver.pixel(scene.camera, x + dx, y + dy));
        game.frames(2);
    }

    /** A game started again from the start panel over it (code 23) goes on taking moves. */
    @Test
    public void startedAgainTheGameGoesOn() {
        PuzzleGameScreen scene = play(501, 301);
        JobSteps.emit(game, 22);
        assertTrue(game.describe(), game.screen() instanceof app.game.panel.SimonMenu);
        tap(23);
        assertSame(scene, game.screen());
        NumberedTile near = tiles(scene)[2][1];
        drag(scene, near, 0, -near.getHeight() * 0.9f);
        assertSame(near, tiles(scene)[2][0]);
    }

    /** The open results panel keeps only the confetti still falling; a piece at the bottom goes. */
    @Test
    public void fallenConfettiLeavesTheResultsPanel() {
        PuzzleGameScreen scene = play(501, 301);
        oneMoveFromSolved(scene, 0f);
        solveLastMove(scene);
        game.frames(600);
        @SuppressWarnings("unchecked")
        List<BaseView> confetti = (List<BaseView>) JobSteps.field(game.screen(), "confetti");
        assertFalse(confetti.isEmpty());
        for (BaseView piece : confetti) {
            assertFalse(piece.config.isFinished());
        }
    }
}
