package com.brisalin.input.key;

import android.view.KeyEvent;

/**
 * Collects key presses from the UI side and hands them to native code in batches when flush()
 * runs.
 */
public class KeyEventManager {
	
	private final KeyEventBuffer keyBuffer = new KeyEventBuffer();
	private final JniEventBuffer jniBuffer = new JniEventBuffer();
	
	private Object lock = new Object();
	
	public final void flush() {
		
		synchronized (lock) {
			// Only the copy happens under the lock, so new key events can be added while native
			// code handles this batch.
			jniBuffer.copyFrom(keyBuffer);
			keyBuffer.clear();
		}
		
		if (jniBuffer.size() == 0) return;
		dispatchKeyEvent(jniBuffer.size(), jniBuffer.keys, jniBuffer.values);
	}
	
	public native void dispatchKeyEvent(int size, int[] keys, int[] values);
	
	/**
	 * Only the first event of a press is queued, and auto-repeats are dropped. It always returns
	 * true, so every key counts as consumed.
	 */
	public final boolean handleKeyEvent(KeyEvent e) {
        if (e.getRepeatCount() == 0) {
            // native event type codes for key up and key down
            int eventType = e.getAction() == KeyEvent.ACTION_UP ? -5636094 : -5636095;
            int keyCode = e.getKeyCode();
            // the back key is passed to native code under its own key code
            if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) keyCode = 65280;
            synchronized (lock) {
            	keyBuffer.add(eventType, keyCode);
            }
        }
        return true;
    }

}
