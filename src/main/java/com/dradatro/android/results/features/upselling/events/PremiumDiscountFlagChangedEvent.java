package com.dradatro.android.results.features.upselling.events;

/**
 * Event that is fired if the premium-discount flag changed.
 */
public class PremiumDiscountFlagChangedEvent
{
}
