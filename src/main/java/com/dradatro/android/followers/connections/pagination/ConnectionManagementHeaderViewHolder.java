/*
 * Paged-list row that shows a fixed title in a compact header view. The title is set at
 * construction, and every bind writes it again whatever position or item is passed.
 */
package com.dradatro.android.followers.connections.pagination;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.ui.pagination.PaginationViewHolder;
import com.dradatro.android.ui.components.layout.compactview.RtCompactView;

import java.util.HashMap;

public final class ConnectionManagementHeaderViewHolder extends PaginationViewHolder<Object> {
    public HashMap _$_findViewCache;
    public final String title;

    public ConnectionManagementHeaderViewHolder(String str, ViewGroup viewGroup) {
        // Inflating with attachToRoot false returns the row view without adding it to the parent,
        // which leaves placement to the list.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_connection_management_header, viewGroup, false));
        this.title = str;
    }

    @Override
    public void bind(int i, Object obj) {
        int itemHeader = R.id.itemHeader;
        // The itemHeader view is looked up once and cached by id; while the holder has no view,
        // nothing is cached.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(itemHeader));
        if (view == null) {
            View itemView = this.view;
            if (itemView == null) {
                view = null;
            } else {
                view = itemView.findViewById(itemHeader);
                this._$_findViewCache.put(Integer.valueOf(itemHeader), view);
            }
        }
        ((RtCompactView) view).setTitle(this.title);
    }
}
