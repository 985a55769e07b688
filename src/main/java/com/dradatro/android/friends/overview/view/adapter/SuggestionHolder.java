/*
 * Binds a friend-suggestion row and switches its action area between three states. bind fills the
 * name and avatar, makes the label visible, shows the add and dismiss actions, hides the progress
 * bar, and wires the row tap, add and dismiss to AppLinks.y1 and the two constructor callbacks.
 * updateState is called after bind to show progress or the request-sent text instead. Because
 * holders are recycled, bind must reset the visibility changes that updateState made.
 */
package com.dradatro.android.friends.overview.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import bolts.AppLinks;

import com.dradatro.android.friends.R;
import com.dradatro.android.friends.overview.FriendsOverviewContract;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds friend suggestions inside the suggestion section.
 */
public final class SuggestionHolder extends BaseHolder {

    /**
     * Lazily created map from view id to the child view found under itemView.
     */
    public HashMap viewCache;

    /**
     * Invoked with the bound Friend when the add icon is clicked.
     */
    @NonNull
    public final Function1<Friend, Unit> addCallback;

    @Nullable
    public final View itemView;

    /**
     * Invoked with the bound Friend when the dismiss icon is clicked.
     */
    @NonNull
    public final Function1<Friend, Unit> dismissCallback;

    /**
     * The wildcard casts let both fields be invoked directly with a Friend.
     */
    public SuggestionHolder(@Nullable View itemView, @NonNull Function1<? super Friend, Unit> addCallback, @NonNull Function1<? super Friend, Unit> dismissCallback) {
        super(itemView);
        this.itemView = itemView;
        this.addCallback = (Function1<Friend, Unit>) addCallback;
        this.dismissCallback = (Function1<Friend, Unit>) dismissCallback;
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder
    public void bind(@NonNull final Friend friend) {
        getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AppLinks.y1(getContainerView().getContext(), friend.getFriendsUser().getId(), getTrackingSource());
            }
        });
        ((TextView) findChildView(R.id.name)).setText(friend.getFriendsUser().getName());
        ((TextView) findChildView(R.id.label)).setVisibility(View.VISIBLE);
        AppLinks.r1((LoadingImageView) findChildView(R.id.avatar), friend.getFriendsUser().getAvatarUrl());
        ((Group) findChildView(R.id.actions)).setVisibility(View.VISIBLE);
        ((ProgressBar) findChildView(R.id.progress)).setVisibility(View.GONE);
        ((ImageView) findChildView(R.id.add)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SuggestionHolder.this.addCallback.invoke(friend);
            }
        });
        ((ImageView) findChildView(R.id.dismiss)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SuggestionHolder.this.dismissCallback.invoke(friend);
            }
        });
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder
    @NonNull
    public String getTrackingSource() {
        return "suggestions_friend_mgmt";
    }

    /**
     * A cache miss searches under the container and stores the result; with no container view it
     * returns null and stores nothing.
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

    /**
     * Branches on the enum's ordinal, so reordering the FriendSuggestionState constants changes
     * which views each state shows. Ordinal 0 shows the actions and hides progress, 1 hides the
     * actions and shows progress, and 2 hides both and sets the label to friend_request_sent. bind
     * does not undo that label text; FriendSuggestionsAdapter sets the label again for rows that
     * are not in the sent state.
     */
    public final void updateState(@NonNull FriendsOverviewContract.FriendSuggestionState friendSuggestionState) {
        int ordinal = friendSuggestionState.ordinal();
        if (ordinal == 0) {
            ((Group) findChildView(R.id.actions)).setVisibility(View.VISIBLE);
            ((ProgressBar) findChildView(R.id.progress)).setVisibility(View.GONE);
        } else if (ordinal == 1) {
            ((Group) findChildView(R.id.actions)).setVisibility(View.GONE);
            ((ProgressBar) findChildView(R.id.progress)).setVisibility(View.VISIBLE);
        } else if (ordinal == 2) {
            ((Group) findChildView(R.id.actions)).setVisibility(View.GONE);
            ((ProgressBar) findChildView(R.id.progress)).setVisibility(View.GONE);
            ((TextView) findChildView(R.id.label)).setText(this.itemView.getContext().getText(R.string.friend_request_sent));
        } else {
            // Reached only by an ordinal above 2, that is, a constant added to the enum without a
            // branch here.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder, kotlinx.android.extensions.LayoutContainer
    @Nullable
    public View getContainerView() {
        return this.itemView;
    }
}
