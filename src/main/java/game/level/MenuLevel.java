/*
 * Menu level with id 200 and a starting difficulty of 3. Its texture atlas comes from the game's
 * asset store when it is built.
 */
package game.level;

import game.scene.GameManager;

import gfx.TextureAtlas;

public class MenuLevel implements Level {

    private TextureAtlas pack = null;
    private int id = 200;
    private int difficulty = 3;
    private String packPath = "data/menu.pack";

    public MenuLevel(GameManager gameManager) {
        // Unlike PuzzleLevel, this only reads the atlas and issues no load call, so the menu pack
        // is expected to be loaded already.
        this.pack = gameManager.resources.assets.get(packPath, TextureAtlas.class);
    }

    @Override
    public void setDifficulty(int difficulty) {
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
