/*
 * Keeps the Calendar given by BarChart, whose month decides the derived bar type. Destroying it
 * does nothing.
 */
package com.dradatro.android.ui.barchart.monthitem;

import java.util.Calendar;

public class BarChartMonthItemPresenter extends BarChartMonthItemContract.Presenter {
    public final Calendar calendar;

    public BarChartMonthItemPresenter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override // com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract.Presenter
    public void destroy() {
    }
}
