/*
 * Empty marker class that carries no data beyond its own type.
 */
package com.dradatro.android.results.events;

public class SyncTimeOutEvent
{
}
