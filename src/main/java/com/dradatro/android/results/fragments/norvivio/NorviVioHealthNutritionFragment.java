/*
 * Health and nutrition page: the header is fixed, while the subheader, the bullet text and the
 * image each pick one of two resources by gender.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.text.Spannable;

public class NorviVioHealthNutritionFragment extends NorviVioBulletsFragment {
    @Override
    protected String getHeaderText() {
        return getString(2131428133);
    }

    @Override
    protected Spannable getBulletText() {
        return isMale() ? formatBulletPoints(2131428134) : formatBulletPoints(2131428135);
    }

    @Override
    protected String getHeaderSubText() {
        return isMale() ? getString(2131428131) : getString(2131428132);
    }

    @Override
    public int getImageResId(boolean isMale) {
        return isMale ? 2130838519 : 2130838520;
    }
}
