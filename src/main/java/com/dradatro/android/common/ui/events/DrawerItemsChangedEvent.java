/*
 * Carries no fields or behaviour, so an instance says nothing beyond its type; receivers react
 * simply to its arrival.
 */
package com.dradatro.android.common.ui.events;

public class DrawerItemsChangedEvent {
    public DrawerItemsChangedEvent() {
    }
}
