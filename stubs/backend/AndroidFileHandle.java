// Stand-in for libGDX's AndroidFileHandle.
package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Internal files are read from the packaged assets through the activity's AssetManager, local files lie
 * under the app's files directory.
 */
public class AndroidFileHandle extends FileHandle {
    private final AssetManager assets;

    public AndroidFileHandle(AssetManager assets, String path, FileType type) {
        super(path.replace('\\', '/'), type);
        this.assets = assets;
    }

    private AndroidFileHandle(AssetManager assets, File file, FileType type) {
        super(file, type);
        this.assets = assets;
    }

    // child, sibling and parent keep this type, so paths relative to an asset resolve among the assets.

    @Override
    public FileHandle child(String name) {
        return new AndroidFileHandle(assets, file.getPath().isEmpty() ? new File(name) : new File(file, name), type);
    }

    @Override
    public FileHandle sibling(String name) {
        if (file.getPath().isEmpty()) {
            throw new GdxRuntimeException("Cannot get the sibling of the root.");
        }
        return new AndroidFileHandle(assets, new File(file.getParent(), name), type);
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        if (parent == null) {
            parent = new File(type == FileType.Absolute ? "/" : "");
        }
        return new AndroidFileHandle(assets, parent, type);
    }

    /** A local path lies under the app's files directory. */
    @Override
    public File file() {
        return type == FileType.Local ? new File(Gdx.files.getLocalStoragePath(), file.getPath()) : super.file();
    }

    @Override
    public InputStream read() {
        if (type != FileType.Internal) {
            return super.read();
        }
        try {
            return assets.open(path());
        } catch (IOException e) {
            throw new GdxRuntimeException("Error reading file: " + file + " (Internal)", e);
        }
    }

    /** For an internal path: an asset file, or an asset folder with entries. */
    @Override
    public boolean exists() {
        if (type != FileType.Internal) {
            return super.exists();
        }
        try {
            assets.open(path()).close();
            return true;
        } catch (IOException e) {
            try {
                String[] entries = assets.list(path());
                return entries != null && entries.length > 0;
            } catch (IOException ignored) {
                return false;
            }
        }
    }
}
