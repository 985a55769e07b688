/*
 * Holds the views of one search result row: the name text, the avatar, and the user id of the
 * bound item. The layout's button container and label are hidden on creation, so a row shows only
 * the avatar and the name.
 */
package com.dradatro.android.followers.search.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradatro.android.followers.R;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

public final class UserSearchResultViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public final LinearLayout buttonParent;
    public final TextView label;
    public String userId;
    public LoadingImageView avatar;

    public UserSearchResultViewHolder(View view) {
        super(view);
        this.buttonParent = (LinearLayout) view.findViewById(R.id.buttonParent);
        this.label = (TextView) view.findViewById(R.id.itemLabel);
        this.nameView = (TextView) view.findViewById(R.id.itemName);
        this.avatar = (LoadingImageView) view.findViewById(R.id.itemAvatar);
        // Empty until the adapter binds an item.
        this.userId = "";
        this.buttonParent.setVisibility(View.GONE);
        this.label.setVisibility(View.GONE);
    }
}
