/*
 * Shows a modal text-entry dialog: the constructor copies title, message and two flags from a
 * four-string array, and run, which builds views on the UI thread EventRequester posts to,
 * inflates a layout, sets up its EditText, shows an AlertDialog whose two buttons both report to
 * the TextInputEventDispatcher, then hands the field and message to that dispatcher.
 */
package com.brisalin.async.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brisalin.android.LayoutRes;
import com.brisalin.android.ResourceIds;
import com.brisalin.async.AsyncTask;
import com.brisalin.input.TextInputEventDispatcher;

public final class ShowInputDialogEvent extends AsyncTask {

  private final Activity activity;
  private final TextInputEventDispatcher listener;
  private final String title;
  private final String message;
  private final boolean singleLine;
  private final boolean passwordMode;

  public ShowInputDialogEvent(String[] data, Activity activity, TextInputEventDispatcher dispatcher) {
    this.activity = activity;
    listener = dispatcher;
    title = data[0];
    message = data[1];
    // equals is case-sensitive, so only the exact string "true" turns a flag on.
    singleLine = data[2].equals("true");
    passwordMode = data[3].equals("true");
    Log.e("F", data[0] + " " + data[1] + " " + data[2] + " " + data[3]);
  }

  @Override
  public final void run() {
    LinearLayout root = (LinearLayout) View.inflate(activity, LayoutRes.splashLayout, null);
    EditText editView = (EditText) root.findViewById(ResourceIds.secondaryId);

    editView.setSingleLine(singleLine);
    if (passwordMode) {
      editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    // Not cancelable, so back presses and outside taps leave it open; only the Ok and Cancel
    // buttons close it.
    new AlertDialog.Builder(activity)
        .setTitle(title)
        .setIcon(android.R.drawable.ic_dialog_info)
        .setView(root)
        .setPositiveButton("Ok", listener)
        .setNegativeButton("Cancel", listener)
        .setCancelable(false)
        .show();

    EditText shownField = (EditText) root.findViewById(ResourceIds.secondaryId);
    listener.attach(shownField, message);
  }
}
