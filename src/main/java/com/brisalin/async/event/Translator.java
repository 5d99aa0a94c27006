/*
 * Drains events from native code into queued tasks; a marker id sets how many values the next
 * events carry, and init must run first because processEvents uses host and args.
 */
package com.brisalin.async.event;

import com.brisalin.android.GameHost;
import com.brisalin.async.AsyncTask;
import com.brisalin.async.EventRequester;

public class Translator {

  private GameHost host;
  private String[] args;
  private int argCount;

  public final void processEvents() {
    while (popEvent()) {
      int nextEventID = popID();
      String txt;

      // Marker event: its value is the number of arguments the next events carry
      if (nextEventID == -851968) {
        txt = popValue();
        argCount = Integer.parseInt(txt);
        continue;
      }

      if (argCount > 0) {
        txt = "" + popValue();
        argCount--;
        // Values fill args from the top slot down, and only the event that brings the count to
        // zero builds a task, using its own id: after marker "2", values a then b give
        // args[1]="a", args[0]="b".
        args[argCount] = txt;
        if (argCount == 0) {
          AsyncTask event = host.getEventManager().createEvent(nextEventID, args);
          EventRequester executor = host.getAsyncExecutor();
          executor.enqueue(event);
        }
      } else {
        args[0] = popValue();
        AsyncTask event = host.getEventManager().createEvent(nextEventID, args);
        EventRequester executor = host.getAsyncExecutor();
        executor.enqueue(event);
      }
    }
  }

  public final void init(GameHost gameHost) {
    host = gameHost;
    args = new String[5];
    argCount = 0;
  }

  public native boolean popEvent();

  public native int popID();

  public native String popValue();
}
