package at.dradatro.server.comm.resources.data.promotion;

/**
 * Answer of a redeemed promo code (also the promotion of the "me" answer): the welcome texts that
 * the app shows, and the features that the promotion unlocks.
 */
public class RedeemPromoCodeResponse {

	private Integer statusCode;
	private String welcomeTitle;
	private String welcomeMessage;
	private ProductSettings features;

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public String getWelcomeTitle() {
		return welcomeTitle;
	}

	public void setWelcomeTitle(String welcomeTitle) {
		this.welcomeTitle = welcomeTitle;
	}

	public String getWelcomeMessage() {
		return welcomeMessage;
	}

	public void setWelcomeMessage(String welcomeMessage) {
		this.welcomeMessage = welcomeMessage;
	}

	public ProductSettings getFeatures() {
		return features;
	}

	public void setFeatures(ProductSettings features) {
		this.features = features;
	}
}
