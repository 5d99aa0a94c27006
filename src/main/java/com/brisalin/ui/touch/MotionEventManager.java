/*
 * Turns Android touch events into a flat list of records (tag, pointer id, x, y) and hands them to
 * native code in batches. handleMotionEvent appends records to a shared TouchBuffer under a lock.
 * flush copies them into a NativeTouchBuffer and clears the shared buffer while holding the lock.
 * It then releases the lock and calls the native dispatchMotionEvent with the copied arrays. Only
 * pointer ids 0 to 3 are ever recorded.
 */
package com.brisalin.ui.touch;

import android.view.MotionEvent;

public class MotionEventManager {

	/**
	 * Guards touchBuffer, which handleMotionEvent fills and flush drains.
	 */
	private Object lock = new Object();
	private final TouchBuffer touchBuffer = new TouchBuffer();
	private final NativeTouchBuffer nativeBuffer = new NativeTouchBuffer();

	private void addTouch(int action, int pointerId, float x, float y) {
		synchronized (lock) {
			touchBuffer.add(action, pointerId, x, y);
		}
	}

	public final void flush() {
		synchronized (lock) {
			nativeBuffer.copyFrom(touchBuffer);
			touchBuffer.reset();
		}
		// Nothing is sent when no touches arrived since the last flush.
		if (nativeBuffer.size() == 0)
			return;
		dispatchMotionEvent(nativeBuffer.size(), nativeBuffer.actions,
				nativeBuffer.pointerIds, nativeBuffer.xs, nativeBuffer.ys);
	}

	public final boolean handleMotionEvent(MotionEvent event) {
		int pointerCount = event.getPointerCount();
		// ACTION_MASK strips the pointer index bits, so pointer-down and pointer-up events fall
		// into the same cases as the first finger's down and up.
		int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
		float x, y;
		int ptrId;
		int ptrIdx;
		int TOUCH_DOWN = 0;
		int TOUCH_UP = 1;
		int TOUCH_MOVE = 2;
		int TOUCH_NULL = 3;
		int type = TOUCH_NULL;
		// These tag values are what native code receives as each record's action.
		int TAG_DOWN = -16121855;
		int TAG_UP = -16121853;
		int TAG_MOVE = -16121854;
		int tag = -1;

		switch (maskedAction) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				type = TOUCH_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				type = TOUCH_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				type = TOUCH_MOVE;
				break;
		}
		if (type == TOUCH_DOWN) { // 터치가 일어났을 때의 경우
			tag = TAG_DOWN;
		} // 터치가 일어났을 때의 경우
		else if (type == TOUCH_UP) { // 터치가 끝났을 때의 경우
			tag = TAG_UP;
		} // 터치가 끝났을 때의 경우
		else if (type == TOUCH_MOVE) { // 터치가 드래그 되었을 때의 경우
			tag = TAG_MOVE;
		} // 터치가 드래그 되었을 때의 경우
		// Every action except MOVE takes this branch, including unmapped ones such as
		// ACTION_CANCEL, which are recorded with tag -1.
		if (tag != TAG_MOVE) { // O로 DOWN/UP되었을 때의 경우
			// For down and up, the index of the changed pointer is packed into the action; for
			// example, a second finger going down gives index 1.
			ptrIdx = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			ptrId = event.getPointerId(ptrIdx);
			// Pointers with id 4 or above are ignored, but the event is still reported as handled.
			if (ptrId < 4) {
				x = event.getX(ptrIdx);
				y = event.getY(ptrIdx);
				addTouch(tag, ptrId, x, y);
			}
			return true;
		} // O로 DOWN/UP되었을 때의 경우
		else { // Move(Drag) 상태일 때의 경우
			// A MOVE event carries every active pointer, so each one with an id under 4 is
			// recorded.
			for (int i = 0; i < pointerCount; i++) {
				ptrId = event.getPointerId(i);
				if (ptrId < 4) {
					ptrIdx = event.findPointerIndex(ptrId);
					x = event.getX(ptrIdx);
					y = event.getY(ptrIdx);
					addTouch(tag, ptrId, x, y);
				}
			}
			return true;
		} // Move(Drag) 상태일 때의 경우
	}

	public native void dispatchMotionEvent(int count, int[] actions, int[] pointerIds, float[] xs, float[] ys);
}
