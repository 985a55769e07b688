/*
 * Click handler that ConnectionManagementViewHolder.bind attaches to socialActionButton. It keeps
 * the user and list position from that bind and passes both to the holder's onActionClick. The
 * position is the one captured at bind time and is not read again on click.
 */
package com.dradatro.android.followers.connections.pagination;

import android.view.View;

import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi;
import com.dradatro.android.followers.data.SocialUser;

public final class ConnectionManagementViewHolder$bind$$inlined$let$lambda$2 implements View.OnClickListener {
    public final SocialUser $user;
    public final ConnectionManagementViewHolder this$0;
    public final int $userPosition$inlined;

    public ConnectionManagementViewHolder$bind$$inlined$let$lambda$2(SocialUser socialUser, ConnectionManagementViewHolder connectionManagementViewHolder, SocialUserStateUi socialUserStateUi, int i) {
        this.$user = socialUser;
        this.this$0 = connectionManagementViewHolder;
        this.$userPosition$inlined = i;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.onActionClick.invoke(Integer.valueOf(this.$userPosition$inlined), this.$user);
    }
}
