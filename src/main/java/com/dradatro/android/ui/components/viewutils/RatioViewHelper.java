/*
 * Holds a context plus mutable sizing state: two measured sizes, two ratio components, a
 * widthFirst flag and an enabled flag that starts true.
 */
package com.dradatro.android.ui.components.viewutils;

import android.content.Context;

public class RatioViewHelper {
    public int measuredWidth;
    public int measuredHeight;
    public boolean widthFirst;
    public boolean enabled = true;
    public float ratioWidth;
    public float ratioHeight;
    public final Context context;

    public RatioViewHelper(Context context) {
        this.context = context;
    }
}
