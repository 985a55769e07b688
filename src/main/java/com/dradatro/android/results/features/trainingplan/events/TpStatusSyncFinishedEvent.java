/*
 * Empty marker that is posted sticky on EventBus when a plan status sync run ends without timing
 * out.
 */
package com.dradatro.android.results.features.trainingplan.events;

public class TpStatusSyncFinishedEvent {

    public TpStatusSyncFinishedEvent() {
    }
}
