package com.dradatro.android.gold.events;

/**
 * Posted (sticky) when a purchase is sent to the server for verification.
 */
public class GoldPurchasedEvent {
}
