package com.brisalin.android;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.brisalin.billing.WispBilling;
import com.brisalin.ui.touch.MotionEventManager;

/**
 * GL view that owns the renderer and feeds touches to the motion manager that renderer flushes
 * each frame.
 */
public class GameSurfaceView extends GLSurfaceView implements
		View.OnTouchListener {

	public static void stopRendering() {
	}

	public static void destroyRendering() {
	}

	/** The Constant TAG. */
	static String TAG = "Brisalin";

	/** The motion event manager. */
	private final MotionEventManager motionEvents = new MotionEventManager();

	/** The GL Renderer. */
	private final GameRenderer renderer;
	
	/** The billing system. */
	private WispBilling billing;

	/**
	 * Instantiates a new game surface view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attribute set
	 */
	public GameSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Touches go through onTouch to the motion manager.
		this.setOnTouchListener(this);
		// The context factory and config chooser must be set before setRenderer; GLSurfaceView
		// throws if they are set afterwards.
		this.setEGLContextFactory(new EglContextFactory());
		this.setEGLConfigChooser(new EglConfigChooser());
		this.renderer = new GameRenderer(context,
				this.motionEvents);
		this.setRenderer(this.renderer);
		this.requestFocus();
		this.setFocusableInTouchMode(true);
	}
	
	/**
	 * Sets the billing system.
	 * 
	 * @param billing
	 *            the in app billing provider
	 */
	public final void setBilling(WispBilling billing) {
		this.billing = billing;
		this.renderer.setBilling(this.billing);
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see android.opengl.GLSurfaceView#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.opengl.GLSurfaceView#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 *      android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return this.motionEvents.handleMotionEvent(event);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.opengl.GLSurfaceView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only when onTouch returns false; the event is still reported as consumed.
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.view.SurfaceView#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Native render resources are released on the GL thread, between frames, before the base
		// class tears down the surface.
		queueEvent(GameRenderer::releaseNative);
		super.surfaceDestroyed(holder);
	}

}
