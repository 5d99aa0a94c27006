/*
 * Collects key events as parallel type and code arrays that grow on demand; clear only resets the
 * count, so the arrays and their capacity are reused.
 */
package com.brisalin.input.key;

import android.util.Log;

public final class KeyEventBuffer {
	
	private int count = 0;
	private int capacity = 8;
	public int[] keys = new int[capacity];
	public int[] values = new int[capacity];
	
	public final int size() {
		return count;
	}
	
	public final void add(int type, int code) {
		// Doubles when full: the ninth add raises capacity from 8 to 16.
		if (count >= capacity) {
			int newCapacity = capacity * 2;
			int[] newKeys = new int[newCapacity];
			int[] newValues = new int[newCapacity];
			System.arraycopy(keys, 0, newKeys, 0, capacity);
			System.arraycopy(values, 0, newValues, 0, capacity);
			keys = newKeys;
			values = newValues;
			capacity = newCapacity;
			
			Log.i("Stem", "Touch Buffer Expanded " + capacity);
		}
		
		keys[count] = type;
		values[count] = code;
		count++;
	}
	
	public final void clear() {
		count = 0;
	}

}
