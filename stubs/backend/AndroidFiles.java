// Stand-in for libGDX's Android Files: internal files are the packaged assets, local files live under the app's files directory.
package backend;

import java.io.File;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;

import r1.a_2;

public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;

    public AndroidFiles(AssetManager assets, File filesDir) {
        this.assets = assets;
        this.localPath = filesDir.getAbsolutePath() + "/";
    }

    @Override
    public a_2 getFileHandle(String path, FileType type) {
        return new a_2(assets, path, type);
    }

    @Override
    public a_2 classpath(String path) {
        return getFileHandle(path, FileType.Classpath);
    }

    @Override
    public a_2 internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public a_2 external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public a_2 absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public a_2 local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    /** internal under its obfuscated name. */
    public a_2 a(String path) {
        return internal(path);
    }

    /** local under its obfuscated name. */
    public a_2 e(String path) {
        return local(path);
    }

    @Override
    public String getExternalStoragePath() {
        return null;
    }

    @Override
    public boolean isExternalStorageAvailable() {
        return false;
    }

    @Override
    public String getLocalStoragePath() {
        return localPath;
    }

    @Override
    public boolean isLocalStorageAvailable() {
        return true;
    }
}
