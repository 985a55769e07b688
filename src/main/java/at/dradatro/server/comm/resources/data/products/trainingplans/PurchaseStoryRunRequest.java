/*
 * Collects the data of a story run purchase: the story run key, the purchase token and
 * verification strings, a timestamp, a price and a currency. All six fields are nullable and
 * stored exactly as set, with no parsing or checking. toString joins them into one line for
 * logging.
 */
package at.dradatro.server.comm.resources.data.products.trainingplans;

public class PurchaseStoryRunRequest {
    private String currency;
    /**
     * A boxed Float, so null means no price was given. Binary floats cannot hold most decimal
     * amounts exactly; 0.99, for example, is stored as the nearest float.
     */
    private Float price;
    /**
     * Kept as text; nothing here parses it as a date, so any format the caller sends is stored
     * unchanged.
     */
    private String purchaseTimestamp;
    private String purchaseToken;
    private String purchaseVerification;
    private String storyRunKey;

    public String getCurrency() {
        return currency;
    }

    public Float getPrice() {
        return price;
    }

    public String getPurchaseTimestamp() {
        return purchaseTimestamp;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPurchaseVerification() {
        return purchaseVerification;
    }

    public String getStoryRunKey() {
        return storyRunKey;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public void setPurchaseTimestamp(String purchaseTimestamp) {
        this.purchaseTimestamp = purchaseTimestamp;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseVerification(String purchaseVerification) {
        this.purchaseVerification = purchaseVerification;
    }

    public void setStoryRunKey(String storyRunKey) {
        this.storyRunKey = storyRunKey;
    }

    @Override
    public String toString() {
        // Writes the token and verification strings in full, so the logged text contains them word
        // for word; unset fields appear as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("PurchaseStoryRunRequest [storyRunKey=");
        builder.append(storyRunKey);
        builder.append(", purchaseToken=");
        builder.append(purchaseToken);
        builder.append(", purchaseVerification=");
        builder.append(purchaseVerification);
        builder.append(", purchaseTimestamp=");
        builder.append(purchaseTimestamp);
        builder.append(", price=");
        builder.append(price);
        builder.append(", currency=");
        builder.append(currency);
        builder.append("]");
        return builder.toString();
    }

}
