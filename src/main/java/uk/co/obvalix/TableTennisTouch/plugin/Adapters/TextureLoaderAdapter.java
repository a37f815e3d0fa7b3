package uk.co.obvalix.TableTennisTouch.plugin.Adapters;

import java.io.IOException;

import uk.co.obvalix.TableTennisTouch.plugin.Services.IImageStreamProvider;
import uk.co.obvalix.TableTennisTouch.plugin.Services.TextureLoaderService;

/**
 * The engine's entry to the texture loader: Java initialises it, the engine calls Load.
 */
public class TextureLoaderAdapter {

    private static TextureLoaderService service;

    public static void InitialiseFromJava(IImageStreamProvider imageStreamProvider) {
        service = new TextureLoaderService(imageStreamProvider);
    }

    public static void Load(String filename, int texture, int textureFormat) throws IOException {
        service.Load(filename, texture, textureFormat);
    }
}
