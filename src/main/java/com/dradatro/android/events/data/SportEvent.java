/*
 * Marks an event as a sport event, adding no members to the base contract.
 */
package com.dradatro.android.events.data;

public interface SportEvent extends BaseEvent {
}
