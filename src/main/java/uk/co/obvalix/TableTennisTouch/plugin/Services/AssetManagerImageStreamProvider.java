/*
 * Supplies image streams by opening the named file from the AssetManager given at construction.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads images from the APK's assets.
 */
public class AssetManagerImageStreamProvider implements IImageStreamProvider {

    private final AssetManager assets;

    public AssetManagerImageStreamProvider(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public InputStream Get(String filename) throws IOException {
        // The name is a path relative to the assets root; open throws IOException when no such
        // file exists.
        return assets.open(filename);
    }
}
