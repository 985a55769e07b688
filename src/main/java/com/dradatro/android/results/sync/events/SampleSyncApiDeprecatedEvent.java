/*
 * Empty sticky event, posted when a failed sample sync reports the API is deprecated.
 */
package com.dradatro.android.results.sync.events;

public class SampleSyncApiDeprecatedEvent {
}
