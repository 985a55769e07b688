/*
 * Declares an empty class with no fields or methods, usable only by its type.
 */
package com.dradatro.android.results.features.workout.events;

public class VideoCountdownEvent {
}
