/*
 * Base for the friend-list view holders. It keeps the row's root view, and on bind it makes a tap
 * on that row call AppLinks.y1 with the context, the friend's user id and the subclass's tracking
 * source. Subclasses supply getTrackingSource and may replace bind entirely.
 */
package com.dradatro.android.friends.overview.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import bolts.AppLinks;

import com.dradatro.android.network.social.data.domainobject.Friend;

import kotlinx.android.extensions.LayoutContainer;

/**
 * Base view holder for the items of the friend lists.
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder implements LayoutContainer {

    /**
     * Same view that is handed to the RecyclerView.ViewHolder constructor; getContainerView
     * returns it unless a subclass overrides that method.
     */
    @Nullable
    public final View containerView;

    public BaseHolder(@Nullable View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public void bind(@NonNull final Friend friend) {
        getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AppLinks.y1(getContainerView().getContext(), friend.getFriendsUser().getId(), getTrackingSource());
            }
        });
    }

    /**
     * Each subclass returns a fixed string, which bind passes along on every row tap.
     */
    @NonNull
    public abstract String getTrackingSource();

    @Override // kotlinx.android.extensions.LayoutContainer
    @Nullable
    public View getContainerView() {
        return this.containerView;
    }
}
