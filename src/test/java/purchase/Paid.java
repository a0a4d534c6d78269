package purchase;

/** Tests only: tells the billing stand-in that the user has paid for a product. */
public final class Paid {
	private Paid() {
	}

	public static void set(String sku) {
		IabHelper.sOwned.add(sku);
	}

	public static void clear() {
		IabHelper.sOwned.clear();
	}
}
