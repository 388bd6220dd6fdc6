package com.dorlavia.android.util.opengl;

import android.graphics.Color;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.WeakHashMap;

/**
 * Utility class for OpenGL-related operations on Buffers, colors, alpha, etc.
 */
public final class GLUtil {

    /**
     * Each value is the number of coordinates per vertex, 2 or 3.
     */
    public static enum GL_MODE
    {
        GL_2D(2),
        GL_3D(3);

        public int value;

        private GL_MODE(int value)
        {
            this.value = value;
        }
    }

	/**
	 * Fill the given buffer with the contents. The position will be set to 0
	 * without flipping again.
	 * 
	 * @param contents
	 *            The content to copy
	 * @param buffer
	 *            The buffer to copy contents into
	 * @return The FloatBuffer object
	 */
	public static FloatBuffer fillFloatBuffer(float[] contents,
			FloatBuffer buffer, int n) {
		// With no buffer a new one is built from the whole array and n is not used; otherwise the
		// existing buffer is reused, so it must already hold at least n floats.
		if (buffer == null) {
			buffer = GLUtilNative.createFloatBuffer(contents);
		} else {
			// Writing starts at the front and the buffer is not flipped afterwards.
			buffer.position(0);
            GLUtilNative.copyFloats(contents, buffer, n);
		

		}
        return buffer;
	}

	public static ShortBuffer fillShortBuffer(short[] contents,
			ShortBuffer buffer, int n) {
		// Same rule as the float version: null builds a new buffer from the array, otherwise n
		// shorts are copied in from position 0.
		if (buffer == null) {
			buffer = GLUtilNative.createShortBuffer(contents);
		} else {
			buffer.position(0);
			GLUtilNative.copyShorts(contents, buffer, n);
		}
        return buffer;
	}

	static float[] scratchColor = new float[3];

	public static void setClearColor(final int rgb) {
		GLES20.glClearColor(redOf(rgb), greenOf(rgb), blueOf(rgb), alphaOf(rgb));
	}

    /**
     * The scratch array is filled in R, G, B, A order with values from 0 to 1 and returned, so it
     * needs at least four slots.
     */
    public static float[] toFloatArray(final int rgb, float[] scratch) {
        scratch[0] = redOf(rgb);
        scratch[1] = greenOf(rgb);
        scratch[2] = blueOf(rgb);
        scratch[3] = alphaOf(rgb);
        return scratch;
    }

	// Utility method to ensure a float array has an arbitrary minimum size.
	// The value is returned either as is or a new array
	public static float[] ensureFloatCapacity(float[] array, int desiredSize) {
		final int currentSize = array.length;
		if (desiredSize > currentSize) {
			// The array grows with 100 spare slots to save reallocations, so length 10 and desired
			// 50 give 150. A null array throws.
			final float[] newArray = new float[desiredSize + 100];
			System.arraycopy(array, 0, newArray, 0, currentSize);
			return newArray;
		}
		return array;
	}

	private static final WeakHashMap<int[], float[]> vertexCache = new WeakHashMap<int[], float[]>();

	// Utility method to fill an array with the RGBA values of the colors, twice over
        // Simple caching to avoid excessive conversions and allocations
    public static float[] buildColorVertices(final int[] colors) {
        // Arrays are equal only to themselves, so results are cached per array instance, for as
        // long as it lives; the same instance always gets its first result back.
        float[] array = vertexCache.get(colors);
        if (array == null) {
            int i = 0;
            // Four floats per color, with the whole list written twice: 3 colors give 24 floats,
            // and the second copy starts at index 12.
            array = new float[4 * colors.length * 2];
            for (int loop = 0; loop < 2; loop++) {
                for (int color = 0; color < colors.length; color++) {
                    final int packedRgba = colors[color];

                    array[i++] = redOf(packedRgba);
                    array[i++] = greenOf(packedRgba);
                    array[i++] = blueOf(packedRgba);
                    array[i++] = alphaOf(packedRgba);
                }
            }
            vertexCache.put(colors, array);
        }
        return array;
    }

    // Utility method to ensure a short array has an arbitrary minimum size.
	// The value is returned either as is or a new array
	public static short[] ensureShortCapacity(short[] array, int desiredSize) {
		final int currentSize = array.length;
		if (desiredSize > currentSize) {
			final short[] newArray = new short[desiredSize + 100];
			System.arraycopy(array, 0, newArray, 0, currentSize);
			return newArray;
		}
		return array;
	}

	public static float redOf(int rgb) {
		// Channels run 0..255 and map to 0..1, so 128 gives about 0.502.
		return Color.red(rgb) / 255F;
	}

	public static float greenOf(int rgb) {
		return Color.green(rgb) / 255F;
	}

	public static float blueOf(int rgb) {
		return Color.blue(rgb) / 255F;
	}

	public static float alphaOf(int rgb) {
		return Color.alpha(rgb) / 255F;
	}
}
