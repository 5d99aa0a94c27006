// Stand-in for the host's part of the start: Robolectric plays a Google phone running Game.
package com.brisalin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.android.vending.billing.PlayStore;
import com.brisalin.android.ResourceIds;
import com.brisalin.async.AsyncTask;
import com.brisalin.engine.Engine;
import com.brisalin.spiritsweeper.Game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does what a Google phone does for Game and no more: the GSF package, Play's billing service bound
 * to the store stand-in, media info for raw sounds; it starts Game, runs the services the app
 * started and, as Android's GL thread would, calls the renderer, idling the main looper between
 * frames.
 */
public final class Device {

  private static PlayStore store;

  public final ActivityController<Game> controller;
  public final Game game;
  private final GLSurfaceView.Renderer renderer;
  private final List<String> calls = new ArrayList<String>();

  /** The phone with Game started on it. */
  public static Device start() {
    phone();
    return launch();
  }

  /** Sets up the phone; returns the Play store stand-in bound for the billing intent. */
  public static PlayStore phone() {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo gsf = new PackageInfo();
    gsf.packageName = "com.google.android.gsf";
    shadowOf(app.getPackageManager()).installPackage(gsf);
    store = new PlayStore(app);
    Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND")
        .setPackage("com.android.vending");
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
        new ComponentName("com.android.vending", "InAppBillingService"), store);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    return store;
  }

  public static PlayStore store() {
    return store;
  }

  /** Starts Game (create, start, resume, shown) and its surface. */
  public static Device launch() {
    return new Device(Robolectric.buildActivity(Game.class).setup());
  }

  private Device(ActivityController<Game> controller) {
    this.controller = controller;
    this.game = controller.get();
    runServices();
    renderer = ReflectionHelpers.getField(game.findViewById(ResourceIds.surfaceViewId), "renderer");
    DisplayMetrics metrics = game.getResources().getDisplayMetrics();
    renderer.onSurfaceCreated(null, null);
    renderer.onSurfaceChanged(null, metrics.widthPixels, metrics.heightPixels);
  }

  /** Runs the services that the app started, as the phone would. */
  public void runServices() {
    Application app = RuntimeEnvironment.getApplication();
    for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
      if (intent.getComponent() == null) {
        continue; // a bind (Play billing), served by the stand-in already
      }
      try {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
            .asSubclass(Service.class);
        Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        if (service instanceof IntentService) {
          shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        }
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** One frame on the GL thread, then the main looper runs what the requester posted. */
  public void frame() {
    renderer.onDrawFrame(null);
    final boolean[] done = { false };
    game.getAsyncExecutor().enqueue(new AsyncTask() {
      @Override
      public void run() {
        done[0] = true;
      }
    });
    long end = System.currentTimeMillis() + 10000;
    while (!done[0] && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.yield();
    }
    runServices();
  }

  /** Queues an engine event; several values go as the engine sends them, after a count marker. */
  public void send(int id, String... values) {
    if (values.length != 1) {
      Engine.send(-851968, String.valueOf(values.length));
    }
    for (String value : values) {
      Engine.send(id, value);
    }
  }

  /** The engine calls received since Game started. */
  public List<String> calls() {
    calls.addAll(Arrays.asList(Engine.takeCalls()));
    return calls;
  }

  /** Runs frames until the engine receives a call that starts with the text, and returns it. */
  public String await(String call) {
    long end = System.currentTimeMillis() + 10000;
    do {
      for (String line : calls()) {
        if (line.startsWith(call)) {
          return line;
        }
      }
      frame();
    } while (System.currentTimeMillis() < end);
    List<String> got = new ArrayList<String>(calls);
    got.removeIf("renderUpdate"::equals);
    throw new AssertionError("engine never got " + call + " in " + got);
  }

  /** Pause, stop, destroy. */
  public void stop() {
    controller.pause().stop().destroy();
  }
}
