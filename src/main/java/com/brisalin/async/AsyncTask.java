/*
 * Runnable base for every queued task; each new instance takes the next serial.
 */
package com.brisalin.async;

public abstract class AsyncTask implements Runnable {

  private static int counter = 0;

  private final int serial = counter++;

  protected AsyncTask() {
  }
}
