/*
 * Hands one dialog answer from the UI thread to native code: onClick records it under the lock,
 * flush takes it out and clears the flag, and the native call runs outside the lock.
 */
package com.brisalin.input;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Ok/Cancel listener of the text input dialog. A press is kept under the lock on the UI thread;
 * flush hands it to native code once, on the GL thread.
 */
public class TextInputEventDispatcher implements DialogInterface.OnClickListener {

  private final Object lock = new Object();
  private EditText field;
  private boolean answered;
  private boolean confirmed;
  private String text;

  /**
   * Must be called before any click, since onClick reads field.
   */
  public final void attach(EditText editText, String message) {
    field = editText;
    field.setText(message);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    synchronized (lock) {
      confirmed = which == DialogInterface.BUTTON_POSITIVE;
      text = field.getText().toString();
      answered = true;
    }
  }

  public final void flush() {
    boolean ok;
    String answer;
    synchronized (lock) {
      if (!answered) {
        return;
      }
      // Clearing the flag delivers each answer at most once; a second press before flush
      // overwrites the first.
      answered = false;
      ok = confirmed;
      answer = text;
    }
    // Called after the lock is released, so native code never runs while holding it.
    dispatchTextInput(ok, answer);
  }

  public native void dispatchTextInput(boolean confirmed, String text);
}
