/*
 * Robolectric tests of the social layer, driven through Device: send issues a command code and
 * await waits for a matching reported call line. Graph requests go to a local HttpServer through
 * the facebook.graph.url property. Session tokens live in the Session.PREFS shared preferences
 * under the APP key. Each test starts from its own setup or start and clears the property and
 * server afterwards.
 */
package com.brisalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.brisalin.host.Device;
import com.facebook.Session;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {

  /**
   * Used as the preference key for the saved token and in the expected activateApp log line.
   */
  private static final String APP = "YOUR_FACEBOOK_APP_ID";
  private HttpServer server;
  private int status;
  private String body;
  private String query;

  @After
  public void clear() {
    // Cleared, and the server stopped, after each test so that no later test reaches a stale local
    // server.
    System.clearProperty("facebook.graph.url");
    if (server != null) {
      server.stop(0);
    }
  }

  private static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences(Session.PREFS, 0);
  }

  /** Game started with the token saved (or none), then the engine's social setup. */
  private static Device setup(String token) {
    Device.phone();
    if (token != null) {
      // commit writes synchronously, so the token is stored before the game launches.
      prefs().edit().putString(APP, token).commit();
    }
    Device device = Device.launch();
    device.send(-786431, "");
    return device;
  }

  /** Points the Graph URL at a local server answering status and body. */
  private void serve() throws Exception {
    // Port 0 picks a free port, which is read back below to build the URL.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", x -> {
      // Records the request path and query so that tests can check which fields were asked for.
      query = x.getRequestURI().toString();
      byte[] bytes = body.getBytes("UTF-8");
      // Status and body are read on each request, so a test can change them between calls.
      x.sendResponseHeaders(status, bytes.length);
      x.getResponseBody().write(bytes);
      x.close();
    });
    server.start();
    System.setProperty("facebook.graph.url", "http://localhost:" + server.getAddress().getPort());
  }

  private static List<String> logs() {
    // Keeps only the messages logged under the AppEventsLogger tag.
    return ShadowLog.getLogsForTag("AppEventsLogger").stream().map(l -> l.msg).toList();
  }

  private static void signIn(Device device, int result) {
    // Expects the next activity started for a result to be a com.facebook.LOGIN request, and
    // answers it with the given result code and the access token TOK.
    IntentForResult login = shadowOf(device.game).getNextStartedActivityForResult();
    assertEquals("com.facebook.LOGIN", login.intent.getAction());
    shadowOf(device.game).receiveResult(login.intent, result,
        new Intent().putExtra("access_token", "TOK"));
  }

  @Test
  public void setupOpensSavedSession() {
    Device device = setup("OLD");
    device.await("login true 0 ");
    List<String> calls = device.calls();
    int init = calls.indexOf("initialize true true true");
    // The initialize call must exist and come before the login report.
    assertTrue(init >= 0 && init < calls.indexOf("login true 0 "));
  }

  @Test
  public void loginCloseAndCancel() {
    Device device = setup(null);
    device.await("initialize true true false");
    device.send(-786430, "");
    device.frame();
    signIn(device, Activity.RESULT_OK);
    device.await("login true 0 ");
    // A successful sign-in stores the token under the APP key.
    assertEquals("TOK", prefs().getString(APP, null));
    device.send(-786427, "");
    device.await("logout true 0 ");
    // Logout removes the saved token.
    assertNull(prefs().getString(APP, null));
    device.send(-786430, "");
    device.frame();
    signIn(device, Activity.RESULT_CANCELED);
    // A cancelled sign-in reports failure with code 2.
    device.await("login false 2 ");
  }

  @Test
  public void profileFromGraph() throws Exception {
    Device device = setup(null);
    serve();
    status = 200;
    body = "{\"id\":\"7\",\"name\":\"Ann\"}";
    device.send(-786426, "");
    // The server body is passed on verbatim after the status prefix.
    assertEquals("localuser true 0 " + body, device.await("localuser true"));
    // The field list is URL-encoded, with %2C for each comma.
    assertEquals("/me?fields=id%2Cpicture%2Cname%2Cgender%2Cverified%2Cbirthday", query);
    status = 400;
    body = "{\"error\":{\"message\":\"bad token\",\"code\":190}}";
    device.send(-786426, "");
    // A 400 answer reports failure with the message from the Graph error object.
    assertEquals("localuser false 2 bad token", device.await("localuser false"));
    // With the server stopped the next call cannot connect, and its message is expected to contain
    // onnect.
    server.stop(0);
    device.calls().clear();
    device.send(-786426, "");
    assertTrue(device.await("localuser false 2 ").contains("onnect"));
  }

  @Test
  public void friendsFromGraph() throws Exception {
    Device device = setup(null);
    serve();
    status = 200;
    body = "{\"data\":[{\"id\":\"8\",\"name\":\"Bo\"}]}";
    device.send(-786425, "");
    assertEquals("friends true 0 " + body, device.await("friends "));
    // The friends request asks for a field list that omits verified.
    assertEquals("/me/friends?fields=id%2Cpicture%2Cname%2Cgender%2Cbirthday", query);
  }

  @Test
  public void publishSendsOrCancels() {
    Device device = Device.start();
    device.send(-786424, "friend1", "Hello");
    device.frame();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The dialog shows the recipient and then the text on the next line.
    assertEquals("to: friend1\nHello", shadowOf(dialog).getMessage().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Idling the main looper runs the posted click handling before the test waits for the report.
    shadowOf(Looper.getMainLooper()).idle();
    device.await("sendmessage true 0 ");
    device.send(-786424, "friend1", "Hello");
    device.frame();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The negative button reports failure with code 23.
    device.await("sendmessage false 23 ");
  }

  @Test
  public void fixedTasks() {
    Device device = Device.start();
    device.send(-786429, "");
    device.send(-786428, "");
    device.send(-786423, "a", "b");
    device.await("register true 0 ");
    device.await("unregister true 0 ");
    // Expected outcomes: register and unregister succeed, and sendpaymentinfo fails with code 2.
    device.await("sendpaymentinfo false 2 ");
  }

  @Test
  public void everyResumeActivatesApp() {
    Device device = Device.start();
    String on = "activateApp " + APP;
    assertEquals(List.of(on), logs());
    device.controller.pause().resume();
    // Each resume logs activateApp again, so one pause and resume makes two entries.
    assertEquals(List.of(on, on), logs());
  }
}
