/*
 * Drives native rendering from the GLSurfaceView's rendering thread. Surface creation initialises
 * native rendering and size changes resize it. Each frame flushes queued input and data-store
 * updates before the native update, then processes translated events. Collaborators come from the
 * hosting GameHost at construction, and billing arrives later through setBilling.
 */
package com.brisalin.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.brisalin.async.event.Translator;
import com.brisalin.billing.WispBilling;
import com.brisalin.task.SocialCallback;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.input.key.KeyEventManager;
import com.brisalin.ui.touch.MotionEventManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements GLSurfaceView.Renderer {

  /**
   * Public so the surface view can queue native render release onto the GL thread.
   */
  public static void releaseNative() {
    renderRelease();
  }

  private static native void renderInit();

  private static native void renderRelease();

  private static native void renderResize(int width, int height);

  private static native void renderUpdate();

  private KeyEventManager keyEvents;

  private final MotionEventManager motionEvents;

  private HttpRequester httpRequester;

  private TextInputEventDispatcher textInput;

  private SocialCallback dataStore;

  private WispBilling billing;

  private final Translator translator = new Translator();

  private GameHost host;

  /**
   * The context must implement GameHost or the cast throws; host objects are read once here, so
   * later replacements on the host are not seen.
   */
  public GameRenderer(Context context, MotionEventManager motionEventManager) {
    host = (GameHost)context;
    translator.init(host);
    this.motionEvents = motionEventManager;
    keyEvents = host.getKeyEventManager();
    httpRequester = host.getHttpRequester();
    textInput = host.getTextInputDispatcher();
    dataStore = host.getDataStore();
  }

  public final void setBilling(WispBilling
      billing) {
    this.billing = billing;
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
   */
  @Override
  public void onDrawFrame(GL10 gl) {
    // Buffered key, text and touch input and data-store changes are applied before renderUpdate so
    // native code sees them this frame; translated events follow it.
    keyEvents.flush();
    textInput.flush();
    motionEvents.flush();
    dataStore.update();
    renderUpdate();
    translator.processEvents();
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10,
   *      int, int)
   */
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    renderResize(width, height);
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10,
   *      javax.microedition.khronos.egl.EGLConfig)
   */
  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    renderInit();
  }
}
