package at.dradatro.server.comm.resources.data.gold;

/**
 * The price of a gold purchase: the store's sku, the currency and the amount.
 */
public class GoldPrice {

	private String sku;
	private String currency;
	private float amount;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
