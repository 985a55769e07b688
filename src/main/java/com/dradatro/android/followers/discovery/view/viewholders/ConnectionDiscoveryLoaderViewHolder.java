/*
 * View holder for a loader row. bind ignores the item content, so the row shows only what its view
 * already holds.
 */
package com.dradatro.android.followers.discovery.view.viewholders;

import android.view.View;

import com.dradatro.android.followers.discovery.view.ItemContent;

public final class ConnectionDiscoveryLoaderViewHolder extends ConnectionDiscoveryBaseViewHolder {
    public ConnectionDiscoveryLoaderViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(ItemContent itemContent) {
    }
}
