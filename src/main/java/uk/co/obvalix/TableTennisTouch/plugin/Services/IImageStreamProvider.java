/*
 * Turns a file name into a readable image stream, wherever the bytes live.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

import java.io.IOException;
import java.io.InputStream;

public interface IImageStreamProvider {
    InputStream Get(String filename) throws IOException;
}
