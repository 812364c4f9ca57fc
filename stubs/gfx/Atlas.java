// Stands in for libGDX's TextureAtlas (readable name); members on gfx.TextureAtlas, Region stands for AtlasRegion.
package gfx;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

public class Atlas extends TextureAtlas {

    public Atlas(FileHandle packFile) {
        super(packFile);
    }

    /** A region of an atlas page, with the name and index of its AtlasRegion. */
    public static class Region extends Texture {

        public final String name;
        public final int index;

        public Region(AtlasRegion region) {
            super(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
                    region.getRegionHeight());
            this.name = region.name;
            this.index = region.index;
        }
    }
}
