// Stand-in for libGDX's AssetManager, loading synchronously over internal files.
package assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import gfx.Atlas;
import gfx.TextureAtlas;

/**
 * The game's atlas is built from its .pack file. TextureAtlas and gfx.Atlas name one asset, kept as gfx.Atlas,
 * so a pack loaded under either name is found under both.
 */
public class AssetManager extends com.badlogic.gdx.assets.AssetManager {
    public AssetManager() {
        super(new InternalFileHandleResolver());
        setLoader(Atlas.class, new AtlasLoader(getFileHandleResolver()));
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> assetType(Class<T> type) {
        return type == TextureAtlas.class ? (Class<T>) (Class<?>) Atlas.class : type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        super.load(fileName, assetType(type), (AssetLoaderParameters) parameter);
    }

    @Override
    public synchronized <T> T get(String fileName, Class<T> type, boolean required) {
        return super.get(fileName, assetType(type), required);
    }

    private static final class AtlasLoader extends SynchronousAssetLoader<Atlas, AssetLoaderParameters<Atlas>> {
        AtlasLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public Atlas load(com.badlogic.gdx.assets.AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Atlas> parameter) {
            return new Atlas(file);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Atlas> parameter) {
            return null;
        }
    }
}
