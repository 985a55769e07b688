package at.dradatro.server.comm.resources.data.user;

import at.dradatro.server.comm.resources.data.notifications.Notification;
import at.dradatro.server.comm.resources.data.promotion.ProductSettings;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Answer of the "me" request: the user's data and settings, the user's abilities (by name), the
 * products and promotion that the user has, and notifications to show.
 */
public class MeResponse {

	private UserInfoResponse userInfo;
	private HashMap<String, Boolean> abilities;
	private RedeemPromoCodeResponse promotion;
	private ProductSettings products;
	private List<Notification> notifications;

	public UserInfoResponse getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoResponse userInfo) {
		this.userInfo = userInfo;
	}

	public HashMap<String, Boolean> getAbilities() {
		return abilities;
	}

	public void setAbilities(HashMap<String, Boolean> abilities) {
		this.abilities = abilities;
	}

	public RedeemPromoCodeResponse getPromotion() {
		return promotion;
	}

	public void setPromotion(RedeemPromoCodeResponse promotion) {
		this.promotion = promotion;
	}

	public ProductSettings getProducts() {
		return products;
	}

	public void setProducts(ProductSettings products) {
		this.products = products;
	}

	public List<Notification> getNotifications() {
		return notifications;
	}

	public void setNotifications(List<Notification> notifications) {
		this.notifications = notifications;
	}

	@Override
	public String toString() {
		return "MeResponse [userInfo=" + userInfo + ", abilities=" + abilities + "]";
	}
}
