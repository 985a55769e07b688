/*
 * Empty marker class with no data; only its type carries meaning.
 */
package com.dradatro.android.results.events;

public class SampleSyncApiDeprecatedEvent
{
}
