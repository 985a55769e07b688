/*
 * Badge levels, each pairing a color resource with a display-name string resource. STARTER and
 * ADIDAS_RUNNER share the same blue color, so only their names tell them apart.
 */
package com.dradatro.android.adidascommunity.info.viewmodel;

import com.dradatro.android.zendesk.R;

public enum Level {
    STARTER(R.color.blue, com.dradatro.android.results.lite.R.string.ar_profile_no_badges),
    ADIDAS_RUNNER(R.color.blue, com.dradatro.android.results.lite.R.string.ar_profile_badge_name_ar),
    BRONZE(R.color.bronze, com.dradatro.android.results.lite.R.string.ar_profile_badge_name_bronze),
    SILVER(R.color.silver, com.dradatro.android.results.lite.R.string.ar_profile_badge_name_silver),
    GOLD(R.color.gold, com.dradatro.android.results.lite.R.string.ar_profile_badge_name_gold);

    /**
     * The color comes from one R class and the name from another.
     */
    public final int colorRes;
    public final int nameRes;

    Level(int colorRes, int nameRes) {
        this.colorRes = colorRes;
        this.nameRes = nameRes;
    }
}
