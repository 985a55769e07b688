package com.dradatro.android.common.util.tracking;

/**
 * The values that go with an Adjust event as callback parameters (see
 * {@link AdjustTracker#trackEvent}): who, where and on what the event happened, the UTM values
 * of the install, and for purchases the product, price and screen.
 */
public class AppSessionData {

    public String userId;
    public String timezoneOffset;
    public String appVersion;
    public boolean currentPro;
    /** null for the first event after the start. */
    public Boolean previousPro;
    public String deviceName;
    public int deviceCategoryId;

    public String utmCampaign;
    public String utmSource;
    public String utmMedium;
    public String utmContent;
    public String utmTerm;
    public String utmAttributionTimestamp;
    public String experiments;
    public String store;
    public Boolean gmsAvailable;

    /** The sku of a purchase. */
    public String inAppPurchase;
    /** The purchase token of a subscription. */
    public String sid;
    public String screen;
    public String premiumTrigger;
    public double revenue;
    public String currency;
}
