/*
 * Exposes generated view ids so the activity can find its views.
 */
package com.brisalin.android;

public final class ResourceIds {
  public static final int secondaryId = R.id.body;
  
  public static final int surfaceViewId = R.id.gameSurfaceView;
}
