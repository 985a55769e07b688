/*
 * Empty marker class with no fields, identified purely by its type.
 */
package com.dradatro.android.results.events;

public class ObreTroCompleteEvent
{
}
