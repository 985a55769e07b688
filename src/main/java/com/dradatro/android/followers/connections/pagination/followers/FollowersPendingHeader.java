/*
 * Header section for pending followers: createViewHolder labels a
 * ConnectionManagementHeaderViewHolder with the pending string resource, and loadItems yields one
 * row while isVisible is true. Unlike FollowersHeader, it has no second flag gating the row.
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

public final class FollowersPendingHeader extends PaginationHeader<Object, ConnectionManagementHeaderViewHolder> {

    /**
     * The same instance is returned on each load, so the header row keeps one identity.
     */
    public final Object headerItem = new Object();
    public boolean isVisible = true;

    @Override
    public ConnectionManagementHeaderViewHolder createViewHolder(ViewGroup parent) {
        Resources res = parent.getResources();
        return new ConnectionManagementHeaderViewHolder(
                res.getString(R.string.followers_connection_management_pending),
                parent
        );
    }

    @Override
    public Object loadItems(Continuation<? super List<? extends Object>> $completion) {
        // Completes without suspending. When isVisible is false, the list is empty and the header
        // is hidden.
        return isVisible ? Collections.singletonList(headerItem) : EmptyList.INSTANCE;
    }
}
