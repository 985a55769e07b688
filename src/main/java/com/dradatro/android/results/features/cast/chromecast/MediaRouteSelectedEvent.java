/*
 * Carries one route id string in a public field set by the constructor.
 */
package com.dradatro.android.results.features.cast.chromecast;

public class MediaRouteSelectedEvent {
    public String routeId;

    public MediaRouteSelectedEvent(String routeId){
        this.routeId = routeId;
    }
}
