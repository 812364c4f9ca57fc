package util;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import java.util.HashMap;
import java.util.Random;

import app.game.BlocksPuzzleScreen;
import app.sprite.NumberedTile;
import app.ui.CellConfig;
import game.level.Level;
import game.level.PuzzleLevel;
import game.scene.BaseScene;
import game.scene.GameManager;
import game.scene.LevelState;
import geom.Bounds;
import geom.Size;
import geom.Vector3;
import input.ActionCode;
import puzzle.PuzzleGameScreen;
import gfx.TextureRegion;

/**
 * Factories for the objects the screens make every frame or every game: action codes, vectors,
 * sizes, bounds, tiles and grids, random generators, input multiplexers, cell configs and the
 * puzzle screens. Each call makes a new object; the free and recycle calls leave the object to
 * the garbage collector.
 */
public final class Results {

    private Results() {
    }

    // Action codes: a new ActionCode each time, since callers keep data in it. Null is -1.
    public static ActionCode of(int code) {
        return new ActionCode(code);
    }

    public static ActionCode of(Integer code) {
        return new ActionCode(code != null ? code : -1);
    }

    // Random generators.
    public static Random newRandom() {
        return new Random();
    }

    public static void freeRandom(Random random) {
    }

    // Vectors, sizes and bounds.
    public static Vector3 newVector() {
        return new Vector3(0f, 0f, 0f);
    }

    public static void recycleVector(Vector3 vector) {
    }

    public static Vector2 newVector2() {
        return vector2Of(0f, 0f);
    }

    public static Vector2 vector2Of(float x, float y) {
        return new Vector2(x, y);
    }

    public static void freeVector2(Vector2 vector) {
    }

    public static Bounds newBounds() {
        return new Bounds();
    }

    public static Bounds newBounds(float x, float y, float width, float height) {
        return new Bounds(x, y, width, height);
    }

    public static Size newSize() {
        return new Size();
    }

    public static Size newSize(float x, float y) {
        return new Size(x, y);
    }

    public static void recycleSize(Size size) {
    }

    // Tiles and grids.
    public static NumberedTile[][] createGrid(int size) {
        return new NumberedTile[size][size];
    }

    public static void freeGrid(NumberedTile[][] grid) {
    }

    public static NumberedTile createTile(TextureRegion frame, maps.MapObject mark, float x, float y, int index,
            int column, int level, BlocksPuzzleScreen scene) {
        return new NumberedTile(frame, mark, x, y, index, column, level, scene);
    }

    public static NumberedTile createTile(gfx.Texture frame, maps.MapObject mark, float x, float y,
            int index, int column, int level, PuzzleGameScreen scene) {
        return new NumberedTile(frame, mark, x, y, index, column, level, scene);
    }

    public static void freeTile(NumberedTile tile) {
    }

    // Input multiplexers.
    public static InputMultiplexer obtainMultiplexer() {
        return new InputMultiplexer();
    }

    public static void freeMultiplexer(InputMultiplexer multiplexer) {
    }

    // Cell configs.
    public static CellConfig toCellConfig(HashMap<String, Object> values) {
        return new CellConfig(values);
    }

    // Screens.
    /** The sliding puzzle of the level. */
    public static PuzzleGameScreen createPuzzleScreen(GameManager game, Level level) {
        return new PuzzleGameScreen(game, level, new LevelState());
    }

    /** The sliding puzzle of the level, or of the first picture when there is none. */
    public static PuzzleGameScreen levelScreen(GameManager game, Level level) {
        return createPuzzleScreen(game, level != null ? level : new PuzzleLevel(game, 401));
    }

    /** The blocks puzzle of the level. */
    public static BlocksPuzzleScreen createBlocksScreen(GameManager game, PuzzleLevel level) {
        return new BlocksPuzzleScreen(game, level, new LevelState());
    }

    public static void freeScene(BaseScene scene) {
    }

    public static void clear() {
    }

    public static void disposeAll() {
    }
}
