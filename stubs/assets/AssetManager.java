// Stand-in for libGDX's AssetManager, loading synchronously over internal files.
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import gfx.TextureAtlas;

/** The game's atlases are built from their .pack files as gfx.TextureAtlas. */
public class AssetManager extends com.badlogic.gdx.assets.AssetManager {
    public AssetManager() {
        super(new InternalFileHandleResolver());
        setLoader(TextureAtlas.class, new AtlasLoader(getFileHandleResolver()));
    }

    private static final class AtlasLoader extends SynchronousAssetLoader<TextureAtlas, AssetLoaderParameters<TextureAtlas>> {
        AtlasLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public TextureAtlas load(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<TextureAtlas> parameter) {
            return new TextureAtlas(file);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<TextureAtlas> parameter) {
            // No dependencies are declared, so an atlas's page textures are not queued as separate
            // assets, unlike libGDX's TextureAtlasLoader, which lists one per page.
            return null;
        }
    }
}
