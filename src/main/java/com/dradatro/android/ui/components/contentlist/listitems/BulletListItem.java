/*
 * Groupie list row that shows a bullet icon beside a line of text, inflated from list_item_bullet
 * with a hand-built view binding. Groupie calls initializeViewBinding to locate the icon and text
 * views in an inflated row. It then calls bind for each position to set the text and tint the
 * bullet's background drawable.
 */
package com.dradatro.android.ui.components.contentlist.listitems;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.databinding.ListItemBulletBinding;
import com.xwray.groupie.viewbinding.BindableItem;

/**
 * A very simple implementation of a BulletListItem
 * This list item represents a bullet point and a string of text accompanying it.
 */
public class BulletListItem extends BindableItem<ListItemBulletBinding> {
    public final String text;
    public final int color;

    public BulletListItem(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final int getLayout() {
        return R.layout.list_item_bullet;
    }

    @Override
    public final void bind(ListItemBulletBinding listItemBulletBinding, int position) {
        listItemBulletBinding.text.setText(text);
        // a color of -1 keeps the bullet's default tint
        if (this.color != -1) {
            // SRC_ATOP colours only the drawable's opaque pixels, so the bullet keeps its shape
            // while its colour changes.
            listItemBulletBinding.icon.getBackground().setColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Rows are recycled, so a filter left by an earlier coloured item has to be cleared
            // here.
            listItemBulletBinding.icon.getBackground().clearColorFilter();
        }
    }

    @Override
    public final ListItemBulletBinding initializeViewBinding(View view) {
        int id = com.bumptech.glide.R.id.icon;
        View iconView = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.icon);
        if (iconView != null) {
            LinearLayout rootView = (LinearLayout) view;
            TextView textView = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.text);
            if (textView != null) {
                return new ListItemBulletBinding(rootView, iconView, textView);
            }
            // The icon was found but the text view was not, so the error names the text ID
            // instead.
            id = com.bumptech.glide.R.id.text;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
