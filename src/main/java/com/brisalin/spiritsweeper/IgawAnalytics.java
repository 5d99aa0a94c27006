/*
 * Implements the billing bridge callbacks by forwarding each value to an Igaw analytics call. The
 * two int codes become age and gender, and the strings become the user id and purchase, retention
 * and first-time-experience events. onBillingReady starts an analytics session and
 * onInventoryLoaded ends it. setActivity starts application tracking after handing the activity to
 * the superclass.
 */
package com.brisalin.spiritsweeper;

import android.app.Activity;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.adbrix.interfaces.ADBrixInterface.CohortVariable;
import com.brisalin.bridge.BillingBridge;

public final class IgawAnalytics extends BillingBridge {

	@Override
	public final void onResponseCode(int code) {
		IgawCommon.setAge(code);
	}

	@Override
	public final void onConsumeCode(int code) {
		IgawCommon.setGender(code);
	}

	@Override
	public final void onSkuDetails(String skuDetails) {
		IgawCommon.setUserId(skuDetails);
	}

	@Override
	public final void onBillingReady() {
		IgawCommon.startSession(activity);
	}

	@Override
	public final void onPurchaseData(String purchaseData) {
		IgawAdbrix.buy(purchaseData);
	}

	@Override
	public final void onProductDetails(String productDetails) {
		IgawAdbrix.retention(productDetails);
	}

	@Override
	public final void onPurchaseResult(int code, String message) {
		// Only result codes 0, 1 and 2 map to cohorts 1 to 3. Any other code leaves var null and
		// the message is dropped. For example, code 1 sets COHORT_2 to the message.
		CohortVariable var = null;
		switch (code) {
			case 0:
				var = CohortVariable.COHORT_1;
				break;
			case 1:
				var = CohortVariable.COHORT_2;
				break;
			case 2:
				var = CohortVariable.COHORT_3;
				break;
		}
		if (var == null) {
			return;
		}
		IgawAdbrix.setCustomCohort(var, message);
	}

	@Override
	public final void onInventoryLoaded() {
		IgawCommon.endSession();
	}

	@Override
	public final void onError(String errorMessage) {
		IgawAdbrix.firstTimeExperience(errorMessage);
	}

	@Override
	public final void setActivity(Activity activity) {
		super.setActivity(activity);
		IgawCommon.startApplication(activity);
	}

};
