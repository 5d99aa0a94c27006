/*
 * Holds the batch of touches handed to native code. copyFrom replaces its contents with a
 * TouchBuffer's records, growing its four parallel arrays to exactly the source size when needed.
 * The arrays never shrink, so after a burst they stay at the largest batch size seen, and only the
 * first size() entries are current.
 */
package com.brisalin.ui.touch;

import android.util.Log;

public final class NativeTouchBuffer {

	private int capacity = 8;
	private int count = 0;
	public int[] actions = new int[capacity];
	public int[] pointerIds = new int[capacity];
	public float[] xs = new float[capacity];
	public float[] ys = new float[capacity];

	public final int size() {
		return count;
	}

	public final void copyFrom(TouchBuffer src) {
		count = 0;
		// Growth happens only when the source holds more than the current capacity; for example,
		// 12 source records with capacity 8 reallocate all four arrays at 12.
		if (src.size() > capacity) {
			final int newSize = src.size();
			actions = new int[newSize];
			pointerIds = new int[newSize];
			xs = new float[newSize];
			ys = new float[newSize];
			capacity = newSize;
			Log.i("Stem", "JNI Buffer Expanded " + String.valueOf(newSize));
		}
		System.arraycopy(src.actions, 0, actions, 0, src.size());
		System.arraycopy(src.pointerIds, 0, pointerIds, 0, src.size());
		System.arraycopy(src.xs, 0, xs, 0, src.size());
		System.arraycopy(src.ys, 0, ys, 0, src.size());
		count = src.size();
	}

}
