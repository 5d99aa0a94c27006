/*
 * Creates and destroys OpenGL ES 2.0 contexts for a GL surface view. Pending EGL errors are
 * drained and logged both before and after the context is created. This keeps errors left by
 * earlier EGL calls apart from those caused by creation, and each group is logged under its own
 * label. The context is returned as EGL gave it, even when errors were logged.
 */
package com.brisalin.android;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

final class EglContextFactory implements GLSurfaceView.EGLContextFactory {

  /** The context client version key. */
  private static int contextClientVersionKey = 0x3098;

  /**
   * Instantiates a new eglContextFactory.
   */
  EglContextFactory() {
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.opengl.GLSurfaceView.EGLContextFactory#createContext(javax.microedition.khronos.egl.EGL10,
   *      javax.microedition.khronos.egl.EGLDisplay, javax.microedition.khronos.egl.EGLConfig)
   */
  public final EGLContext createContext(EGL10 egl, EGLDisplay display,
      EGLConfig eglConfig) {
    Log.w(GameSurfaceView.TAG, "creating OpenGL ES 2.0 context");
    // eglGetError returns the current error and resets it to EGL_SUCCESS, so this loop ends once
    // the error state is clear.
    for (int error = egl.eglGetError(); error != EGL10.EGL_SUCCESS; error = egl
        .eglGetError()) {
      Log.e(GameSurfaceView.TAG, String.format("%s: EGL error: 0x%x",
          "Before eglCreateContext", error));
    }
    // Key/value pairs ended by EGL_NONE; the value 2 for the client-version key requests an ES 2
    // context.
    int[] contextAttributes = { contextClientVersionKey, 2, EGL10.EGL_NONE };
    // EGL_NO_CONTEXT means no sharing, so GL objects from other contexts are not visible in this
    // one.
    EGLContext context = egl.eglCreateContext(display, eglConfig,
        EGL10.EGL_NO_CONTEXT, contextAttributes);
    for (int error = egl.eglGetError(); error != EGL10.EGL_SUCCESS; error = egl
        .eglGetError()) {
      Log.e(GameSurfaceView.TAG, String.format("%s: EGL error: 0x%x",
          "After eglCreateContext", error));
    }
    return context;
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.opengl.GLSurfaceView.EGLContextFactory#destroyContext(javax.microedition.khronos.egl.EGL10,
   *      javax.microedition.khronos.egl.EGLDisplay, javax.microedition.khronos.egl.EGLContext)
   */
  public final void destroyContext(EGL10 egl, EGLDisplay display,
      EGLContext context) {
    egl.eglDestroyContext(display, context);
  }
}
