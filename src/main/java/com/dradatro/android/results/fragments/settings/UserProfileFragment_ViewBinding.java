/*
 * Binds the user profile fragment's required views on top of the parent binding: the premium
 * container and info text, the friends root, the friend request container, and the friends and
 * request count texts. The friends root also gets a debounced click that calls
 * showFriendManagement. unbind nulls these fields, detaches the click listener and then delegates
 * to the parent, throwing on a second call.
 */
package com.dradatro.android.results.fragments.settings;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class UserProfileFragment_ViewBinding extends BaseUserProfileFragment_ViewBinding {
    private UserProfileFragment target;

    private View friendsRootView;

    @UiThread
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        target.premiumContainer = Utils.findRequiredViewAsType(source, R.id.profile_premium_container, "field 'premiumContainer'", LinearLayout.class);
        target.premiumPurchaseInfo = Utils.findRequiredViewAsType(source, R.id.profile_premium_purchase_info, "field 'premiumPurchaseInfo'", TextView.class);
        // A single lookup serves both the field and the click handler. castView then checks that
        // the view is a LinearLayout before storing it.
        view = Utils.findRequiredView(source, R.id.profile_friends_root, "field 'friendsRoot' and method 'showFriendManagement'");
        target.friendsRoot = Utils.castView(view, R.id.profile_friends_root, "field 'friendsRoot'", LinearLayout.class);
        friendsRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFriendManagement();
            }
        });
        target.newFriendRequestView = Utils.findRequiredViewAsType(source, R.id.profile_friend_requests_container, "field 'newFriendRequestView'", LinearLayout.class);
        target.totalFriends = Utils.findRequiredViewAsType(source, R.id.profile_friends_count, "field 'totalFriends'", TextView.class);
        target.totalNewFriendRequestsCount = Utils.findRequiredViewAsType(source, R.id.profile_friend_requests_count, "field 'totalNewFriendRequestsCount'", TextView.class);
    }

    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        // Reading the target once and nulling it first means a repeated unbind fails fast instead
        // of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.premiumContainer = null;
        target.premiumPurchaseInfo = null;
        target.friendsRoot = null;
        target.newFriendRequestView = null;
        target.totalFriends = null;
        target.totalNewFriendRequestsCount = null;

        // The friends root listener captures the target, so it is detached here along with the
        // stored view reference.
        this.friendsRootView.setOnClickListener(null);
        this.friendsRootView = null;

        // The parent layer is unbound last, so it clears its own fields and target after this
        // layer is done.
        super.unbind();
    }
}
