/*
 * Click handler for a whole social-user row. It keeps the user and the view holder from one bind
 * call and, on click, passes that user to the holder's onItemClick. The state object and position
 * given to the constructor are not stored.
 */
package com.dradatro.android.followers.connections.pagination;

import android.view.View;

import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi;
import com.dradatro.android.followers.data.SocialUser;

public final class ConnectionManagementViewHolder$bind$$inlined$let$lambda$1 implements View.OnClickListener {
    public final SocialUser $user;
    public final ConnectionManagementViewHolder this$0;

    public ConnectionManagementViewHolder$bind$$inlined$let$lambda$1(SocialUser socialUser, ConnectionManagementViewHolder connectionManagementViewHolder, SocialUserStateUi socialUserStateUi, int i) {
        this.$user = socialUser;
        this.this$0 = connectionManagementViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.onItemClick.invoke(this.$user);
    }
}
