/*
 * Empty marker class with no fields or behaviour beyond its type.
 */
package com.dradatro.android.results.events;

public class GarriVikUpdatedEvent
{
}
