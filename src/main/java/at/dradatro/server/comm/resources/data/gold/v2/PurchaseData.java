package at.dradatro.server.comm.resources.data.gold.v2;

/**
 * The purchase that the server recorded.
 */
public class PurchaseData {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
