/*
 * Header section for the followers list: createViewHolder labels a
 * ConnectionManagementHeaderViewHolder with the followers string resource, and loadItems yields
 * one row only while both isVisible and isEnabled are true. Changing either flag affects only the
 * next loadItems call.
 */
package com.dradatro.android.followers.connections.pagination.followers;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.connections.pagination.ConnectionManagementHeaderViewHolder;
import com.dradatro.android.followers.ui.pagination.PaginationHeader;

import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

public final class FollowersHeader extends PaginationHeader<Object, ConnectionManagementHeaderViewHolder> {

    /**
     * One shared row object, so every load that shows the header returns the same instance.
     */
    public final Object headerItem = new Object();
    public boolean isVisible = true;
    public boolean isEnabled = true;

    @Override
    public ConnectionManagementHeaderViewHolder createViewHolder(ViewGroup parent) {
        Resources res = parent.getResources();
        return new ConnectionManagementHeaderViewHolder(
                res.getString(R.string.followers_connection_management_followers),
                parent
        );
    }

    @Override
    public Object loadItems(Continuation<? super List<? extends Object>> $completion) {
        // Returns its result directly without suspending. With either flag false, the header
        // contributes no rows.
        return isVisible && isEnabled ? Collections.singletonList(headerItem) : EmptyList.INSTANCE;
    }
}
