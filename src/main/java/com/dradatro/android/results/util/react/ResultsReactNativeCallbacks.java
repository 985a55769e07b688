/*
 * Implements the callbacks that React Native content uses to reach native screens and services.
 * Most methods either start one activity from the given activity, passing options in a Bundle or
 * Intent extras, or forward to a helper. onContentVersionChanged instead reports the new content
 * version as CRM attributes.
 */
package com.dradatro.android.results.util.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dradatro.android.content.react.DradatroReactNativeCallbacks;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.attributes.CrmRnaContentVersionAttributes;
import com.dradatro.android.friends.view.FriendOverviewActivity;
import com.dradatro.android.login.sso.SsoUiHelper;
import com.dradatro.android.results.activities.PremiumPurchaseActivity;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.fragments.norvivio.NorviVioPagerFragment;
import com.dradatro.android.results.fragments.settings.UserProfileFragment;
import com.dradatro.android.results.util.FriendsHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;

public class ResultsReactNativeCallbacks implements DradatroReactNativeCallbacks {
    @Override // com.dradatro.android.content.react.DradatroReactNativeCallbacks
    public final void openSso(@NonNull Activity activity) {
        SsoUiHelper.openSso(activity);
    }

    @Override // com.dradatro.android.content.react.DradatroReactNativeCallbacks
    public final void openUserProfile(@NonNull Activity activity, boolean changeAvatar) {
        // The changeAvatar flag reaches UserProfileFragment as an argument under the key
        // "changeAvatar", and SingleFragmentActivity hosts the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("changeAvatar", changeAvatar);
        activity.startActivity(SingleFragmentActivity.createIntent(activity, UserProfileFragment.class, bundle));
    }

    @Override // com.dradatro.android.content.react.DradatroReactNativeCallbacks
    public final void openReactNative(FragmentActivity fragmentActivity) {
        ResultsReactNativeUtil.openReactNative(fragmentActivity);
    }

    @Override // com.dradatro.android.content.react.DradatroReactNativeCallbacks
    public final void openFriends(@NonNull Activity activity) {
        Intent intent = new Intent(activity, FriendOverviewActivity.class);
        // The friends screen gets its extras from FriendsHelper rather than building them here.
        intent.putExtras(FriendsHelper.createFriendsBundle(activity));
        activity.startActivity(intent);
    }

    @Override // com.dradatro.android.content.react.DradatroReactNativeCallbacks
    public final void openPremiumPurchase(@NonNull Activity activity, String str) {
        // The trigger string is tracked first, before any bundle is built or the purchase screen
        // starts.
        DradatroResultsTracker.trackPremiumTrigger(str);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("modules", ResultsApptimizeUtil.getPremiumModules());
        // The purchase screen gets the premium module list and a module name chosen by the user's
        // sex: premium_purchase_male when ResultsUtils.isUserMale() is true,
        // premium_purchase_female otherwise.
        bundle.putString("extra_module_to_show", ResultsUtils.isUserMale() ? "premium_purchase_male" : "premium_purchase_female");
        activity.startActivity(PremiumPurchaseActivity.createIntent(activity, NorviVioPagerFragment.class, bundle));
    }

    @Override // com.dradatro.android.content.react.DradatroReactNativeCallbacks
    public final void onContentVersionChanged(String contentVersion) {
        CrmManager.INSTANCE.sendAttributes(new CrmRnaContentVersionAttributes(contentVersion));
    }
}
