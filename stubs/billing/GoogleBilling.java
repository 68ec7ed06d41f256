/* Stand-in for Google Play billing: every purchase is left unpaid. */
package billing;

public class GoogleBilling {
	public interface Store {
		/** The purchase token, or null when the purchase is not paid. */
		String buy(String productId);
	}

	public static volatile Store store = productId -> null;

	public static String buy(String productId) {
		return store.buy(productId);
	}
}
