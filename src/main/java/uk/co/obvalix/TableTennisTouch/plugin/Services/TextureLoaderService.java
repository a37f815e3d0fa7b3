/*
 * Decodes an image from a stream supplied by IImageStreamProvider and flips it vertically. The
 * result is uploaded with a sub-image call into level 0 of an existing GL texture, starting at (0,
 * 0). It uses RGBA directly when textureFormat is 4, and otherwise packs the pixels to three bytes
 * each first. The GL calls need a current GLES context on the calling thread, and the texture must
 * already be allocated at least as large as the image. A null stream, a null bitmap or a GL error
 * is only logged.
 */
package uk.co.obvalix.TableTennisTouch.plugin.Services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import uk.co.obvalix.TableTennisTouch.plugin.PluginLog;

public class TextureLoaderService {

    private final IImageStreamProvider imageStreamProvider;

    public TextureLoaderService(IImageStreamProvider imageStreamProvider) {
        this.imageStreamProvider = imageStreamProvider;
    }

    /**
     * Stream read errors are caught and printed here, so in practice the declared IOException does
     * not reach the caller.
     */
    public void Load(String filename, int texture, int textureFormat) throws IOException {
        try(InputStream istr = imageStreamProvider.Get(filename)){
            if(istr==null) {
                PluginLog.Log("******************************** Stream was null for " + filename + " *********************************");
            }
            else {

                // Read in the resource
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;
                Bitmap bmp = BitmapFactory.decodeStream(istr, null, options);
                if(bmp==null) {
                    PluginLog.Log("******************************** Bitmap was null for " + filename + " *********************************");
                }
                else
                {
                    // Invert bitmap
                    Matrix flip = new Matrix();
                    flip.postScale(1f, -1f);
                    // Bitmaps store their top row first while GL texture coordinates start at the
                    // bottom, so the image is mirrored vertically before upload.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), flip, true);

                    // Bind texture
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);

                    if (textureFormat == 4) // TextureFormat.RGBA32
                    {
                        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bmp, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE);
                    }
                    else // RGB texture
                    {
                        // Strip off the alpha channel from the RGBA Bitmap to get an RGB texture
                        int width = bmp.getWidth();
                        int height = bmp.getHeight();
                        // The loop below treats the buffer as 4 bytes per pixel, taking the first
                        // three bytes of each group and dropping the fourth.
                        int bmpSize = bmp.getByteCount();
                        ByteBuffer byteBuf = ByteBuffer.allocate(bmpSize);

                        bmp.copyPixelsToBuffer(byteBuf);

                        byte[] pixels = byteBuf.array();

                        int src = 0;
                        int dest = 0;
                        // Compacts in place. For 2×1 pixels (8 bytes), bytes 0-2 stay put and
                        // bytes 4-6 move to 3-5; writing never overtakes reading because dest
                        // trails src.
                        for (int i = 0; i < bmpSize; i += 4)
                        {
                            pixels[dest] = pixels[src];
                            pixels[dest + 1] = pixels[src + 1];
                            pixels[dest + 2] = pixels[src + 2];

                            dest += 3;
                            src += 4;
                        }

                        ((Buffer) byteBuf).rewind();

                        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, byteBuf);
                    }

                    // Checked once after either upload path, so it covers the bind and the upload
                    // call.
                    int err = GLES20.glGetError();
                    if (err != GLES20.GL_NO_ERROR) {
                        PluginLog.Log("************************** Error: " + err);
                    }

                    // Release the bitmap now that it has been uploaded
                    bmp.recycle();
                }
            }
        }
        catch(IOException e){ e.printStackTrace(); }
    }
}
