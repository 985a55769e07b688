/*
 * Empty marker class with no fields; only the type signals anything.
 */
package com.dradatro.android.results.events;

public class SyncFinishedEvent
{
}
