/*
 * Declares an empty event type with no fields or methods.
 */
package com.dradatro.android.results.purchase.events;

public class PremiumPurchaseTriggerEvent{
}
