/*
 * Talks to the Play billing service over a bound AIDL interface and reports every outcome through
 * WispBilling's queue methods. disconnect must run first, and onServiceConnected must arrive
 * before queryDetails, restore or queryPurchases, because they call service directly. A purchase
 * started by queryPurchases comes back through onActivityResult, which verifies it, reports it and
 * then consumes it. The sku being bought is kept in buying so that a failed result can still name
 * it.
 */
package com.brisalin.store.google;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import com.android.vending.billing.IInAppBillingService;
import com.brisalin.billing.WispBilling;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing through Google Play's in-app billing service, version 3.
 *
 * WispBilling's method names are labels that don't say what the game asks of them:
 * disconnect() binds the service and reports whether in-app items are supported; connect()
 * unbinds; queryDetails(sku) reports that item's details; restore() clears the inventory and
 * reports the owned purchases; queryPurchases(sku, payload) buys sku with payload as developer
 * payload. Purchases are reported only when their signature checks against the given public key.
 */
public class GoogleStoreBilling extends WispBilling {

  /** Request code of the buy screen. */
  public static final int BUY_REQUEST = 10001;

  /**
   * Response code sent when a call throws, when the result extras lack a code, or when a signature
   * fails to verify.
   */
  private static final int ERROR = 6;

  private final String publicKey;
  private final String pkg;
  private IInAppBillingService service;
  private boolean bound;
  /**
   * Sku of the last queryPurchases call; it starts empty and is reported when the buy result
   * carries no verified purchase.
   */
  private String buying = "";

  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
      service = IInAppBillingService.Stub.asInterface(binder);
      boolean supported;
      try {
        // Billing API version 3 with type inapp; only response 0 counts as supported, and a
        // RemoteException reports unsupported.
        supported = service.isBillingSupported(3, pkg, "inapp") == 0;
      } catch (final RemoteException e) {
        supported = false;
      }
      // Initialization is reported once the binding connects, or directly by disconnect if binding
      // fails.
      queueInitialize(supported);
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
      // Cleared when the service process goes away; later calls then find no service.
      service = null;
    }
  };

  public GoogleStoreBilling(final Activity activity, final String publicKey) {
    super(activity);
    this.publicKey = publicKey;
    this.pkg = activity.getPackageName();
  }

  @Override
  public void disconnect() {
    final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    // The explicit package limits the bind intent to the Play Store app; bindService returns false
    // when nothing matches.
    bound = activity.bindService(intent.setPackage("com.android.vending"), connection,
        Context.BIND_AUTO_CREATE);
    if (!bound) {
      queueInitialize(false);
    }
  }

  @Override
  public void connect() {
    // The bound flag prevents unbinding a connection that was never bound, which Android rejects
    // with an exception.
    if (bound) {
      activity.unbindService(connection);
      bound = false;
    }
  }

  @Override
  public void queryDetails(final String sku) {
    final Bundle skus = new Bundle();
    // Asks for a single sku under ITEM_ID_LIST.
    skus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(List.of(sku)));
    try {
      final Bundle b = service.getSkuDetails(3, pkg, "inapp", skus);
      // On a nonzero code no items are added, but queueInventoryResult below still runs, so the
      // caller receives the end of the inventory.
      if (b.getInt("RESPONSE_CODE") == 0) {
        for (final String json : b.getStringArrayList("DETAILS_LIST")) {
          final JSONObject o = new JSONObject(json);
          // Missing JSON fields become empty strings through optString.
          queueAddItem(o.optString("productId"), o.optString("title"),
              o.optString("description"), o.optString("price"), o.optString("type"));
        }
      }
    } catch (final RemoteException | JSONException e) {
      // Reported as no details.
    }
    queueInventoryResult();
  }

  @Override
  public void restore() {
    // The inventory is cleared first so that the purchases reported next replace any earlier list.
    queueClearInventory();
    try {
      final Bundle b = service.getPurchases(3, pkg, "inapp", null);
      if (b.getInt("RESPONSE_CODE") == 0) {
        final List<String> data = b.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        final List<String> sigs = b.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The data and signature lists are paired by index; an entry that fails verification is
        // skipped without a report.
        for (int i = 0; i < data.size(); i++) {
          final JSONObject o = verified(data.get(i), sigs.get(i));
          if (o != null) {
            // Restored purchases are reported with code 0 and are not consumed here.
            queuePurchase(0, o.optString("orderId"), o.optString("purchaseToken"),
                o.optString("productId"), data.get(i), sigs.get(i));
          }
        }
      }
    } catch (final RemoteException e) {
      // Reported as nothing owned.
    }
    queueInventoryResult();
  }

  @Override
  public void queryPurchases(final String sku, final String payload) {
    // Stored before the call so that the failure report below and onActivityResult can name the
    // sku.
    buying = sku;
    int response;
    try {
      final Bundle b = service.getBuyIntent(3, pkg, sku, "inapp", payload);
      response = b.getInt("RESPONSE_CODE");
      if (response == 0) {
        final PendingIntent buy = b.getParcelable("BUY_INTENT");
        // On success the method returns here; the outcome arrives later in onActivityResult under
        // BUY_REQUEST.
        activity.startIntentSenderForResult(buy.getIntentSender(), BUY_REQUEST,
            new Intent(), 0, 0, 0);
        return;
      }
    } catch (final RemoteException | IntentSender.SendIntentException e) {
      response = ERROR;
    }
    // Reached on a nonzero response or an exception, and reports the failure with empty ids.
    queuePurchase(response, "", "", sku, "", "");
  }

  /** Reports the buy screen's outcome; a verified purchase is then consumed. */
  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    if (requestCode != BUY_REQUEST) {
      return;
    }
    // A null result intent is replaced with an empty one, so a missing RESPONSE_CODE reads as
    // ERROR.
    final Intent d = data == null ? new Intent() : data;
    int response = d.getIntExtra("RESPONSE_CODE", ERROR);
    final String json = d.getStringExtra("INAPP_PURCHASE_DATA");
    final String sig = d.getStringExtra("INAPP_DATA_SIGNATURE");
    final JSONObject o = response == 0 ? verified(json, sig) : null;
    if (o == null) {
      // A success code whose data fails verification is reported as ERROR; any other code passes
      // through unchanged.
      queuePurchase(response == 0 ? ERROR : response, "", "", buying, "", "");
      return;
    }
    final String productId = o.optString("productId");
    // The purchase is reported before consuming, so the game hears of it even if consumption
    // fails.
    queuePurchase(0, o.optString("orderId"), o.optString("purchaseToken"), productId, json, sig);
    try {
      response = service.consumePurchase(3, pkg, o.optString("purchaseToken"));
    } catch (final RemoteException e) {
      response = ERROR;
    }
    // The consume outcome is reported on its own, with the service's code or ERROR.
    queueConsume(response, productId);
  }

  /** The purchase data as JSON if sig is its SHA1withRSA signature under the public key. */
  private JSONObject verified(final String json, final String sig) {
    try {
      // The key is decoded from its Base64 X.509 form on every call.
      final Signature s = Signature.getInstance("SHA1withRSA");
      s.initVerify(KeyFactory.getInstance("RSA").generatePublic(
          new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
      s.update(json.getBytes(StandardCharsets.UTF_8));
      return s.verify(Base64.decode(sig, Base64.DEFAULT)) ? new JSONObject(json) : null;
    } catch (final GeneralSecurityException | JSONException | RuntimeException e) {
      return null;
    }
  }
}
