package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TextureLoader {
    public static final String TAG = LogUtil.buildLogTag("max-u ", TextureLoader.class);

    /**
     * Maps drawableId to GL texture id. get returns 0 for an unknown drawable.
     */
    private final SparseIntArray textureIds = new SparseIntArray();

    private boolean toastShown;

    private final Context context;

    public TextureLoader(Context context) {
        this.context = context;
    }

    /**
     * Uploads a drawable once, with no effects, and returns its GL texture id.
     */
    public final int load(final int drawableId) {
        if (getTextureId(drawableId) == 0) {
            uploadTexture(context, BitmapUtils.decodeResource(context.getResources(), drawableId), drawableId, new ArrayList<ColorEffect>(), null);
        }
        return getTextureId(drawableId);
    }

    /**
     * Returns true when the bitmap is null, meaning the caller must stop. The toast shows at most
     * once per loader, only for an Activity context, and is posted to the UI thread.
     */
    private boolean checkBitmap(final Context context, Bitmap bitmap) {
        if (bitmap == null) {
            Log.e(TAG, "InvalidBitmap");
            if (context instanceof Activity) {
                if (!toastShown) {
                    toastShown = true;
                    Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, LocaleText.getText("restart.error"), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Texture id for a style.
     */
    public final int getTextureId(final int drawableId) {
        return textureIds.get(drawableId);
    }

    public final void uploadTexture(final Context context, Bitmap bitmap, final int drawableId, final List<ColorEffect> effects, final Point whitePixel) {
        if (checkBitmap(context, bitmap)) {
            return;
        }
        // Apply effect on bitmap
        bitmap = BitmapUtils.applyEffects(bitmap, effects);
        // --- VERIFIER SI L'IMAGE N'EST PAS CORROMPUE (debug) ---//
        if (whitePixel != null && AppConfig.isDebug()) {
            // Debug only: after effects, the pixel at whitePixel must be pure white, otherwise this
            // throws.
            if (Color.WHITE != bitmap.getPixel(whitePixel.x, whitePixel.y)) {
                throw new IllegalStateException("White pixel is not White! " + whitePixel.x + "," + whitePixel.y);
            }
        }
        // On verif l'image on a pas une nouvelle fois une erreur
        if (checkBitmap(context, bitmap)) {
            return;
        }
        // drawableId 0 returns before any GL work and before recycle, and 0 is also what getTextureId
        // returns for a missing style.
        if (drawableId == 0) {
            return;
        }
        // Generate
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        final int textureId = textures[0];
        // Bind image to texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Set filtering
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Set wrapping mode
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // load the bitmap into the bound texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Recycle the bitmap
        bitmap.recycle();
        // Put texture in map
        textureIds.put(drawableId, textureId);
    }
}
