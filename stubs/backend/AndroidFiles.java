// Stand-in for libGDX's Android Files: internal files are the packaged assets, local files live under the app's files directory.
package backend;

import java.io.File;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;

public class AndroidFiles implements Files {
    private final AssetManager assets;
    private final String localPath;

    public AndroidFiles(AssetManager assets, File filesDir) {
        this.assets = assets;
        this.localPath = filesDir.getAbsolutePath() + "/";
    }

    @Override
    public AndroidFileHandle getFileHandle(String path, FileType type) {
        return new AndroidFileHandle(assets, path, type);
    }

    @Override
    public AndroidFileHandle classpath(String path) {
        return getFileHandle(path, FileType.Classpath);
    }

    @Override
    public AndroidFileHandle internal(String path) {
        return getFileHandle(path, FileType.Internal);
    }

    @Override
    public AndroidFileHandle external(String path) {
        return getFileHandle(path, FileType.External);
    }

    @Override
    public AndroidFileHandle absolute(String path) {
        return getFileHandle(path, FileType.Absolute);
    }

    @Override
    public AndroidFileHandle local(String path) {
        return getFileHandle(path, FileType.Local);
    }

    /**
     * External storage is never available here and its path is null; libGDX's Android backend
     * gives the device's path and checks that storage is mounted.
     */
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
