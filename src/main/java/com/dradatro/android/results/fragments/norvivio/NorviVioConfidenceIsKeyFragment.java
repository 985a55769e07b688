/*
 * Supplies the confidence promotion page with its header, subheader and bullet text from string
 * resources, and picks its image by gender.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.text.Spannable;

import com.dradatro.android.results.R;
import com.dradatro.android.results.util.ResultsUtils;

public class NorviVioConfidenceIsKeyFragment extends NorviVioBulletsFragment {
    @Override
    protected Spannable getBulletText() {
        return formatBulletPoints(R.string.premium_promotion_module_confidence_3);
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.premium_promotion_module_confidence_1);
    }

    @Override
    protected String getHeaderSubText() {
        return getString(R.string.premium_promotion_module_confidence_2);
    }

    @Override
    public int getImageResId(boolean isMale) {
        // The drawable comes from ResultsUtils.isUserMale() rather than from the isMale parameter,
        // so a module name suffix does not change this image.
        return ResultsUtils.isUserMale() ? R.drawable.premium_promotion_confidence_male : R.drawable.premium_promotion_confidence_female;
    }
}
