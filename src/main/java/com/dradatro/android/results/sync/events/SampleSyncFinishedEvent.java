/*
 * Empty sticky event, posted after each sample sync request has been issued.
 */
package com.dradatro.android.results.sync.events;

public class SampleSyncFinishedEvent {
}
