/*
 * Binds the user profile fragment's premium and friends views from a root view and wires the
 * friends row to open friend management. The constructor lets the base binding run first, then
 * assigns each field. unbind clears everything in the reverse direction and then hands over to the
 * base binding.
 */
package com.dradatro.android.results.settings.preferences;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class UserProfileFragment_ViewBinding extends BaseUserProfileFragment_ViewBinding {
    private UserProfileFragment target;
    /**
     * Kept so unbind can remove the click listener from the same view that received it.
     */
    private View friendsRootView;

    @UiThread
    public UserProfileFragment_ViewBinding(final UserProfileFragment userProfileFragment, View view) {
        super(userProfileFragment, view);
        this.target = userProfileFragment;
        userProfileFragment.premiumContainer = Utils.findRequiredViewAsType(view, R.id.userProfilePremium, "field 'premiumContainer'", LinearLayout.class);
        userProfileFragment.premiumPurchaseInfo = Utils.findRequiredViewAsType(view, R.id.userProfilePremiumSubheadline, "field 'premiumPurchaseInfo'", TextView.class);
        // One lookup serves both the friendsRoot field and the click listener, so the view is
        // found only once.
        View findRequiredView = Utils.findRequiredView(view, R.id.userProfileFriends, "field 'friendsRoot' and method 'showFriendManagement'");
        userProfileFragment.friendsRoot = Utils.castView(findRequiredView, R.id.userProfileFriends, "field 'friendsRoot'", LinearLayout.class);
        this.friendsRootView = findRequiredView;
        // The debouncing listener ignores a click that follows another one too quickly, so a
        // double tap opens friend management only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                userProfileFragment.showFriendManagement();
            }
        });
        userProfileFragment.newFriendRequestView = Utils.findRequiredViewAsType(view, R.id.view_user_profile_linear_friends_request, "field 'newFriendRequestView'", LinearLayout.class);
        userProfileFragment.totalFriends = Utils.findRequiredViewAsType(view, R.id.view_user_profile_text_friend_count, "field 'totalFriends'", TextView.class);
        userProfileFragment.totalNewFriendRequestsCount = Utils.findRequiredViewAsType(view, R.id.view_user_profile_text_close_friends_requests_count, "field 'totalNewFriendRequestsCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        UserProfileFragment userProfileFragment = this.target;
        if (userProfileFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        userProfileFragment.premiumContainer = null;
        userProfileFragment.premiumPurchaseInfo = null;
        userProfileFragment.friendsRoot = null;
        userProfileFragment.newFriendRequestView = null;
        userProfileFragment.totalFriends = null;
        userProfileFragment.totalNewFriendRequestsCount = null;
        // Removing the listener drops the anonymous class's reference to the fragment.
        this.friendsRootView.setOnClickListener(null);
        this.friendsRootView = null;
        // The base binding is cleared last, after this subclass's fields.
        super.unbind();
    }
}
