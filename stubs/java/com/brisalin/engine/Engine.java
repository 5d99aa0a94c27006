// Stand-in for the game engine's side of the event channel: part of the engine stand-in (stubs/engine/engine.c).
package com.brisalin.engine;

/**
 * Sends engine events to Translator, and reads back the engine calls received so far.
 */
public final class Engine {
  static {
    System.loadLibrary("SeedAndroid");
  }

  /** Queues the event "id value" for Translator's next frame. */
  public static native void send(int id, String value);

  /** The lines of the engine calls received since the last call, oldest first. */
  public static native String[] takeCalls();
}
