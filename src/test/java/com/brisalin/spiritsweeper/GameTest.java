package com.brisalin.spiritsweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brisalin.host.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

  @Test
  public void startsAndStops() {
    Device device = Device.start();
    device.frame();
    String dir = device.game.getFilesDir().getAbsolutePath();
    List<String> calls = device.calls();
    assertTrue(calls.contains("initGame " + device.game.getCacheDir().getAbsolutePath() + " " + dir
        + " " + android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + " "
        + device.game.getApplicationInfo().sourceDir + " en"));
    assertTrue(calls.containsAll(List.of("onStart", "onResume", "renderInit", "renderUpdate")));
    assertTrue(calls.stream().anyMatch(c -> c.startsWith("setScreenMetrics ")));
    Thread requester = device.game.getAsyncExecutor();
    device.stop();
    calls = device.calls();
    assertTrue(calls.indexOf("onPause") < calls.indexOf("onStop"));
    assertTrue(calls.indexOf("onStop") < calls.indexOf("releaseGame"));
    assertFalse(requester.isAlive());
  }
}
