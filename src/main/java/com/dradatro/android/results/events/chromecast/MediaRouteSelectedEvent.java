/*
 * Holds a single route ID string that the only constructor sets.
 */
package com.dradatro.android.results.events.chromecast;

public class MediaRouteSelectedEvent
{
    public String routeId;

    public MediaRouteSelectedEvent(String routeId)
    {
        this.routeId = routeId;
    }
}
