// Stand-in for the in-app billing helper's Purchase: an owned product.
package purchase;

public class Purchase {
	private final String mSku;

	public Purchase(final String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + mSku;
	}
}
