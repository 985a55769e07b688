/*
 * The same trial paywall settings without the close and restore buttons. It uses button and
 * owned-title strings that depend on gender, and these replace the parent's strings in every case,
 * including the non-trial case where the parent left ownedTitle null.
 */
package com.dradatro.android.results.sevendaytrial;

import android.content.Context;

import com.dradatro.android.results.util.ResultsUtils;

public class SevenDayTrialPromotionPaywallConfig extends SevenDayTrialPaywallConfig {
    @Override
    public final boolean showsCloseButton() {
        return false;
    }

    @Override
    public final boolean showsRestoreButton() {
        return false;
    }

    public SevenDayTrialPromotionPaywallConfig(Context context) {
        super(context);
        boolean gender = ResultsUtils.isUserMale();
        buttonText = gender ? context.getString(2131428387) : context.getString(2131428386);
        ownedTitle = gender ? context.getString(2131428385) : context.getString(2131428384);
    }
}
