/*
 * Maps each React Native callback to an app action: starting the RNA update, opening the profile,
 * premium purchase, login or friends screens, or pushing a CRM attribute. Every method acts right
 * away on the given Activity or on static helpers, and the class keeps no state.
 */
package com.dradatro.android.results.features.newsfeed.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dradatro.android.content.react.DradatroReactNativeCallbacks;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmRnaContentVersionAttributes;
import com.dradatro.android.friends.RtFriends;
import com.dradatro.android.login.sso.SsoUiHelper;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.features.upselling.base.NorviVioPagerFragment;
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity;
import com.dradatro.android.results.settings.preferences.UserProfileFragment;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;

public class ResultsReactNativeCallbacks implements DradatroReactNativeCallbacks {
    @Override
    public final void initialize(Context context) {
        ResultsReactNativeUtil.startReactNative(context);
    }

    @Override
    public final void setLoading(@NonNull Activity activity, boolean z) {
        Bundle bundle = new Bundle();
        // The flag z reaches the profile fragment under "changeAvatar"; the fragment is hosted in
        // a SingleFragmentActivity.
        bundle.putBoolean("changeAvatar", z);
        activity.startActivity(SingleFragmentActivity.createIntent(activity, UserProfileFragment.class, bundle));
    }

    @Override
    public final void openUrl(String url) {
        // The url is wrapped as the RNA content version attribute and handed to the CRM manager,
        // and no screen is opened.
        CrmManager.INSTANCE.setAttributes(new CrmRnaContentVersionAttributes(url));
    }

    @Override
    public final void openScreen(@NonNull Activity activity, String name) {
        DradatroResultsTracker.track(name);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("modules", ResultsApptimizeUtil.getModules());
        // The screen name is tracked first; the purchase pager then gets the current module list
        // and a male or female premium module key chosen by ResultsUtils.isMale().
        bundle.putString("extra_module_to_show", ResultsUtils.isMale() ? "premium_purchase_male" : "premium_purchase_female");
        activity.startActivity(PremiumPurchaseActivity.createIntentWithBundle(activity, NorviVioPagerFragment.class, bundle));
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        // Every start of the activity opens the SSO login for it.
        SsoUiHelper.openLogin(activity);
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
        // Every stop of the activity starts the friends feature from it.
        RtFriends.startFriends(activity);
    }
}
