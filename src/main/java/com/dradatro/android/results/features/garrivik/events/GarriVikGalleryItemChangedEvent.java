/*
 * Event carrying the position of the gallery item that changed.
 */
package com.dradatro.android.results.features.garrivik.events;

public class GarriVikGalleryItemChangedEvent {
    public int position;
    public GarriVikGalleryItemChangedEvent(int position) {
        this.position = -1;
        this.position = position;
    }
}
