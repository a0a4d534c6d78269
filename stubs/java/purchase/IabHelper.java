// Stand-in for the in-app billing helper (IabHelper) and the store service behind it: no store can
// be reached here. Setup and the inventory query succeed with nothing owned unless a product was
// marked owned (only tests do that); a purchase always fails, as for an unpaid user.
package purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	/** Products the store reports as owned. */
	static final Set<String> sOwned = new HashSet<String>();

	private boolean mDisposed;

	public IabHelper(final Context ctx, final String base64PublicKey) {
	}

	public void enableDebugLogging(final boolean enable) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory();
		for (final String sku : sOwned) {
			inventory.mPurchaseMap.put(sku, new Purchase(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode, final OnIabPurchaseFinishedListener listener, final String extraData) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Purchase failed: " + sku + " is not paid."), null);
	}

	public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
		return false;
	}

	public void dispose() {
		mDisposed = true;
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}
}
