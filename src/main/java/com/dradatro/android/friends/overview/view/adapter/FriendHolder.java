/*
 * Binds a plain friend row. A row tap goes to AppLinks.y1 with the friends-list tracking source,
 * the name goes into a text view, and the avatar URL is handed to AppLinks.r1 together with the
 * image view. Child views are looked up once per id through findChildView and kept in viewCache
 * for later binds of the recycled holder.
 */
package com.dradatro.android.friends.overview.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.AppLinks;

import com.dradatro.android.friends.R;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import java.util.HashMap;

/**
 * View holder for friends inside the friend list.
 */
public final class FriendHolder extends BaseHolder {

    /**
     * Created lazily on the first findChildView call; it maps a view id to the view found under
     * the container.
     */
    public HashMap viewCache;

    @Nullable
    public final View itemView;

    public FriendHolder(@Nullable View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder
    public void bind(@NonNull final Friend friend) {
        // The listener is set again on each bind, so a recycled holder reports the friend it
        // currently shows rather than an earlier one.
        getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AppLinks.y1(getContainerView().getContext(), friend.getFriendsUser().getId(), getTrackingSource());
            }
        });
        ((TextView) findChildView(R.id.itemFriendName)).setText(friend.getFriendsUser().getName());
        AppLinks.r1((LoadingImageView) findChildView(R.id.itemFriendAvatar), friend.getFriendsUser().getAvatarUrl());
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder
    @NonNull
    public String getTrackingSource() {
        return "friends_list_friend_mgmt";
    }

    /**
     * Returns null without caching when there is no container view. A lookup that found null is
     * stored, but it still misses on the next call and is retried.
     */
    public View findChildView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getContainerView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder, kotlinx.android.extensions.LayoutContainer
    @Nullable
    public View getContainerView() {
        return this.itemView;
    }
}
