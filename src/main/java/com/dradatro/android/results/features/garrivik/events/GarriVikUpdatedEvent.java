/*
 * Empty marker posted sticky after picture changes; the container presenter refreshes on it.
 */
package com.dradatro.android.results.features.garrivik.events;

public class GarriVikUpdatedEvent {
}
