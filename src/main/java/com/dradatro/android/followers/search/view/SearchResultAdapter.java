/*
 * Binds a list of user search results into RecyclerView rows that show a name and an avatar. Rows
 * are inflated as UserSearchResultViewHolder. Each bind copies the item's guid into the holder,
 * sets the full name, and loads the avatar through an ImageBuilder with the user placeholder,
 * circle-cropped when a URL exists. A HistoryItemClickListener is attached with the adapter and
 * the holder, and the adapter keeps the onUserClick callback for it.
 */
package com.dradatro.android.followers.search.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import clicklisteners.HistoryItemClickListener;

import com.dradatro.android.followers.R;
import com.dradatro.android.followers.search.viewmodel.UserSearchItem;
import com.dradatro.android.imageloader.ImageBuilder;
import com.dradatro.android.imageloader.transformation.CircleCrop;
import com.dradatro.android.network.base.Utils;
import com.dradatro.android.ui.loadingimageview.LoadingImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public final Function1<String, Unit> onUserClick;
    /**
     * Starts empty, so no rows show until callers add items; getItemCount and binding read this
     * list directly.
     */
    public final List<UserSearchItem> items;

    public SearchResultAdapter(Function1<? super String, Unit> onUserClick) {
        // The cast narrows the contravariant function type so it fits the field's declared type.
        this.onUserClick = (Function1<String, Unit>) onUserClick;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserSearchResultViewHolder viewHolder = (UserSearchResultViewHolder) holder;
        UserSearchItem item = this.items.get(position);

        // Kept on the holder because the row's click listener receives the holder, not the item.
        viewHolder.userId = item.getGuid();
        viewHolder.nameView.setText(item.getFullName());
        LoadingImageView avatar = viewHolder.avatar;
        ImageBuilder loader = item.getAvatarUrl() == null ? null : ImageBuilder.Companion.create(avatar.getContext());

        if(loader != null) {
            loader.imageUrl = Utils.resolveUrl(loader.context, item.getAvatarUrl());
            loader.transformations.add(new CircleCrop());
            loader.placeholderResId = R.drawable.img_user_placeholder;
        }
        // Without an avatar URL only the placeholder is shown
        if(loader == null) {
            loader = ImageBuilder.Companion.create(viewHolder.avatar.getContext());
            loader.placeholderResId = R.drawable.img_user_placeholder;
        }
        avatar.load(loader);
        viewHolder.itemView.setOnClickListener(new HistoryItemClickListener(this, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserSearchResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_social_user, parent, false));
    }
}
