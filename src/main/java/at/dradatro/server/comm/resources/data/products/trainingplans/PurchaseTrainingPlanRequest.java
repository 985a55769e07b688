/*
 * Gathers the data of a training plan purchase: a plan id, a purchase token and verification, a
 * requested training start date, a purchase timestamp, a price and a currency. The fields are
 * independent nullable values set and read through accessors, with no validation here, and
 * toString prints them for logging. It shares five fields with PurchaseStoryRunRequest, but has a
 * numeric plan id and a start date in place of the story run key.
 */
package at.dradatro.server.comm.resources.data.products.trainingplans;

public class PurchaseTrainingPlanRequest {
    private String currency;
    private Float price;
    private String purchaseTimestamp;
    private String purchaseToken;
    private String purchaseVerification;
    /**
     * Integer rather than int, so a missing id reads as null; unboxing it to int throws
     * NullPointerException.
     */
    private Integer trainingPlanId;
    /**
     * A plain string; nothing here parses it or compares it with purchaseTimestamp.
     */
    private String trainingStartDate;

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

    public Integer getTrainingPlanId() {
        return trainingPlanId;
    }

    public String getTrainingStartDate() {
        return trainingStartDate;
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

    public void setTrainingPlanId(Integer trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public void setTrainingStartDate(String trainingStartDate) {
        this.trainingStartDate = trainingStartDate;
    }

    @Override
    public String toString() {
        // Prints in this order: plan id, token, verification, start date, timestamp, price,
        // currency. A price of 4.5f prints as "price=4.5".
        StringBuilder builder = new StringBuilder();
        builder.append("PurchaseTrainingPlanRequest [trainingPlanId=");
        builder.append(trainingPlanId);
        builder.append(", purchaseToken=");
        builder.append(purchaseToken);
        builder.append(", purchaseVerification=");
        builder.append(purchaseVerification);
        builder.append(", trainingStartDate=");
        builder.append(trainingStartDate);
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
