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
	
	public final void copyFrom(KeyEventBuffer e) {
		count = 0;
		// Grows only to the exact source size and never shrinks. Old contents are not kept,
		// because they are overwritten next.
		if (e.size() > capacity) {
			int newCapacity = e.size();
			keys = new int[newCapacity];
			values = new int[newCapacity];
			capacity = newCapacity;
			
			Log.i("Stem", "JNI Buffer Expanded " + String.valueOf(newCapacity));
		}
		
		// The arrays can be longer than count, so native code must use the size argument.
		System.arraycopy(e.keys, 0, keys, 0, e.size());
		System.arraycopy(e.values, 0, values, 0, e.size());
		
		count = e.size();
	}
}
