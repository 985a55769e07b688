package com.dradatro.android.gold.events;

/**
 * Posted when the SKUs that are offered, or their prices, changed.
 */
public class GoldSkusChangedEvent {
}
