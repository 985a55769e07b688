/*
 * Tab provider giving an icon per page plus selected and unselected colors.
 */
package com.dradatro.android.common.ui.view;

public interface PagerSlidingTabStrip$ColoredIconTabProvider {
    int getPageIconResId(int position);

    int getSelectedIconColor();

    int getUnselectedIconColor();
}
