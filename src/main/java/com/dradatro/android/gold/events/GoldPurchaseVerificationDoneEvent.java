package com.dradatro.android.gold.events;

/**
 * Posted (sticky) when the server answered a purchase verification; result is the HTTP status of
 * the answer (-500 when no answer came).
 */
public class GoldPurchaseVerificationDoneEvent {
    private final int result;

    public GoldPurchaseVerificationDoneEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    /**
     * Only status 200 means the server verified the purchase.
     */
    public boolean wasSuccessful() {
        return result == 200;
    }
}
