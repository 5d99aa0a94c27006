/*
 * Background thread that forwards queued tasks to a View: enqueue adds a task under the lock and
 * notifies, and run drains the queue into view.post, so tasks execute on the UI thread, then
 * waits. startWithView sets the view before starting; shutdown clears running, wakes and joins the
 * thread, then drops the view.
 */
package com.brisalin.async;

import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

public final class EventRequester extends Thread {

  private final Object lock = new Object();
  private final Queue<AsyncTask> queue = new LinkedList<>();

  private boolean running = true;
  private View view;

  public EventRequester() {
    super("Requester");
  }

  public final void shutdown() {
    boolean retry = true;

    synchronized (lock) {
      running = false;
      lock.notify();
    }

    while (retry) {
      try {
        join();
        retry = false;
      } catch (InterruptedException ignored) {
        // Empty
      }
    }

    view = null;
  }

  public final void startWithView(View view) {
    this.view = view;
    running = true;
    // A Thread starts only once, so calling this again, even after shutdown, throws
    // IllegalThreadStateException.
    start();
  }

  public final void enqueue(AsyncTask event) {
    synchronized (lock) {
      queue.add(event);
      lock.notify();
    }
  }

  @Override
  public final void run() {
    while (running) {
      synchronized (lock) {
        while (queue.size() != 0) {
          AsyncTask toRun = queue.poll();
          view.post(toRun);
        }

        try {
          // A shutdown that ran between the loop's check and this block has spent its notify.
          if (running) {
            lock.wait();
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
