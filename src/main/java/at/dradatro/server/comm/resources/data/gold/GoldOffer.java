package at.dradatro.server.comm.resources.data.gold;

/**
 * What was bought for which price.
 */
public class GoldOffer {

	private GoldProduct product;
	private GoldPrice price;

	public GoldProduct getProduct() {
		return product;
	}

	public void setProduct(GoldProduct product) {
		this.product = product;
	}

	public GoldPrice getPrice() {
		return price;
	}

	public void setPrice(GoldPrice price) {
		this.price = price;
	}
}
