// Stands in for libGDX's TextureAtlas: loads a .pack with its pages and looks regions up by name and index.
package gfx;

import java.util.ArrayList;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Disposable;

import gfx.Atlas.Region;

public class TextureAtlas implements Disposable {

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
    private final ArrayList<Region> regions = new ArrayList<>();

    public TextureAtlas(FileHandle packFile) {
        this.atlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(packFile);
        for (AtlasRegion region : atlas.getRegions()) {
            regions.add(new Region(region));
        }
    }

    /** The first region with that name, or null. */
    public Region findRegion(String name) {
        for (Region region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    /** The region with that name and index (-1 for a region without index), or null. */
    public Region findRegion(String name, int index) {
        for (Region region : regions) {
            if (region.name.equals(name) && region.index == index) {
                return region;
            }
        }
        return null;
    }

    /** Frees the page textures; the asset manager calls it when the atlas is unloaded. */
    @Override
    public void dispose() {
        atlas.dispose();
    }
}
