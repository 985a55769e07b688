/*
 * Tab provider giving the icon resource id for each page position.
 */
package com.dradatro.android.common.ui.view;

public interface PagerSlidingTabStrip$IconTabProvider {
    int getPageIconResId(int position);
}
