/*
 * Listener told when the inner circle or a pie slice is selected.
 */
package com.dradatro.android.common.ui.view;

public interface PieChartView$OnPieSelectedListener {
    void onInnerCircleSelected();

    void onPieSelected(int index);
}
