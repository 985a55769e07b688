/*
 * A sport event that also reports a distance as a float.
 */
package com.dradatro.android.events.data;

public interface DistanceEvent extends SportEvent {
    float getDistance();
}
