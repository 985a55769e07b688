package com.dradatro.android.gold.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The fragment of the gold screen (GoldActivity). Its screen is not part of the sources; it holds
 * the arguments that its callers build.
 */
public class GoldFragment extends Fragment {

    /**
     * The display options of a gold screen that offers no purchase right away: the overview
     * (view type 0) with its icon, without the extra benefits or the small inline layout.
     */
    public static Bundle createDefaultArguments() {
        Bundle arguments = new Bundle();
        arguments.putInt("viewType", 0);
        arguments.putBoolean("showMore", false);
        arguments.putBoolean("showIcon", true);
        arguments.putBoolean("useSmallInline", false);
        arguments.putBoolean("showPurchaseDialog", false);
        arguments.putBoolean("isYearPurchase", false);
        return arguments;
    }
}
