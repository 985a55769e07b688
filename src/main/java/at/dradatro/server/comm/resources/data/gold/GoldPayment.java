package at.dradatro.server.comm.resources.data.gold;

/**
 * How a gold purchase was paid: the store, its receipt and when.
 */
public class GoldPayment {

	private String type;
	private String provider;
	private String receipt;
	private long purchasedAt;
	private int purchasedAtTimezoneOffset;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public long getPurchasedAt() {
		return purchasedAt;
	}

	public void setPurchasedAt(long purchasedAt) {
		this.purchasedAt = purchasedAt;
	}

	public int getPurchasedAtTimezoneOffset() {
		return purchasedAtTimezoneOffset;
	}

	public void setPurchasedAtTimezoneOffset(int purchasedAtTimezoneOffset) {
		this.purchasedAtTimezoneOffset = purchasedAtTimezoneOffset;
	}
}
