package com.dradatro.android.gold.events;

/**
 * Posted when the user's gold (premium) state changed.
 */
public class GoldStateChangedEvent {
}
