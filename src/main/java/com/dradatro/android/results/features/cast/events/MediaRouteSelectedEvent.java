/*
 * Carries one route id string, set by the constructor and left mutable.
 */
package com.dradatro.android.results.features.cast.events;

public final class MediaRouteSelectedEvent {
    public String routeId;

    public MediaRouteSelectedEvent(String routeId) {
        this.routeId = routeId;
    }
}
