/*
 * Growable store of touch records kept in four parallel arrays that share one index. add appends a
 * record and doubles the capacity when full. reset empties the store for reuse without freeing
 * memory, so entries at or beyond size() are stale.
 */
package com.brisalin.ui.touch;

import android.util.Log;

public final class TouchBuffer {
	private int capacity = 8;
	private int count = 0;
	public int[] actions = new int[capacity];
	public int[] pointerIds = new int[capacity];
	public float[] xs = new float[capacity];
	public float[] ys = new float[capacity];

	public final void reset() {
		count = 0;
	}

	public final void add(int type, int pointerId, float x, float y) {
		if (count >= capacity) {
			// For example, the ninth add finds count 8 equal to capacity 8, grows the arrays to 16
			// and copies the first 8 records across.
			final int newCapacity = capacity * 2;
			int[] newActions = new int[newCapacity];
			int[] newPointerIds = new int[newCapacity];
			float[] newXs = new float[newCapacity];
			float[] newYs = new float[newCapacity];
			System.arraycopy(actions, 0, newActions, 0, capacity);
			System.arraycopy(pointerIds, 0, newPointerIds, 0, capacity);
			System.arraycopy(xs, 0, newXs, 0, capacity);
			System.arraycopy(ys, 0, newYs, 0, capacity);
			actions = newActions;
			pointerIds = newPointerIds;
			xs = newXs;
			ys = newYs;
			capacity = newCapacity;
			Log.i("Stem", "Touch Buffer Expanded " + capacity);
		}
		actions[count] = type;
		pointerIds[count] = pointerId;
		xs[count] = x;
		ys[count] = y;
		++count;
	}

	public final int size() {
		return count;
	}

}
