/*
 * Global-layout listener whose onGlobalLayout callback has an empty body.
 */
package com.dradatro.android.common.ui.view;

import android.view.ViewTreeObserver;

public class PagerSlidingTabStrip$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
    }
}
