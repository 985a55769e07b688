/*
 * Empty marker class holding no data; its type is the entire signal.
 */
package com.dradatro.android.results.events;

public class TrainingPlanDownloadVideoCardDismissedEvent
{
}
