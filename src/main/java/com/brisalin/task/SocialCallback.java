/*
 * Producers call post from any thread; the consumer thread swaps the list out in update and runs
 * what it took.
 */
package com.brisalin.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue that carries results from any thread to the native engine's thread. post is safe from any
 * thread; update, called by GameRenderer every frame, runs each task posted before it once, in
 * order, outside the lock.
 */
public final class SocialCallback {

  private final Object lock = new Object();
  private List<QueuedTask> tasks = new ArrayList<QueuedTask>();

  public final void post(QueuedTask task) {
    synchronized (lock) {
      tasks.add(task);
    }
  }

  public final void update() {
    List<QueuedTask> toRun;
    synchronized (lock) {
      toRun = tasks;
      // The list is swapped rather than cleared, so tasks posted while these run land in the new
      // list and wait for the next update.
      tasks = new ArrayList<QueuedTask>();
    }
    for (QueuedTask task : toRun) {
      task.execute();
    }
  }
}
