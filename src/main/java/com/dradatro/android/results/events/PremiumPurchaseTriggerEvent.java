package com.dradatro.android.results.events;

/**
 * A general event to show the purchase dialog for the given trigger.
 */
public class PremiumPurchaseTriggerEvent
{
    public String trigger;

    /**
     * Trigger is stored as given; null and empty strings are not rejected.
     */
    public PremiumPurchaseTriggerEvent(String trigger)
    {
        this.trigger = trigger;
    }
}
