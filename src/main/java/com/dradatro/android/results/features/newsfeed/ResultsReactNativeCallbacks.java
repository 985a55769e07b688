/*
 * Carries out navigation and reporting requests from the React Native screens: it opens sign-on,
 * friends, user profile and premium purchase screens. It also forwards the content version as CRM
 * attributes. openReactNative starts a bundle update instead of opening a screen.
 * CommonReactNativeConfig creates one instance and hands it out through getCallbacks.
 */
package com.dradatro.android.results.features.newsfeed;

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
    public final void openSso(@NonNull Activity activity) {
        SsoUiHelper.showSsoScreen(activity);
    }

    @Override
    public final void openReactNative(Context context) {
        // Runs ReactNativeUtil.updateRna, which skips the due check but still needs the news feed
        // ability and a logged-in user.
        ReactNativeUtil.updateRna(context);
    }

    @Override
    public final void openFriends(@NonNull Activity activity) {
        RtFriends.openFriends(activity);
    }

    @Override
    public final void reportContentVersion(String str) {
        // Each call pushes the given version string as a new CRM attribute object.
        CrmManager.INSTANCE.updateAttributes(new CrmRnaContentVersionAttributes(str));
    }

    @Override
    public final void openUserProfile(@NonNull Activity activity, boolean z) {
        Bundle bundle = new Bundle();
        // The flag reaches UserProfileFragment in its arguments under the key changeAvatar.
        bundle.putBoolean("changeAvatar", z);
        activity.startActivity(SingleFragmentActivity.createIntent(activity, UserProfileFragment.class, bundle));
    }

    @Override
    public final void openPremiumPurchase(@NonNull Activity activity, String str) {
        // The entry string is tracked before the purchase screen opens.
        DradatroResultsTracker.trackUpsellingEntry(str);
        Bundle b = new Bundle();
        b.putStringArrayList("modules", ResultsApptimizeUtil.getNorviVioModules());
        // The pager receives the module list from ResultsApptimizeUtil and a first module chosen
        // by ResultsUtils.isUserMale.
        b.putString("extra_module_to_show", ResultsUtils.isUserMale() ? "premium_purchase_male" : "premium_purchase_female");
        activity.startActivity(PremiumPurchaseActivity.createIntent(activity, NorviVioPagerFragment.class, b));
    }
}
