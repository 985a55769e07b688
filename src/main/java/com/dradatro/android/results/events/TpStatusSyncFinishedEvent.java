/*
 * Empty marker class with no state, meaningful solely through its type.
 */
package com.dradatro.android.results.events;

public class TpStatusSyncFinishedEvent
{
}
