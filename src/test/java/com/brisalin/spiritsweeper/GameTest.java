/*
 * Robolectric tests of Game as the engine's host: the order of engine calls at start and stop,
 * platform values given at create, touch and key input, theme music, battery warnings, opening
 * links, quitting, and events that must change nothing. Device records each call into the engine
 * as text, the name followed by its arguments. Tests compare these strings, and newCalls narrows
 * them to the calls since the last check, without the renderUpdate that every frame adds.
 */
package com.brisalin.spiritsweeper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.brisalin.android.ResourceIds;
import com.brisalin.host.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

  /** The engine calls since the last look, frames left out. */
  private static List<String> newCalls(Device device, int[] seen) {
    // seen[0] is a cursor into the full call list that lasts between calls. The one-element array
    // lets this static helper move it for the caller.
    List<String> all = device.calls();
    List<String> calls = new ArrayList<String>();
    for (String call : all.subList(seen[0], all.size())) {
      if (!call.equals("renderUpdate")) {
        calls.add(call);
      }
    }
    seen[0] = all.size();
    return calls;
  }

  @Test
  public void startsAndStops() {
    Device device = Device.start();
    device.frame();
    Context game = device.game;
    DisplayMetrics metrics = game.getResources().getDisplayMetrics();
    List<String> calls = device.calls();
    // initGame receives the cache, files, external storage and APK paths, then the language, in
    // that order.
    assertTrue(calls.contains("initGame " + game.getCacheDir().getAbsolutePath() + " "
        + game.getFilesDir().getAbsolutePath() + " "
        + Environment.getExternalStorageDirectory().getAbsolutePath() + " "
        + game.getApplicationInfo().sourceDir + " en"));
    assertTrue(calls.containsAll(List.of("onStart", "onResume", "renderInit", "renderUpdate",
        "renderResize " + metrics.widthPixels + " " + metrics.heightPixels)));
    // Taken before stop so the test can check afterwards that this executor thread has ended.
    Thread requester = device.game.getAsyncExecutor();
    device.stop();
    calls = device.calls();
    assertTrue(calls.indexOf("onPause") < calls.indexOf("onStop"));
    assertTrue(calls.indexOf("onStop") < calls.indexOf("releaseGame"));
    assertFalse(requester.isAlive());
  }

  @Test
  public void givesPlatformValuesAtCreate() {
    // phone() and launch() are called separately so that the phone number is set before Game's
    // create reads it.
    Device.phone();
    Context app = org.robolectric.RuntimeEnvironment.getApplication();
    shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("5551234");
    Device device = Device.launch();
    DisplayMetrics m = new DisplayMetrics();
    device.game.getWindowManager().getDefaultDisplay().getMetrics(m);
    String pkg = "com.brisalin.spiritsweeper";
    assertTrue(device.calls().containsAll(List.of("setOSVersion " + System.getProperty("os.version"),
        "setPhoneNumber 5551234", "setAppVersionCode 1", "setAppVersionName 1.0",
        "setDeviceModelName " + Build.MODEL, "setFirmwareVersion " + Build.VERSION.RELEASE,
        "setPackageName " + pkg, "setMarketURL market://details?id=" + pkg)));
    // setScreenMetrics carries width, height, density, xdpi and ydpi after its name. They are
    // parsed as floats and compared within 0.01.
    String[] sizes = device.calls().stream().filter(c -> c.startsWith("setScreenMetrics "))
        .findFirst().get().split(" ");
    float[] got = new float[5];
    for (int i = 0; i < 5; i++) {
      got[i] = Float.parseFloat(sizes[i + 1]);
    }
    assertArrayEquals(new float[] { m.widthPixels, m.heightPixels, m.density, m.xdpi, m.ydpi },
        got, 0.01f);
  }

  /**
   * Pointer i gets id i, x equal to x + i and y equal to 2x. Each coordinate therefore shows its
   * event and pointer; for example, x 30 with five pointers gives x 30 to 34, all at y 60.
   */
  private static MotionEvent touch(int action, int pointers, float x) {
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
    for (int i = 0; i < pointers; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = x + i;
      coords[i].y = 2 * x;
    }
    long now = SystemClock.uptimeMillis();
    // The arguments after the coords are metaState 0, buttonState 0, x and y precision 1, then
    // deviceId, edgeFlags, source and flags, all 0.
    return MotionEvent.obtain(now, now, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void touchesReachTheEngineAtTheNextFrame() {
    Device device = Device.start();
    View view = device.game.findViewById(ResourceIds.surfaceViewId);
    int[] seen = { 0 };
    device.frame();
    newCalls(device, seen);
    view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 10));
    view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 20));
    // ACTION_POINTER_DOWN with pointer index 4 in the index bits (shift 8), so the fifth pointer
    // is the one going down.
    view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (4 << 8), 5, 30));
    view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 40));
    view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 50));
    // Input is queued and reaches the engine only at the next frame.
    assertEquals(List.of(), newCalls(device, seen));
    device.frame();
    // Five events give seven entries. The pointer-down at x 30 adds none, and the five-pointer
    // move gives only pointers 0 to 3, at x 40 to 43 and y 80.
    assertEquals(List.of("dispatchMotionEvent 7"
        + " [-16121855,-16121854,-16121854,-16121854,-16121854,-16121854,-16121853]"
        + " [0,0,0,1,2,3,0] [10,20,40,41,42,43,50] [20,40,80,80,80,80,100]"), newCalls(device, seen));
  }

  @Test
  public void keysReachTheEngine() {
    Device device = Device.start();
    int[] seen = { 0 };
    device.frame();
    newCalls(device, seen);
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
    assertTrue(device.game.onKeyDown(KeyEvent.KEYCODE_A, down));
    assertTrue(device.game.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent.changeTimeRepeat(down, 0, 1)));
    assertTrue(device.game.onKeyDown(KeyEvent.KEYCODE_A,
        KeyEvent.changeFlags(down, KeyEvent.FLAG_LONG_PRESS)));
    device.game.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
    device.game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
    // onKeyDown returns false for volume up, so the system still handles that key.
    assertFalse(device.game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
        new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
    device.frame();
    // Six key events give only three entries: two carry KEYCODE_A's value 29 and one carries
    // 65280.
    assertEquals(List.of("dispatchKeyEvent 3 [-5636095,-5636094,-5636095] [29,29,65280]"),
        newCalls(device, seen));
  }

  @Test
  public void playsThemeWhileResumedAndEnabled() {
    Device device = Device.start();
    device.send(-720895, "theme.mp3|true");
    device.frame();
    // Reads the private audio object and its player by reflection. The player is fetched again
    // after each event rather than assumed to stay the same object.
    Object audio = ReflectionHelpers.getField(device.game, "audio");
    MediaPlayer player = ReflectionHelpers.getField(audio, "player");
    assertTrue(player.isPlaying() && player.isLooping());
    // Each step sends one event and checks playing after its frame: stop, start, then value false
    // stops and value true starts again.
    boolean[] expected = { false, true, false, true };
    int[] ids = { -720894, -720892, -720891, -720891 };
    String[] values = { "", "", "false", "true" };
    for (int i = 0; i < ids.length; i++) {
      device.send(ids[i], values[i]);
      device.frame();
      player = ReflectionHelpers.getField(audio, "player");
      assertEquals(expected[i], player.isPlaying());
    }
    // The lifecycle alone pauses and restarts the theme, with no engine event.
    device.controller.pause();
    assertFalse(player.isPlaying());
    device.controller.resume();
    assertTrue(player.isPlaying());
    device.send(-720893, "");
    device.frame();
    assertFalse(player.isPlaying());
  }

  /**
   * Broadcasts a battery change carrying only level and status, then idles the main looper so
   * Game's receiver has run when this returns.
   */
  private static void battery(Device device, int level, int status) {
    device.game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_STATUS, status));
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  @Test
  public void lowBatteryWarnsAndClosesTheGame() {
    Device device = Device.start();
    int unplugged = BatteryManager.BATTERY_STATUS_DISCHARGING;
    // Level 7 while discharging opens the warning and level 8 closes it. Charging also closes it,
    // even at level 5.
    battery(device, 7, unplugged);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Low battery, Closing game", shadowOf(dialog).getMessage().toString());
    battery(device, 8, unplugged);
    assertFalse(dialog.isShowing());
    battery(device, 5, unplugged);
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    battery(device, 5, BatteryManager.BATTERY_STATUS_CHARGING);
    assertFalse(dialog.isShowing());
    battery(device, 5, unplugged);
    // The warning alone does not finish the game; pressing its positive button does.
    assertFalse(device.game.isFinishing());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(device.game.isFinishing());
  }

  @Test
  public void opensUrlsAndQuits() {
    Device device = Device.start();
    device.send(-1048573, "http://localhost/news");
    device.frame();
    Intent view = shadowOf(device.game).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("http://localhost/news", view.getDataString());
    assertFalse(device.game.isFinishing());
    device.send(-917504, "");
    device.frame();
    assertTrue(device.game.isFinishing());
  }

  @Test
  public void payloadAndFloatPairEventsHaveNoEffect() {
    Device device = Device.start();
    int[] seen = { 0 };
    device.frame();
    newCalls(device, seen);
    device.send(268406785, "a");
    device.send(268406786, "b");
    device.send(268406787, "c");
    // Two values, so Device sends its count marker ahead of them.
    device.send(-589823, "1.5", "2.5");
    device.frame();
    device.frame();
    // None of these events reaches the engine, starts an activity or finishes the game.
    assertEquals(List.of(), newCalls(device, seen));
    assertNull(shadowOf(device.game).getNextStartedActivity());
    assertFalse(device.game.isFinishing());
  }
}
