/*
 * Immutable holder for one int drawer item value, fixed at construction.
 */
package com.dradatro.android.results.events;

public class ChangeDrawerItemEvent
{
    public final int drawerItem;

    public ChangeDrawerItemEvent(int drawerItem)
    {
        this.drawerItem = drawerItem;
    }
}
