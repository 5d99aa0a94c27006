/*
 * Hosts a native game in a full-screen activity and acts as the GameHost that the renderer queries
 * for shared objects. onCreate builds the subsystems in dependency order, using abstract factory
 * methods for billing, social, action, state and platform hosts. It then hands them to the event
 * factory and pushes paths, device details and screen metrics to native code. Lifecycle callbacks
 * forward start, resume, pause, stop and destroy to native code, the surface view and the
 * subsystems that track them. Key events are filtered before reaching the key tracker.
 */
package com.brisalin.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brisalin.account.AccountManager;
import com.brisalin.ads.AdManager;
import com.brisalin.async.EventRequester;
import com.brisalin.async.event.EventFactory;
import com.brisalin.audio.AudioSystem;
import com.brisalin.battery.BatteryController;
import com.brisalin.billing.WispBilling;
import com.brisalin.bridge.BillingBridge;
import com.brisalin.task.SocialCallback;
import com.brisalin.http.HttpRequester;
import com.brisalin.input.TextInputEventDispatcher;
import com.brisalin.input.key.KeyEventManager;
import com.brisalin.payload.EventPayload;
import com.brisalin.push.PushRegistrar;
import com.brisalin.social.WispSocial;

import java.util.Locale;

/**
 * Activity that hosts the native game.
 */
public abstract class GameActivity extends Activity implements GameHost {

  /**
   * A false result makes both key callbacks report the event as unhandled without touching the
   * tracker; every other code, back included, is handled.
   */
  private static boolean shouldHandleKey(final int keyCode) {
    boolean ret;
    // Home and volume keys are left to the system.
    switch (keyCode) {
    case KeyEvent.KEYCODE_HOME:
    case KeyEvent.KEYCODE_VOLUME_UP:
    case KeyEvent.KEYCODE_VOLUME_DOWN:
      ret = false;
      break;
    default:
      ret = true;
      break;
    }
    return ret;
  }

  /** The rendering surface. */
  private GameSurfaceView surfaceView;

  /** The keep screen on wake lock. */
  private PowerManager.WakeLock wakeLock;

  /** The text input event dispatcher. */
  private TextInputEventDispatcher textInput = new TextInputEventDispatcher();

  /** The persistent data store. */
  private SocialCallback dataStore = new SocialCallback();

  /** The key state tracker. */
  private KeyEventManager keyEvents = new KeyEventManager();
  
  /**
   * Built with this activity and the data store; dataStore is declared above, so in-order field
   * initialisation has already created it.
   */
  private PushRegistrar pushManager = new PushRegistrar(this, dataStore);

  /** The audio system. */
  private AudioSystem audio;

  /** The http downloader. */
  private HttpRequester httpRequester;

  /** The async task executor. */
  private EventRequester asyncExecutor;

  /** The event dispatcher. */
  private EventFactory eventManager;

  /** The billing system. */
  private WispBilling billing;

  /** The social system. */
  private WispSocial social;

  /** The action host. */
  private AccountManager actionHost;

  /** The state host. */
  private BillingBridge stateHost;

  /** The platform host. */
  private EventPayload platformHost;

  /** The UI manager. */
  private AdManager ui;
  
  /** The battery monitor. */
  private BatteryController battery;

