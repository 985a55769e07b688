package com.dradatro.android.ui.components.databinding;

/**
 * Hidden views use GONE, not INVISIBLE, so they also give up their layout space.
 */
public class BindingConversions {
    // View.VISIBLE when true, View.GONE otherwise
    public static int toVisibility(boolean visible) {
        return visible ? 0 : 8;
    }
}
