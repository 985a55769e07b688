/*
 * Empty marker class with no fields; nothing but its type is conveyed.
 */
package com.dradatro.android.results.events;

public class PremiumDiscountFlagChangedEvent
{
}