  /**
   * {@inheritDoc}
   */
  @Override
  public final EventRequester getAsyncExecutor() {
    // Null until onCreate creates the executor, and null again once onDestroy clears it.
    return this.asyncExecutor;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final EventFactory getEventManager() {
    // Null until onCreate builds the event factory.
    return this.eventManager;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final TextInputEventDispatcher getTextInputDispatcher() {
    // Created with the activity and never reassigned, so this is available even before onCreate.
    return this.textInput;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final HttpRequester getHttpRequester() {
    return this.httpRequester;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final SocialCallback getDataStore() {
    return this.dataStore;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final KeyEventManager getKeyEventManager() {
    return this.keyEvents;
  }
  
  /**
   * Not part of GameHost, so code holding only that interface cannot reach the push registrar.
   */
  public final PushRegistrar getPushManager() {
	  return this.pushManager;
  }

  /**
   * Creates the billing system.
   * 
   * @param activity
   *            the activity
   * @return the in app billing provider
   */
  protected abstract WispBilling createBilling(
      Activity activity);

  /**
   * Creates the social system.
   * 
   * @return the social provider
   */
  protected abstract WispSocial createSocial();

  /**
   * Creates the action host.
   * 
   * @return the action host.
   */
  protected abstract AccountManager createActionHost();

  /**
   * Creates the state host.
   * 
   * @return the state host
   */
  protected abstract BillingBridge createStateHost();

  /**
   * Creates the platform host.
   * 
   * @return the platform host
   */
  protected abstract EventPayload createPlatformHost();
  
  /**
   * Falls back to the empty string when the package manager cannot find this package.
   */
  private String getVersionName() {
    String ret = "";
    try {
      ret = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (final PackageManager.NameNotFoundException e) {
    }
    return ret;
  }

  /**
   * Returns the code as text, or "0" when the lookup fails, because the native setter takes a
   * string.
   */
  private String getVersionCode() {
    int ret = 0;
    try {
      ret = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    } catch (final PackageManager.NameNotFoundException e) {
    }
    return String.valueOf(ret);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onActivityResult(int, int,
   *      android.content.Intent)
   */
  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    // Both are null until onCreate creates them; each receives every result, whatever its request
    // code, social first.
    if (this.social != null) {
      this.social.onActivityResult(requestCode, resultCode, data);
    }
    if (this.billing != null) {
      this.billing.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Build.VERSION.SDK is the API level as a string; at API 8 or lower, HTTP keep-alive is turned
    // off for the whole process.
    if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.FROYO) {
      System.setProperty("http.keepAlive", "false");
    }
    // Window features must be requested before setContentView below, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Inflating the layout constructs the surface view and its renderer, which reads shared
    // objects from this activity through GameHost at that moment.
    setContentView(LayoutRes.gameLayout);
    this.surfaceView = (GameSurfaceView) this
        .findViewById(ResourceIds.surfaceViewId);
    // The content frame's first child is the root of the layout just inflated; the executor is
    // started against it.
    final View rootView = ((ViewGroup) this
        .findViewById(android.R.id.content)).getChildAt(0);
    
    this.battery = new BatteryController(this);
    
    this.httpRequester = new HttpRequester(this.dataStore);
    this.asyncExecutor = new EventRequester();
    this.asyncExecutor.startWithView(rootView);
    this.audio = new AudioSystem(this.getApplicationContext());
    this.audio.init();
    this.billing = this.createBilling(this);
    this.billing.attach(this, this.dataStore);
    this.social = this.createSocial();
    this.actionHost = this.createActionHost();
    this.actionHost.setActivity(this);
    this.stateHost = this.createStateHost();
    this.stateHost.setActivity(this);
    this.platformHost = this.createPlatformHost();
    this.ui = new AdManager(this);
    // Built after every subsystem it takes as an argument; moving it earlier would hand it null
    // references.
    this.eventManager = new EventFactory(this, this.billing,
        this.social, this.actionHost, this.stateHost, this.httpRequester,
        this.textInput, this.ui, this.audio,  this.platformHost, this.pushManager);
    
    // Set the system language
    final String language = Locale.getDefault().getLanguage();
    // Passes the cache, files, external storage and APK paths plus the default locale's language
    // code, such as "en", before the platform setters below.
    NativeGameActivity.initGame(getCacheDir().getAbsolutePath(),getFilesDir().getAbsolutePath(),
    		Environment.getExternalStorageDirectory().getAbsolutePath(), getApplicationInfo().sourceDir, language);
    
    // Set the platform variables
    NativeGameActivity.setOSVersion(System.getProperty("os.version"));
    final TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	// A null or whitespace-only number becomes "", so native code never gets null; for example "
	// " gives "", while a real number passes untrimmed.
	final String phoneNumber = telephonyManager.getLine1Number() == null || telephonyManager.getLine1Number().trim().equals("") ? "" : telephonyManager.getLine1Number();
    NativeGameActivity.setPhoneNumber(phoneNumber);
    NativeGameActivity.setAppVersionCode(getVersionCode());
    NativeGameActivity.setAppVersionName(getVersionName());
    NativeGameActivity.setDeviceModelName(Build.MODEL);
    NativeGameActivity.setFirmwareVersion(Build.VERSION.RELEASE);
    NativeGameActivity.setPushID(pushManager.getRegistrationId());
    NativeGameActivity.setPackageName(getPackageName());
    NativeGameActivity.setMarketURL("market://details?id=" + getPackageName());
    
    // Setup the screen metrics
    final DisplayMetrics metrics = new DisplayMetrics();
    final Display display = getWindowManager().getDefaultDisplay();
    display.getMetrics(metrics);
    // Sizes are pixels for the display's current orientation; density is the scale factor, xdpi
    // and ydpi physical dots per inch.
    NativeGameActivity.setScreenMetrics(metrics.widthPixels, metrics.heightPixels, metrics.density, metrics.xdpi, metrics.ydpi);
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onDestroy()
   */
  @Override
  protected void onDestroy() {
    // The action host is torn down before the framework's destroy; clearing the executor
    // afterwards makes getAsyncExecutor return null.
    this.actionHost.destroy();
    super.onDestroy();
    this.pushManager.unregister();
    GameSurfaceView.destroyRendering();
    NativeGameActivity.releaseGame();
    this.audio.release();
    this.asyncExecutor.shutdown();
    this.asyncExecutor = null;
    this.billing.connect();
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
    // Filtered keys go to the system; the event flagged as a long press is consumed without
    // reaching the tracker; all others return the tracker's answer.
    boolean ret;
    if (!shouldHandleKey(keyCode)) {
      ret = false;
    } else if (keyEvent.isLongPress()) {
      ret = true;
    } else {
      ret = this.keyEvents.handleKeyEvent(keyEvent);
    }
    return ret;
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
   */
  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent keyEvent) {
    // With no long-press check here, releasing a held key still reaches the tracker.
    boolean ret;
    if (!shouldHandleKey(keyCode)) {
      ret = false;
    } else {
      ret = this.keyEvents.handleKeyEvent(keyEvent);
    }
    return ret;
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onPause()
   */
  @Override
  protected void onPause() {
	super.onPause();
    this.battery.stopMonitoring();
    // Released and dropped so onResume can take a new lock; the null check covers a pause with no
    // lock held.
    if (this.wakeLock != null) {
      this.wakeLock.release();
      this.wakeLock = null;
    }
    
    // Native code is paused before the surface view stops its GL thread and the other subsystems
    // pause.
    NativeGameActivity.onPause();
    this.surfaceView.onPause();
    this.billing.onPause();
    this.audio.deactivate();
    this.actionHost.pause();
    this.stateHost.onInventoryLoaded();
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onResume()
   */
  @SuppressWarnings("deprecation")
  @Override
  protected void onResume() {
    super.onResume();
    this.battery.startMonitoring();

    // A new screen-bright wake lock is taken on each resume and held without a timeout until
    // onPause releases it; the flag is deprecated, hence the suppression.
    final PowerManager pm = (PowerManager) this
        .getSystemService(Context.POWER_SERVICE);
    this.wakeLock = pm.newWakeLock(
        PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
        "brisalin.screen_bright_wake_lock");
    this.wakeLock.acquire();

    NativeGameActivity.onResume();
    this.surfaceView.onResume();
    this.billing.onResume();
    this.audio.activate();
    this.social.onInitialize();
    this.actionHost.resume();
    this.stateHost.onBillingReady();
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onStart()
   */
  @Override
  protected void onStart() {
    super.onStart();
	NativeGameActivity.onStart();
    // Pushes billing through the surface view to the renderer on each start, after onCreate
    // created it.
    this.surfaceView.setBilling(this.billing);
    this.billing.onStart();
  }

  /**
   * {@inheritDoc}
   * 
   * @see android.app.Activity#onStop()
   */
  @Override
  protected void onStop() {
	  super.onStop();
	  NativeGameActivity.onStop();
	  GameSurfaceView.stopRendering();
	  this.billing.onStop();
  }

}
