/*
 * Robolectric tests of the paths between the engine and Android: an input dialog, HTTP requests,
 * screen orientation and work posted to the game's data store. Tests queue engine events with
 * Device.send and run frames so that Game handles them. Device.await then keeps running frames
 * until the engine receives a call that starts with the given text.
 */
package com.brisalin.spiritsweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.brisalin.android.ResourceIds;
import com.brisalin.host.Device;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

  /**
   * Four values go as one event, so Device sends its count marker first. The two dialogs below
   * show that the first value sets the password input type. The frame lets Game open the dialog
   * before the latest one is read.
   */
  private static AlertDialog dialog(Device device, String password) {
    device.send(-1048574, password, "true", "Player", "Your name");
    device.frame();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  @Test
  public void inputDialogAnswersReachTheEngine() {
    Device device = Device.start();
    AlertDialog dialog = dialog(device, "true");
    EditText field = dialog.findViewById(ResourceIds.secondaryId);
    assertEquals("Your name", shadowOf(dialog).getTitle().toString());
    assertEquals("Player", field.getText().toString());
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
        field.getInputType());
    field.setText("Ann");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Runs the work the click posted on the main looper before the engine's answer is awaited.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("dispatchTextInput true Ann", device.await("dispatchTextInput"));
    dialog = dialog(device, "false");
    field = dialog.findViewById(ResourceIds.secondaryId);
    assertTrue((field.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Cancelling still answers the engine, with false and the default text left unchanged.
    assertEquals("dispatchTextInput false Player", device.await("dispatchTextInput false"));
  }

  @Test
  public void httpAnswersReachTheEngine() throws Exception {
    // Port 0 lets the system choose a free port. The handler echoes the method and the body, and
    // answers POST with 201, so the test can check that the status code reaches the engine.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = ("got " + exchange.getRequestMethod() + " "
          + new String(exchange.getRequestBody().readAllBytes())).getBytes();
      exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 201 : 200,
          body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    int closed;
    // The socket is bound and then closed at once, which leaves a port with no listener, so the
    // third request is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closed = socket.getLocalPort();
    }
    try {
      Device device = Device.start();
      String url = "http://localhost:" + server.getAddress().getPort() + "/api";
      device.send(-983040, "", "GET", url, "1");
      device.send(-983040, "score=5", "POST", url, "2");
      device.send(-983040, "", "GET", "http://localhost:" + closed + "/", "3");
      // Each answer is awaited by its last sent value, the tag, because the answers need not
      // arrive in order. A failed connection reports status -1 followed by the error text.
      assertEquals("onResponse 1 200 got GET ", device.await("onResponse 1 "));
      assertEquals("onResponse 2 201 got POST score=5", device.await("onResponse 2 "));
      assertTrue(device.await("onResponse 3 ").startsWith("onResponse 3 -1 Connection refused"));
    } finally {
      server.stop(0);
    }
  }

  @Test
  public void uiManagerSetsTheOrientation() {
    Device device = Device.start();
    device.send(-1048575, "1");
    device.frame();
    assertEquals(1, device.game.getRequestedOrientation());
  }

  @Test
  public void resultsRunAtTheNextFrameInOrder() {
    Device device = Device.start();
    List<Integer> ran = new ArrayList<Integer>();
    // Posting does not run the work; after the frames, both tasks have run in the order they were
    // posted.
    device.game.getDataStore().post(() -> ran.add(1));
    device.game.getDataStore().post(() -> ran.add(2));
    assertEquals(List.of(), ran);
    device.frame();
    device.frame();
    assertEquals(List.of(1, 2), ran);
  }
}
