// Stand-in for libGDX's AssetManager under its obfuscated name, loading synchronously over internal files.
package l1;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import gfx.Atlas;

/**
 * The game's atlas is built from its .pack file. t1.m_2 and gfx.Atlas name one asset, kept as gfx.Atlas,
 * so a pack loaded under either name is found under both.
 */
public class d_2 extends AssetManager {
    public d_2() {
        super(new n1.a_2());
        setLoader(Atlas.class, new AtlasLoader(getFileHandleResolver()));
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<T> assetType(Class<T> type) {
        return type == t1.m_2.class ? (Class<T>) (Class<?>) Atlas.class : type;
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

    // The names the code uses.

    public <T> void X(String fileName, Class<T> type) {
        load(fileName, type);
    }

    public <T> void enqueue(String fileName, Class<T> type) {
        load(fileName, type);
    }

    public void G() {
        finishLoading();
    }

    public void finishAll() {
        finishLoading();
    }

    public <T> T I(String fileName, Class<T> type) {
        return get(fileName, type);
    }

    public <T> T fetch(String fileName, Class<T> type) {
        return get(fileName, type);
    }

    public boolean W(String fileName) {
        return isLoaded(fileName);
    }

    public void e0(String fileName) {
        unload(fileName);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void b0(Class type, AssetLoader loader) {
        setLoader(type, loader);
    }

    /** update: loads what is queued and answers whether all is loaded. */
    public boolean isReady() {
        return update();
    }

    private static final class AtlasLoader extends SynchronousAssetLoader<Atlas, AssetLoaderParameters<Atlas>> {
        AtlasLoader(FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public Atlas load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Atlas> parameter) {
            return new Atlas(file);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Atlas> parameter) {
            return null;
        }
    }
}
