package at.dradatro.server.comm.resources.data.gold;

/**
 * Body of the request that has the server verify a gold purchase.
 */
public class PurchaseGoldRequest {

	private GoldPurchase purchase;

	public GoldPurchase getPurchase() {
		return purchase;
	}

	public void setPurchase(GoldPurchase purchase) {
		this.purchase = purchase;
	}
}
