// Stand-in for the in-app billing helper's Inventory: the products owned.
package purchase;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(final String sku) {
		return mPurchaseMap.get(sku);
	}
}
