package at.dradatro.server.comm.resources.data.gold.v2;

/**
 * Answer of the verification of a gold purchase: the purchase that the server recorded.
 */
public class PurchaseGoldResponseV2 {

	private PurchaseData data;

	public PurchaseData getData() {
		return data;
	}

	public void setData(PurchaseData data) {
		this.data = data;
	}
}
