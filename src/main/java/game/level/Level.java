/*
 * Contract for a level: an id, a texture atlas with its path, and a difficulty that can be set.
 */
package game.level;

import gfx.TextureAtlas;

public interface Level {

    public void setDifficulty(int difficulty);
    public int getId();
    public String getPackPath();
    public TextureAtlas getPack();
    public int getDifficulty();

}
