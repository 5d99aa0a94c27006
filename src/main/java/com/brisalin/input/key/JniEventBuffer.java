/*
 * Holds a copy of queued key events in parallel key/value arrays, filled from a KeyEventBuffer.
 */
package com.brisalin.input.key;

import android.util.Log;

public final class JniEventBuffer {
	private int count = 0;
	private int capacity = 8;
	public int[] keys = new int[capacity];
	public int[] values = new int[capacity];
	
	public final int size() {
		return count;
	}
	
	public final void copyFrom(KeyEventBuffer source) {
		count = 0;
		// Grows to exactly the source size and never shrinks: capacity 8 with 20 source events
		// gives arrays of 20.
		if (source.size() > capacity) {
			int newCapacity = source.size();
			keys = new int[newCapacity];
			values = new int[newCapacity];
			capacity = newCapacity;
			
			Log.i("Stem", "JNI Buffer Expanded " + String.valueOf(newCapacity));
		}
		
		System.arraycopy(source.keys, 0, keys, 0, source.size());
		System.arraycopy(source.values, 0, values, 0, source.size());
		
		count = source.size();
	}
}
