/*
 * Lean-and-toned page: the header, subheader and bullets are the same for both genders, and the
 * image depends only on the active theme.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.text.Spannable;

import com.dradatro.android.results.util.ResultsUtils;

public class NorviVioLeanAndTonedFragment extends NorviVioBulletsFragment {
    @Override
    protected String getHeaderText() {
        return getString(2131428139);
    }

    @Override
    protected Spannable getBulletText() {
        return formatBulletPoints(2131428141);
    }

    @Override
    protected String getHeaderSubText() {
        return getString(2131428140);
    }

    @Override
    public int getImageResId(boolean isMale) {
        // The gender flag is ignored. The choice rests only on
        // ResultsUtils.isAlternativeThemeActive.
        return ResultsUtils.isAlternativeThemeActive() ? 2130838531 : 2130838524;
    }
}
