/*
 * Empty event that onSyncFinished posts when a sync run ends.
 */
package com.dradatro.android.results.sync.events;

public class SyncFinishedEvent {
}
