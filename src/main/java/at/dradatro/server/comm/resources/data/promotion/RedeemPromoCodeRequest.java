package at.dradatro.server.comm.resources.data.promotion;

/**
 * Body of a promo code redemption: the code, the device (udid, screen size) and its language.
 */
public class RedeemPromoCodeRequest {

	private String code;
	private String language;
	private String udid;
	private String screenSize;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}
}
