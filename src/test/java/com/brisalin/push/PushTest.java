/*
 * Robolectric tests of push messaging: GCM registration and the id it reports, behavior without
 * the Google Services Framework package, notifications from received messages, and the PushMessage
 * dialog activity. Messages are delivered by starting the GCMIntentService component with a
 * RECEIVE intent and then letting Device run services. The notification checks read notification
 * id 0, so each push replaces the one before only if it is posted.
 */
package com.brisalin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.brisalin.host.Device;
import com.brisalin.spiritsweeper.Game;
import com.brisalin.spiritsweeper.PushMessage;
import com.brisalin.spiritsweeper.R;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void registersOnceAndKeepsTheId() {
    Device device = Device.start();
    String id = GCMRegistrar.getRegistrationId(device.game);
    // Registration gives a non-empty id; an empty setPushID is reported first, and one carrying
    // the id follows.
    assertFalse(id.isEmpty());
    assertTrue(device.calls().contains("setPushID "));
    device.await("setPushID " + id);
    device.stop();
    device.calls();
    // The relaunch checks that the saved id is reused rather than replaced.
    device = Device.launch();
    device.frame();
    assertEquals(id, GCMRegistrar.getRegistrationId(device.game));
    // Exactly one setPushID call after the relaunch, and it carries the stored id.
    assertEquals(1, device.calls().stream().filter(c -> c.startsWith("setPushID")).count());
    assertTrue(device.calls().contains("setPushID " + id));
    device.stop();
  }

  @Test
  public void withoutGsfNothingRegisters() {
    Device.phone();
    // Without the gsf package the registration id is expected to stay empty.
    shadowOf(app.getPackageManager()).deletePackage("com.google.android.gsf");
    Device device = Device.launch();
    device.frame();
    assertEquals("", GCMRegistrar.getRegistrationId(device.game));
    assertTrue(device.calls().contains("setPushID "));
    device.stop();
    // After stop, no RegistrationReceiver remains registered.
    assertTrue(shadowOf(app).getRegisteredReceivers().stream()
        .noneMatch(w -> w.broadcastReceiver instanceof RegistrationReceiver));
  }

  @Test
  public void messageNotifiesUnlessPushIsOff() {
    Device device = Device.start();
    Notification n = push(device, "m1");
    // The notification uses the launcher icon and the title extra t, opens Game, and vibrates for
    // 1000 ms.
    assertEquals(R.drawable.ic_launcher, n.icon);
    assertEquals("t", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(Game.class.getName(),
        shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE))
        .getMilliseconds());
    device.send(-655358, "");
    device.frame();
    // Notification 0 still holds m1, so m2 posted nothing new after that command; after the next
    // command m3 is posted again.
    assertEquals("m1", text(push(device, "m2")));
    device.send(-655359, "");
    device.frame();
    assertEquals("m3", text(push(device, "m3")));
    device.stop();
  }

  @Test
  public void pushMessageDialog() {
    ActivityController<PushMessage> c = Robolectric.buildActivity(PushMessage.class,
        new Intent().putExtra("msg", "hi")).setup();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("hi", shadowOf(dialog).getMessage().toString());
    // The positive button starts Game and finishes the activity.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Game.class.getName(),
        shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
    assertTrue(c.get().isFinishing());
    c = Robolectric.buildActivity(PushMessage.class, new Intent().putExtra("msg", "x")).setup();
    // The negative button only finishes the activity and starts nothing.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(c.get().isFinishing());
    assertNull(shadowOf(c.get()).getNextStartedActivity());
  }

  private Notification push(Device device, String message) {
    // Targets the service component by name, with title t and the given message as extras.
    app.startService(new Intent("com.google.android.c2dm.intent.RECEIVE")
        .setComponent(new ComponentName(app, "com.brisalin.spiritsweeper.GCMIntentService"))
        .putExtra("title", "t").putExtra("message", message));
    device.runServices();
    Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(0);
    // Fails if nothing was posted under notification id 0.
    assertTrue(n != null);
    return n;
  }

  private static String text(Notification n) {
    return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }
}
