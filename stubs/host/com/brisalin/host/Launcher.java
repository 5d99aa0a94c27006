// Stand-in for the host's start: runs Game on the Robolectric phone of Device.
package com.brisalin.host;

import com.brisalin.engine.Engine;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts Game, sends the engine events of the file named on the command line (one "ID VALUE" a
 * line, # for comments) with a frame after each, so later lines see the answers to earlier ones,
 * runs frames for about a second (so answers from other threads, such as HTTP, arrive), then
 * pauses, stops and destroys it.
 */
@RunWith(RobolectricTestRunner.class)
public final class Launcher {

  public static void main(String[] args) {
    if (args.length > 0) {
      System.setProperty("events", args[0]);
    }
    Result result = JUnitCore.runClasses(Launcher.class);
    for (Failure failure : result.getFailures()) {
      System.err.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void run() throws Exception {
    Device device = Device.start();
    device.frame();
    String events = System.getProperty("events");
    if (events != null) {
      for (String line : Files.readAllLines(Paths.get(events))) {
        line = line.trim();
        if (!line.isEmpty() && !line.startsWith("#")) {
          int space = line.indexOf(' ');
          Engine.send(Integer.parseInt(space < 0 ? line : line.substring(0, space)),
              space < 0 ? "" : line.substring(space + 1));
          device.frame();
        }
      }
    }
    for (int i = 0; i < 60; i++) { // about a second at the engine's 60 frames a second
      device.frame();
      Thread.sleep(16);
    }
    device.stop();
  }
}
