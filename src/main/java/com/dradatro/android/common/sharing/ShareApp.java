/*
 * Describes one app offered for sharing, with a priority used to order the list. The priority is
 * the caller's base priority plus a fixed bonus or penalty for some package names. compareTo sorts
 * higher priorities first.
 */
package com.dradatro.android.common.sharing;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class ShareApp implements Comparable {
    /**
     * Packages not listed here get no adjustment. The large positive and negative values push an
     * app to the top or bottom of the list regardless of typical base values.
     */
    public final static HashMap<String, Integer> appPriorities = new HashMap<String, Integer>() {{
        put("com.google.android.apps.plus", 1024);
        put("com.whatsapp", 9);
        put("com.google.android.gm", 8);
        put("com.google.android.talk", 7);
        put("com.facebook.orca", 6);
        put("com.skype.raider", 5);
        put("com.dorberel.android", 4);
        put("com.facebook.katana", -1024);
        put("com.twitter.android", -1024);
    }};
    public final Integer basePriority;
    public final Integer priority;
    public final Drawable icon;
    public final String packageName;
    public final String label;

    public ShareApp(final int basePriority, Drawable icon, String packageName, String label) {
        this.icon = icon;
        this.packageName = packageName;
        this.label = label;
        this.basePriority = basePriority;

        if (appPriorities.containsKey(packageName)) {
            // For example, base 10 gives com.whatsapp 19, com.twitter.android -1014, and an
            // unlisted package 10.
            priority = basePriority + appPriorities.get(packageName);
        } else {
            priority = basePriority;
        }
    }

    @Override
    public final int compareTo(Object other) {
        // Compares other against this, reversing natural order so an ascending sort lists the
        // highest priority first. A non-ShareApp argument throws ClassCastException.
        return ((ShareApp) other).priority.compareTo(this.priority);
    }
}
