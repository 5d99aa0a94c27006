package com.brisalin.android;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Asks EGL for configs with at least 4 bits per colour and the renderable bit, then takes the
 * first with exactly 5, 6, 5 colour bits and no alpha.
 */
final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

  /** The OpenGL ES 2.0 renderable type bit. */
  private static int rendererTypeBit = 4;

  /** The configuration chooser specification. */
  private static int[] configSpec = { EGL10.EGL_RED_SIZE, 4,
      EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE, 4,
      EGL10.EGL_RENDERABLE_TYPE, rendererTypeBit, EGL10.EGL_NONE };

  /** The value buffer. */
  private int[] valueBuffer = new int[1];

  /** The red size of a configuration. */
  protected int redSize = 5;

  /** The green size of a configuration. */
  protected int greenSize = 6;

  /** The blue size of a configuration. */
  protected int blueSize = 5;

  /** The alpha size of a configuration. */
  protected int alphaSize = 0;

  /** The depth size of a configuration. */
  protected int depthSize = 0;

  /** The stencil size of a configuration. */
  protected int stencilSize = 0;

  /**
   * Gets the configuration attributes.
   * 
   * @param egl
   *            the EGL
   * @param display
   *            the display
   * @param config
   *            the configuration
   * @param attribute
   *            the attribute
   * @return the configuration attributes
   */
  private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config,
      int attribute) {
    // A failed query reads as 0, which passes the depth and stencil minimums of 0 and the alpha
    // check, but fails the colour checks.
    int ret;
    final boolean success = egl.eglGetConfigAttrib(display, config, attribute,
        this.valueBuffer);
    if (success) {
      ret = this.valueBuffer[0];
    } else {
      ret = 0;
    }
    return ret;
  }

  /**
   * Search for a matching configuration.
   * 
   * @param egl
   *            the EGL
   * @param display
   *            the display
   * @param configs
   *            array of available configurations
   * @return the matching configuration
   */
  private EGLConfig findMatchingConfig(EGL10 egl, EGLDisplay display,
      EGLConfig[] configs) {
    // Stays null when no config matches exactly, and chooseConfig returns that null as is.
    EGLConfig ret = null;
    for (final EGLConfig config : configs) {
      final int depth = this.getConfigAttrib(egl, display, config,
          EGL10.EGL_DEPTH_SIZE);
      final int stencil = this.getConfigAttrib(egl, display, config,
          EGL10.EGL_STENCIL_SIZE);
      // With both minimums at 0, depth and stencil never rule a config out.
      if ((depth >= this.depthSize) && (stencil >= this.stencilSize)) {
        final int r = this.getConfigAttrib(egl, display, config,
            EGL10.EGL_RED_SIZE);
        final int g = this.getConfigAttrib(egl, display, config,
            EGL10.EGL_GREEN_SIZE);
        final int b = this.getConfigAttrib(egl, display, config,
            EGL10.EGL_BLUE_SIZE);
        final int a = this.getConfigAttrib(egl, display, config,
            EGL10.EGL_ALPHA_SIZE);
        if ((r == this.redSize) && (g == this.greenSize)
            && (b == this.blueSize) && (a == this.alphaSize)) {
          ret = config;
          break;
        }
      }
    }
    return ret;
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.opengl.GLSurfaceView.EGLConfigChooser#chooseConfig(javax.microedition.khronos.egl.EGL10,
   *      javax.microedition.khronos.egl.EGLDisplay)
   */
  public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    int[] num_config = new int[1];
    // The first call only counts matches; the second fills an array of that size.
    egl.eglChooseConfig(display, configSpec, null, 0, num_config);
    int numConfigs = num_config[0];
    // Throws when no config meets the spec at all.
    if (numConfigs <= 0) {
      throw new IllegalArgumentException("No configs match configSpec");
    }
    EGLConfig[] configs = new EGLConfig[numConfigs];
    egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);
    return this.findMatchingConfig(egl, display, configs);
  }
}
