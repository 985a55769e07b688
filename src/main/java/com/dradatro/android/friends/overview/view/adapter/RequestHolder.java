/*
 * Binds a friend-request row. Name and avatar are filled the same way as a friend row, a row tap
 * calls AppLinks.y1 with the requests tracking source, and the accept and decline buttons call the
 * constructor's callbacks with the bound Friend. Each bind replaces all three click listeners, so
 * a recycled holder always reports the friend it last bound. Child views are cached by id in
 * viewCache.
 */
package com.dradatro.android.friends.overview.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.AppLinks;

import com.dradatro.android.friends.R;
import com.dradatro.android.network.social.data.domainobject.Friend;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Holds request items inside the friend request section.
 */
public final class RequestHolder extends BaseHolder {

    /**
     * Filled lazily by findChildView; it holds one entry per looked-up id for the life of the
     * holder.
     */
    public HashMap viewCache;

    /**
     * Called with the bound Friend when the accept button is clicked; the holder does nothing with
     * the returned Unit.
     */
    @NonNull
    public final Function1<Friend, Unit> acceptCallback;

    @Nullable
    public final View itemView;

    /**
     * Called with the bound Friend when the decline button is clicked.
     */
    @NonNull
    public final Function1<Friend, Unit> declineCallback;

    public RequestHolder(@Nullable View itemView, @NonNull Function1<? super Friend, Unit> acceptCallback, @NonNull Function1<? super Friend, Unit> declineCallback) {
        super(itemView);
        this.itemView = itemView;
        // The casts drop the ? super wildcard; a function that accepts any supertype of Friend can
        // still be invoked with a Friend.
        this.acceptCallback = (Function1<Friend, Unit>) acceptCallback;
        this.declineCallback = (Function1<Friend, Unit>) declineCallback;
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder
    public void bind(@NonNull final Friend friend) {
        getContainerView().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AppLinks.y1(getContainerView().getContext(), friend.getFriendsUser().getId(), getTrackingSource());
            }
        });
        ((TextView) findChildView(R.id.itemRequestName)).setText(friend.getFriendsUser().getName());
        AppLinks.r1((LoadingImageView) findChildView(R.id.itemRequestAvatar), friend.getFriendsUser().getAvatarUrl());
        ((RtButton) findChildView(R.id.itemRequestAccept)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RequestHolder.this.acceptCallback.invoke(friend);
            }
        });
        ((RtButton) findChildView(R.id.itemRequestDecline)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                RequestHolder.this.declineCallback.invoke(friend);
            }
        });
    }

    @Override // com.dradatro.android.friends.overview.view.adapter.BaseHolder
    @NonNull
    public String getTrackingSource() {
        return "requests_friend_mgmt";
    }

    /**
     * Returns null when the container view is null. Otherwise a cache miss looks the id up under
     * the container and stores the result for later binds.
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
