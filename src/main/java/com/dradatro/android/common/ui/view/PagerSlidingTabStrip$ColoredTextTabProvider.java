/*
 * Tab provider giving text colors for selected and unselected tabs.
 */
package com.dradatro.android.common.ui.view;

public interface PagerSlidingTabStrip$ColoredTextTabProvider {
    int getSelectedTextColor();

    int getUnselectedTextColor();
}
