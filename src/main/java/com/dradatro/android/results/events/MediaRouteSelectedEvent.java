/*
 * Event carrying the id of a selected media route in a public, mutable field.
 */
package com.dradatro.android.results.events;

public class MediaRouteSelectedEvent {
	public String routeId;
	
	public MediaRouteSelectedEvent(String routeId) {
		this.routeId = routeId;
	}
}
