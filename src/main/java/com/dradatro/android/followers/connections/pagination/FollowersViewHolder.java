/*
 * Binds one SocialUser into a list row: a click on the row's parent layout passes that user to the
 * callback given at construction, the avatar loads from the user's avatar URL with a circle-crop
 * transformation and a placeholder, and the name shows first and last name joined by a space.
 * Child views are found through findCachedView, which fills a map keyed by view id on first lookup
 * so later binds of the same holder skip findViewById.
 */
package com.dradatro.android.followers.connections.pagination;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.data.SocialUser;
import com.dradatro.android.followers.ui.pagination.PaginationViewHolder;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import shared.support.helper.common.ToStringHelper;

/**
 * Concrete implementation of {@link PaginationViewHolder} for followers data {@link SocialUser}.
 */
public final class FollowersViewHolder extends PaginationViewHolder {
    public final Function1<SocialUser, Unit> onItemClick;
    public HashMap _$_findViewCache;

    public FollowersViewHolder(View view, Function1<? super SocialUser, Unit> onItemClick) {
        super(view);
        // The callback is stored as given; the cast only narrows its wildcard type so invoke
        // accepts a SocialUser.
        this.onItemClick = (Function1<SocialUser, Unit>) onItemClick;
    }

    @Override
    public void bind(Object obj) {
        final SocialUser user = (SocialUser) obj;
        ((ConstraintLayout) findCachedView(R.id.itemParent)).setOnClickListener(new View.OnClickListener() {
            /**
             * Click listener invoked when the user selects a follower item.
             *
             * @param view the view pressed
             * @see #onItemClick
             */
            @Override
            public final void onClick(View view) {
                // The listener captures this bind's user, so rebinding the holder replaces it and
                // clicks report the current item.
                onItemClick.invoke(user);
            }
        });

        LoadingImageView itemFollowAvatar = (LoadingImageView) findCachedView(R.id.itemFollowAvatar);
        Context context = itemView.getContext();
        ImageBuilder imageBuilder = new ImageBuilder(context);
        imageBuilder.transformations.add(ToStringHelper.circleCrop(imageBuilder, user.avatarUrl));
        imageBuilder.placeholder = R.drawable.img_friend_placeholder;
        itemFollowAvatar.loadImage(imageBuilder);

        TextView itemFollowName = (TextView) findCachedView(R.id.itemFollowName);
        // A null first or last name shows as the text "null", since string concatenation converts
        // null that way.
        itemFollowName.setText(user.firstName + " " + user.lastName);
    }

    // region findViewByIdCompat
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A cached null for an id missing from the layout counts as a miss, so that id is searched
        // again on each call.
        if (view == null) {
            View root = this.itemView;
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
    // endregion
}
