/*
 * Inbox list item that shows the item_error layout; the layout is static, so bind does nothing and
 * the item holds no state.
 */
package com.dradatro.android.notificationinbox.inbox.list;

import com.dradatro.android.notificationinbox.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class NoWiFiItem extends Item {
    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        // Static layout, nothing to bind
    }

    @Override
    public int getLayout() {
        return R.layout.item_error;
    }
}
