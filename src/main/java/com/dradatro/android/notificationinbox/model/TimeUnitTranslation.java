/*
 * For each time unit from seconds to years, holds the string resources for the one, few and many
 * plural forms of an "ago" label.
 */
package com.dradatro.android.notificationinbox.model;

import com.dradatro.android.notificationinbox.R;

public enum TimeUnitTranslation {
    /**
     * SECOND sets only the few form, and YEAR has no few form. Those slots hold -1, which is never
     * a valid Android resource id, so a caller picking a form must not look them up.
     */
    SECOND(-1, R.string.text_seconds_ago, -1),
    MINUTE(R.string.text_minutes_ago_one, R.string.text_minutes_ago_few, R.string.text_minutes_ago_many),
    HOUR(R.string.text_hours_ago_one, R.string.text_hours_ago_few, R.string.text_hours_ago_many),
    DAY(R.string.text_days_ago_one, R.string.text_days_ago_few, R.string.text_days_ago_many),
    WEEK(R.string.text_weeks_ago_one, R.string.text_weeks_ago_few, R.string.text_weeks_ago_many),
    MONTH(R.string.text_months_ago_one, R.string.text_months_ago_few, R.string.text_months_ago_many),
    YEAR(R.string.text_years_ago_one, -1, R.string.text_years_ago_many);
    
    public final int fewResId;
    public final int manyResId;
    public final int oneResId;

    TimeUnitTranslation(int oneResId, int fewResId, int manyResId) {
        this.oneResId = oneResId;
        this.fewResId = fewResId;
        this.manyResId = manyResId;
    }
}
