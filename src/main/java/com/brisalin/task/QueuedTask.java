/*
 * A single callback that runs later, on the thread that drains SocialCallback.
 */
package com.brisalin.task;

/**
 * A result waiting on the SocialCallback queue; execute runs on the GL thread.
 */
public interface QueuedTask {
  void execute();
}
