/*
 * Puzzle level that maps its id to a texture-atlas path and loads that atlas synchronously while
 * it is being built. Ids 401 to 430 pick the numbered puzzle packs, and ids 431 to 435 pick the
 * block-puzzle packs. Difficulty starts at 3 and can be changed later.
 */
package game.level;

import game.scene.GameManager;

import gfx.TextureAtlas;

public class PuzzleLevel implements Level {

    private TextureAtlas pack = null;
    private int difficulty = 3;
    /**
     * Stays empty unless the constructor matches the id to a pack.
     */
    private String packPath = "";
    /**
     * Set from the constructor argument, which accepts any int, even one that has no pack.
     */
    private int id;

    public PuzzleLevel(GameManager gameManager, int id) {

        // Example: id 415 gives data/puzzle_15.pack, since ids 401 to 430 map to puzzle_(id minus
        // 400).
        this.id = id;

        // Unknown ids keep the empty path and still go through loading.
        if (id == 401) packPath = "data/puzzle_1.pack";
        else if (id == 402) packPath = "data/puzzle_2.pack";
        else if (id == 403) packPath = "data/puzzle_3.pack";
        else if (id == 404) packPath = "data/puzzle_4.pack";
        else if (id == 405) packPath = "data/puzzle_5.pack";
        else if (id == 406) packPath = "data/puzzle_6.pack";
        else if (id == 407) packPath = "data/puzzle_7.pack";
        else if (id == 408) packPath = "data/puzzle_8.pack";
        else if (id == 409) packPath = "data/puzzle_9.pack";
        else if (id == 410) packPath = "data/puzzle_10.pack";
        else if (id == 411) packPath = "data/puzzle_11.pack";
        else if (id == 412) packPath = "data/puzzle_12.pack";
        else if (id == 413) packPath = "data/puzzle_13.pack";
        else if (id == 414) packPath = "data/puzzle_14.pack";
        else if (id == 415) packPath = "data/puzzle_15.pack";
        else if (id == 416) packPath = "data/puzzle_16.pack";
        else if (id == 417) packPath = "data/puzzle_17.pack";
        else if (id == 418) packPath = "data/puzzle_18.pack";
        else if (id == 419) packPath = "data/puzzle_19.pack";
        else if (id == 420) packPath = "data/puzzle_20.pack";
        else if (id == 421) packPath = "data/puzzle_21.pack";
        else if (id == 422) packPath = "data/puzzle_22.pack";
        else if (id == 423) packPath = "data/puzzle_23.pack";
        else if (id == 424) packPath = "data/puzzle_24.pack";
        else if (id == 425) packPath = "data/puzzle_25.pack";
        else if (id == 426) packPath = "data/puzzle_26.pack";
        else if (id == 427) packPath = "data/puzzle_27.pack";
        else if (id == 428) packPath = "data/puzzle_28.pack";
        else if (id == 429) packPath = "data/puzzle_29.pack";
        else if (id == 430) packPath = "data/puzzle_30.pack";
        else if (id == 431) packPath = "data/block_puzzle.pack";
        else if (id == 432) packPath = "data/block_puzzle_car.pack";
        else if (id == 433) packPath = "data/block_puzzle_animals.pack";
        else if (id == 434) packPath = "data/block_puzzle_fish.pack";
        else if (id == 435) packPath = "data/block_puzzle_lego.pack";

        // Queues the chosen pack for loading. The call after this one makes it ready before the
        // get below.
        gameManager.resources.load(packPath);
        // Blocks until queued loading ends, so the get that follows finds the atlas. Without it,
        // the get would run before the pack has loaded.
        gameManager.resources.finishLoading();
        // Reads the atlas under the same path that was just loaded, so the two paths always match.
        this.pack = gameManager.resources.assets.get(packPath, TextureAtlas.class);

    }

    @Override
    public void setDifficulty(int difficulty) {
        // Only the stored value changes; the atlas is neither reloaded nor swapped.
        this.difficulty = difficulty;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getPackPath() {
        return this.packPath;
    }

    @Override
    public TextureAtlas getPack() {
        return this.pack;
    }

    @Override
    public int getDifficulty() {
        return this.difficulty;
    }

}
