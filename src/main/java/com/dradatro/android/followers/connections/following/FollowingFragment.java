/*
 * Connection management screen for the accounts a user follows. It fills in the base fragment's
 * hooks with a FollowingViewModel, unfollow-only allowed states, the friends icon, and empty-state
 * texts that differ for the user's own list. It also keeps a lazy map from view id to view, filled
 * from getView() and emptied when the view is destroyed, so no view from an old hierarchy is
 * returned.
 */
package com.dradatro.android.followers.connections.following;

import android.content.Context;
import android.view.View;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.RtFollowers;
import com.dradatro.android.followers.connections.ConnectionManagementTracker;
import com.dradatro.android.followers.connections.view.ConnectionManagementFragment;
import com.dradatro.android.followers.connections.viewmodel.ConnectionManagementViewModel;
import com.dradatro.android.followers.connections.viewmodel.following.FollowingViewModel;
import com.dradatro.android.followers.connectionstate.AllowedStates;
import com.dradatro.android.followers.repo.SocialNetworkRepo;

import java.util.HashMap;

public final class FollowingFragment extends ConnectionManagementFragment {
    public HashMap _$_findViewCache;
    public final AllowedStates allowedStates = AllowedStates.UNFOLLOW_ONLY;
    public final int iconRes = R.drawable.ic_friends;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null, and caches nothing, while the fragment has no view; a view once found stays in
     * the map until the cache is cleared.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public ConnectionManagementViewModel createViewModel(SocialNetworkRepo socialNetworkRepo, String str, ConnectionManagementTracker connectionManagementTracker) {
        // The repo, the string and the tracker come from the base class; the argument and options
        // are read from this fragment when the model is created.
        return new FollowingViewModel(socialNetworkRepo, str, getViewModelArgument(), getViewModelOptions(), connectionManagementTracker, null, null, 96);
    }

    @Override
    public AllowedStates getAllowedStates() {
        return this.allowedStates;
    }

    @Override
    public int getEmptyMessageRes() {
        // The user's own list and another user's list show different empty messages.
        return isOwnUser() ? R.string.followers_connection_management_no_outbound : R.string.followers_other_users_connection_management_no_following;
    }

    @Override
    public int getEmptyTitleRes() {
        // Other users' lists get 0 here instead of a title string id.
        return isOwnUser() ? R.string.followers_connection_management_discover_people : 0;
    }

    @Override
    public int getIconRes() {
        return this.iconRes;
    }

    @Override
    public void onDestroyView() {
        // The cache is emptied after the view goes away, because its entries point into the
        // destroyed hierarchy.
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void openDiscoverPeople() {
        // Does nothing when the fragment has no context; the "connection_management" string is
        // passed along unchanged.
        Context context = getContext();
        if (context != null) {
            RtFollowers.openDiscoverPeople(context, "connection_management");
        }
    }
}
