/*
 * Base fragment for promotion modules. Subclasses supply a module key, whether the module varies
 * by gender, and an image per gender. getModuleName builds the module name from these, and isMale
 * reads the gender back from that name. Whenever the fragment becomes visible, a screen view is
 * reported under that name.
 */
package com.dradatro.android.results.features.upselling.base;

import androidx.fragment.app.FragmentActivity;

import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.user.User;

public abstract class NorviVioFragment extends ResultsFragment {
    public abstract int getImageResId(boolean male);

    public final String getModuleName() {
        StringBuilder moduleName = new StringBuilder(getModuleKey());
        if (isGenderDependent()) {
            // Example: key "plan" with gender dependence gives "plan_male" for a male user and
            // "plan_female" otherwise.
            moduleName.append(User.getInstance().isMaleGender() ? "_male" : "_female");
        }
        return moduleName.toString();
    }

    public abstract String getModuleKey();

    public abstract boolean isGenderDependent();

    public final boolean isMale() {
        if (getModuleName().contains("_male")) {
            return true;
        }
        // With neither suffix, as for a module that is not gender dependent, the result is true
        // only for a premium user.
        return (getModuleName().contains("_female") || !SevenDayTrialRuleset.INSTANCE.isPremiumUser()) ? false : true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The reported screen name is "promotion_module_" plus the module name, for
                // example "promotion_module_plan_female". No report is made while the fragment has
                // no activity.
                SevenDayTrialRuleset.getTrackingReporter()
                        .reportScreenView(activity, new StringBuilder("promotion_module_").append(getModuleName()).toString());
            }
        }
    }
}
