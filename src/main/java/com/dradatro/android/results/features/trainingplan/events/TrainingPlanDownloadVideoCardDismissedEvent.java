/*
 * An event with no payload: its type alone is the signal.
 */
package com.dradatro.android.results.features.trainingplan.events;

public class TrainingPlanDownloadVideoCardDismissedEvent {
}
