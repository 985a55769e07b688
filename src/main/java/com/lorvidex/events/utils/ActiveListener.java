/*
 * Callback pair for a component becoming active or becoming inactive.
 */
package com.lorvidex.events.utils;

public interface ActiveListener {
    public void onActive();

    public void onInactive();
}
