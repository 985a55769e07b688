/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.dradatro.android.results.events;

public class AssessmentTestReminderEvent {
}
