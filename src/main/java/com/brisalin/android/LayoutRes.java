/*
 * Gives generated layout resource ids fixed names for the activity.
 */
package com.brisalin.android;

public final class LayoutRes {
  public static final int gameLayout = R.layout.gamepulse;
  
  public static final int splashLayout = R.layout.splash;
}
