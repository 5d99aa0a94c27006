// Stand-in for the Play store's billing service: an unpaid store, selling only what a test allows.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Answers as a store with no products, nothing owned and buying unavailable (3). A buy, once
 * allowed, owns the item and gives a buy intent carrying the unsigned purchase data as
 * INAPP_PURCHASE_DATA; the store has no key, so it never signs anything.
 */
public class PlayStore extends IInAppBillingService.Stub {
    private final Context context;
    private final Map<String, String> products = new LinkedHashMap<>();
    private final Map<String, String> owned = new LinkedHashMap<>();
    private final List<String> consumed = new ArrayList<>();
    private boolean buys;

    public PlayStore(final Context context) {
        this.context = context;
    }

    public void addProduct(final String sku, final String title, final String description,
            final String price) {
        products.put(sku, new JSONObject(Map.of("productId", sku, "type", "inapp", "title", title,
                "description", description, "price", price)).toString());
    }

    public void allowBuys(final boolean allow) {
        buys = allow;
    }

    /** Tokens of the purchases consumed so far. */
    public List<String> consumed() {
        return consumed;
    }

    /**
     * Always answers 0 for any API version and type, whereas the Play service answers 3 (billing
     * unavailable) for versions it does not support.
     */
    @Override
    public int isBillingSupported(final int apiVersion, final String packageName, final String type) {
        return 0;
    }

    @Override
    public Bundle getSkuDetails(final int apiVersion, final String packageName, final String type,
            final Bundle skus) {
        final ArrayList<String> details = new ArrayList<>();
        for (final String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(sku)) {
                details.add(products.get(sku));
            }
        }
        final Bundle b = answer(0);
        b.putStringArrayList("DETAILS_LIST", details);
        return b;
    }

    @Override
    public Bundle getBuyIntent(final int apiVersion, final String packageName, final String sku,
            final String type, final String developerPayload) {
        if (!buys) {
            return answer(3);
        }
        if (!products.containsKey(sku)) {
            return answer(4);
        }
        // A second buy of an sku that is already owned gets a new token and order here; Play
        // refuses such a buy with 7 (item already owned).
        final int n = owned.size() + consumed.size() + 1;
        final String token = "token" + n;
        final String data = new JSONObject(Map.of("orderId", "order" + n, "packageName", packageName,
                "productId", sku, "purchaseState", 0, "developerPayload", developerPayload,
                "purchaseToken", token)).toString();
        owned.put(token, data);
        final Intent screen = new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("INAPP_PURCHASE_DATA", data);
        final Bundle b = answer(0);
        b.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, n, screen, PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    /**
     * Ignores type and continuationToken and puts every owned purchase in one answer with no
     * INAPP_CONTINUATION_TOKEN, whereas Play pages long lists.
     */
    @Override
    public Bundle getPurchases(final int apiVersion, final String packageName, final String type,
            final String continuationToken) {
        final ArrayList<String> unsigned = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            unsigned.add("");
        }
        final Bundle b = answer(0);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", unsigned);
        return b;
    }

    @Override
    public int consumePurchase(final int apiVersion, final String packageName, final String token) {
        if (owned.remove(token) == null) {
            return 8;
        }
        consumed.add(token);
        return 0;
    }

    private static Bundle answer(final int code) {
        final Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", code);
        return b;
    }
}
