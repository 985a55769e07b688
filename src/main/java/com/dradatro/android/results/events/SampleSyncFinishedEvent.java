/*
 * Empty marker class holding no fields, meaningful only by its type.
 */
package com.dradatro.android.results.events;

public class SampleSyncFinishedEvent
{
}
