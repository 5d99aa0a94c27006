/*
 * Robolectric tests of Google Play billing through the PlayStore object that Device.phone binds
 * for the billing intent. They cover setup, product details, restoring purchases and buying. Each
 * test configures the phone and its products before launching Game, then sends the engine event
 * that starts billing setup. billing() keeps running frames until the engine receives the expected
 * billing call.
 */
package com.brisalin.store.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import com.android.vending.billing.PlayStore;
import com.brisalin.host.Device;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

  /** Runs frames until a billing call starting with last arrives; returns the billing calls. */
  private static List<String> billing(Device d, String last) {
    // Runs at most 50 frames. The pattern must match the whole call text, so initialize counts
    // only when followed by true or false, and the other names count only as whole words.
    for (int i = 0; i < 50; i++) {
      d.frame();
      List<String> l = d.calls().stream().filter(c -> c.matches("initialize (true|false)"
          + "|(addIntentoryItem|inventoryResult|inAppPurchase|consume|clearInventory)\\b.*")).toList();
      // Returns when any kept call starts with last, with the earlier billing calls in the list
      // too. After 50 frames with no match, the error lists every call received.
      if (l.stream().anyMatch(c -> c.startsWith(last))) {
        return l;
      }
    }
    throw new AssertionError("no " + last + " in " + d.calls());
  }

  private static Device setUp() {
    Device d = Device.launch();
    // This event starts billing setup, and waiting for initialize means each test begins with the
    // store either bound or refused.
    d.send(-16777215, "");
    billing(d, "initialize");
    return d;
  }

  @Test
  public void setupSaysWhetherTheStoreBinds() {
    Device.phone();
    Device d = setUp();
    assertEquals(List.of("initialize true"), billing(d, "initialize"));
    d.stop();
    // After the first game stops, the bind action is declared unbindable, so a fresh launch
    // reports initialize false.
    shadowOf(RuntimeEnvironment.getApplication())
        .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    assertEquals(List.of("initialize false"), billing(setUp(), "initialize"));
  }

  @Test
  public void detailsOfKnownProductsOnly() {
    Device.phone().addProduct("gem", "Gem", "Shiny", "$1");
    Device d = setUp();
    d.send(-16777212, "gem");
    d.send(-16777212, "nope");
    // Only the known SKU adds an item, and each request ends with inventoryResult 0.
    assertEquals(List.of("initialize true", "addIntentoryItem gem Gem Shiny $1 inapp",
        "inventoryResult 0", "inventoryResult 0"), billing(d, "inventoryResult"));
  }

  @Test
  public void restoreWithNothingOwned() {
    Device.phone();
    Device d = setUp();
    // When nothing is owned, restore clears the engine's inventory and then reports 0.
    d.send(-16777213, "");
    assertEquals(List.of("initialize true", "clearInventory", "inventoryResult 0"),
        billing(d, "inventoryResult"));
  }

  @Test
  public void buyRefusedByDefault() {
    Device.phone().addProduct("gem", "Gem", "Shiny", "$1");
    Device d = setUp();
    d.send(-16777214, "gem", "dev");
    // With buys not allowed, the answer has code 3, and every field except the SKU is empty, hence
    // the spaces.
    assertEquals(List.of("initialize true", "inAppPurchase 3   gem  "), billing(d, "inAppPurchase"));
  }

  @Test
  public void buySignedWithAnotherKeyFails() throws Exception {
    PlayStore store = Device.phone();
    store.addProduct("gem", "Gem", "Shiny", "$1");
    store.allowBuys(true);
    Device d = setUp();
    d.send(-786431, "");
    d.send(-16777214, "gem", "dev");
    d.frame();
    IntentSenderRequest buy = shadowOf(d.game).getLastIntentSenderRequest();
    assertEquals(GoogleStoreBilling.BUY_REQUEST, buy.requestCode);
    // Sending the request starts the store's purchase activity, whose INAPP_PURCHASE_DATA extra is
    // the JSON to sign.
    buy.send();
    String json = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
        .getStringExtra("INAPP_PURCHASE_DATA");
    // The JSON is signed with a fresh 2048-bit RSA key, so the signature is well formed but made
    // with a key other than the one the purchase is checked against.
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(2048);
    Signature s = Signature.getInstance("SHA1withRSA");
    s.initSign(gen.generateKeyPair().getPrivate());
    s.update(json.getBytes(StandardCharsets.UTF_8));
    Intent result = new Intent().putExtra("RESPONSE_CODE", 0)
        .putExtra("INAPP_PURCHASE_DATA", json)
        .putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString(s.sign(), Base64.DEFAULT));
    // onActivityResult is called by reflection with RESULT_OK and response code 0, as for a
    // successful buy.
    ReflectionHelpers.callInstanceMethod(d.game, "onActivityResult",
        ClassParameter.from(int.class, GoogleStoreBilling.BUY_REQUEST),
        ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, result));
    List<String> calls = billing(d, "inAppPurchase");
    // The engine gets a nonzero result for the purchase, and the store consumes nothing.
    assertTrue(calls.get(1), calls.get(1).matches("inAppPurchase [1-9]\\d* .*"));
    assertEquals(2, calls.size());
    assertEquals(List.of(), store.consumed());
  }
}
