/*
 * Empty class with no fields, so an instance carries meaning only through its type.
 */
package com.dradatro.android.results.events;

public class AnimateTrainingPlanProgressEvent
{
}
