/*
 * Builds and refills direct, native-ordered float and short buffers for GL calls. The create
 * methods size a new buffer to the whole array, at 4 bytes per float and 2 per short, and rewind
 * it. The copy methods write into an existing buffer at its current position and then rewind it,
 * so GL reads from index 0.
 */
package com.dorlavia.android.util.opengl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Direct buffers in native order, as GL reads them.
 */
public final class GLUtilNative {

	/**
	 * A new buffer holding the whole array, at position 0.
	 */
	public static FloatBuffer createFloatBuffer(float[] contents) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(contents.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(contents);
		((Buffer) buffer).position(0);
		return buffer;
	}

	/**
	 * Copies the first n values to the buffer's position, then moves it back to 0.
	 */
	public static void copyFloats(float[] contents, FloatBuffer buffer, int n) {
		// n must not exceed the buffer's remaining space, or put throws BufferOverflowException.
		buffer.put(contents, 0, n);
		((Buffer) buffer).position(0);
	}

	public static ShortBuffer createShortBuffer(short[] contents) {
		ShortBuffer buffer = ByteBuffer.allocateDirect(contents.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		buffer.put(contents);
		((Buffer) buffer).position(0);
		return buffer;
	}

	public static void copyShorts(short[] contents, ShortBuffer buffer, int n) {
		buffer.put(contents, 0, n);
		((Buffer) buffer).position(0);
	}
}
