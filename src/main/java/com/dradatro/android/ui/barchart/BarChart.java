/*
 * Builds a row of month bars from a list of BarChartMonthItemData. Each call clears the old
 * children and finds the largest bar value. It then creates one BarChartMonthItemView per item and
 * sets its colours, bar height, texts and text sizes through the view held by that item's
 * presenter. Items with type -1 get their type and top text from comparing their month with the
 * current month in one shared Calendar. An empty bottom text is replaced by a short month name in
 * the default locale.
 */
package com.dradatro.android.ui.barchart;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract;
import com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemData;
import com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemPresenter;
import com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class BarChart extends LinearLayout {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setMonthlyStatisticsList(List<BarChartMonthItemData> items) {
        Calendar calendar = Calendar.getInstance();
        removeAllViews();
        // The weight sum equals the item count, so each child gets an equal share. The minimum of
        // 1 keeps an empty list from setting a zero sum.
        setWeightSum(Math.max(items.size(), 1));
        // The maximum stays 0 when every value is 0 or -1. A positive value is never larger than
        // the maximum, so the maximum is never 0 when setBarScaling divides a positive value by
        // it.
        long maxBarValue = 0;
        for (BarChartMonthItemData item : items) {
            long itemBarValue = item.barValue;
            if (itemBarValue > maxBarValue) {
                maxBarValue = itemBarValue;
            }
        }
        for (BarChartMonthItemData monthItem : items) {
            // Every child gets the same Calendar, read once per call, so all of them compare
            // against the same current month.
            BarChartMonthItemView barChartMonthView = new BarChartMonthItemView(getContext(), calendar);
            BarChartMonthItemPresenter presenter = barChartMonthView.presenter;
            Locale locale = Locale.getDefault();
            Objects.requireNonNull(presenter);
            int month = monthItem.month;
            int type = monthItem.type;
            // 3 is the type for the current month. Later months get 2, and earlier months get 1
            // without data or 0 with data.
            int derivedType = 3;
            boolean topTextVisible;
            long barValue;
            String topText;
            // An explicit type is used as given, and the top text is shown only when it is not
            // empty.
            if (type != -1) {
                topTextVisible = !TextUtils.isEmpty(monthItem.topText);
                barValue = monthItem.barValue;
                topText = monthItem.topText;
            } else {
                // without an explicit type, it follows from the month's position relative to the current month
                barValue = monthItem.barValue;
                // A bar value of -1 means no data. With the current month at April, month 5 gets a
                // blank label and type 2, month 3 shows "0" with type 3, and month 1 shows "0"
                // with type 1.
                if (barValue == -1) {
                    if (month > presenter.calendar.get(Calendar.MONTH)) {
                        topText = "";
                        derivedType = 2;
                    } else if (month == presenter.calendar.get(Calendar.MONTH)) {
                        topText = String.valueOf(0);
                    } else {
                        topText = String.valueOf(0);
                        derivedType = 1;
                    }
                    barValue = 0;
                    type = derivedType;
                    topTextVisible = true;
                } else {
                    topText = monthItem.topText;
                    // With data, the item's own top text is kept and shown even if it is empty.
                    // The type comes only from the month position.
                    if (month > presenter.calendar.get(Calendar.MONTH)) {
                        type = 2;
                    } else if (month != presenter.calendar.get(Calendar.MONTH)) {
                        type = 0;
                    } else {
                        type = derivedType;
                    }
                    topTextVisible = true;
                }
            }
            float bottomTextSize = monthItem.bottomTextSize;
            // A size of -1 keeps the layout's default text size.
            if (bottomTextSize != -1.0f) {
                presenter.view.setBottomTextSize(bottomTextSize);
            }
            float topTextSize = monthItem.topTextSize;
            if (topTextSize != -1.0f) {
                presenter.view.setTopTextSize(topTextSize);
            }
            presenter.view.setType(type);
            // Missing data has been turned into 0 by this point, so those bars drop to the view's
            // minimum height.
            presenter.view.setBarScaling(barValue, maxBarValue);
            presenter.view.setTopText(topText);
            if (monthItem.bottomText.isEmpty()) {
                BarChartMonthItemContract.View monthView = presenter.view;
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.DAY_OF_MONTH, 1);
                calendar2.set(Calendar.MONTH, month);
                // Takes the first character of the short month name in upper case, so January
                // becomes "J" in English.
                String charSequence = calendar2.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale).substring(0, 1).toUpperCase();
                try {
                    // numeric month names keep two characters from October on
                    Integer.parseInt(charSequence);
                    // When that first character is a digit, month indexes 9 to 11 keep two
                    // characters. October to December then show "10", "11" and "12" instead of
                    // "1".
                    if (month >= 9) {
                        charSequence = calendar2.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale).substring(0, 2);
                    }
                } catch (NumberFormatException ignored) {
                }
                monthView.setBottomText(charSequence);
            } else {
                presenter.view.setBottomText(monthItem.bottomText);
            }
            presenter.view.setTopTextVisible(topTextVisible);
            // A width of 0, weight 1 and WRAP_CONTENT height (-2) split the row equally by the
            // weight sum set above.
            barChartMonthView.setLayoutParams(new LayoutParams(0, -2, 1.0f));
            addView(barChartMonthView);
        }
    }
}
