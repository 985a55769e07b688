/*
 * Abstract base for events; concrete subclasses must supply compareTo for ordering.
 */
package com.dradatro.android.common.util.events;

public abstract class Event implements Comparable<Event> {
}
