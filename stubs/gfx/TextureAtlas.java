// Stands in for libGDX's TextureAtlas: loads a .pack with its pages and looks regions up by name and index.
package gfx;

import java.util.ArrayList;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

public class TextureAtlas implements Disposable {

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;
    private final ArrayList<AtlasRegion> regions = new ArrayList<>();

    public TextureAtlas(FileHandle packFile) {
        this.atlas = new com.badlogic.gdx.graphics.g2d.TextureAtlas(packFile);
        for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            regions.add(new AtlasRegion(region));
        }
    }

    /** The first region with that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        return null;
    }

    /** The region with that name and index (-1 for a region without index), or null. */
    public AtlasRegion findRegion(String name, int index) {
        for (AtlasRegion region : regions) {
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

    /** A region of an atlas page, with the name and index of its libGDX AtlasRegion. */
    public static class AtlasRegion extends Texture {
        public final String name;
        public final int index;

        public AtlasRegion(com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region) {
            super(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
                    region.getRegionHeight());
            this.name = region.name;
            this.index = region.index;
        }
    }
}
