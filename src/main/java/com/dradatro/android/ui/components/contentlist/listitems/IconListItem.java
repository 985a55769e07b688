package com.dradatro.android.ui.components.contentlist.listitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.themes.ThemeUtil;
import com.dradatro.android.ui.components.databinding.ListItemIconBinding;
import com.xwray.groupie.viewbinding.BindableItem;

/**
 * A very simple implementation of a IconListItem
 * This list item represents a drawable icon on the left followed by a text string accompanying the image.
 * The icon is tinted with the given color resource, or the theme's primary text color if none is given.
 *
 * The List Item itself consists the Icon, the Icon Color & the Text value
 */
public class IconListItem extends BindableItem<ListItemIconBinding> {

    public final int iconRes; // the icon drawable resource Id
    public int iconColor; // the resolved icon color; the theme's primary text color when no color resource is given
    public final String text; // the text value of this list item

    public IconListItem(Context context, int iconRes, int iconColor, String text) {
        this.text = text;
        this.iconRes = iconRes;

        // 0 means no color resource. Any other value is treated as a color resource id, not as a
        // color value.
        if (iconColor == 0) {
            this.iconColor = ThemeUtil.getColor(android.R.attr.textColorPrimary, context);
        } else {
            this.iconColor = ContextCompat.getColor(context, iconColor);
        }
    }

    // always fails; use the full constructor instead
    public IconListItem() {
        throw new NullPointerException();
    }

    // items are equal when text, icon and color match
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IconListItem)) {
            return false;
        }

        IconListItem item = (IconListItem) other;

        // Text is compared with equals, so it must be non-null. The icon and color are compared by
        // value.
        return text.equals(item.text) && iconRes == item.iconRes && iconColor == item.iconColor;
    }

    @Override
    public final int getLayout() {
        return R.layout.list_item_icon;
    }

    @Override
    public final void bind(ListItemIconBinding listItemIconBinding, int position) {
        listItemIconBinding.text.setText(text);
        listItemIconBinding.icon.setImageResource(iconRes);
        // SRC_IN replaces the icon's colors with iconColor but keeps its alpha, so transparent
        // areas stay transparent.
        listItemIconBinding.icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final ListItemIconBinding initializeViewBinding(View view) {
        // id tracks the view being checked. The exception names the icon if it is missing,
        // otherwise the text.
        int id = com.bumptech.glide.R.id.icon;
        ImageView iconView = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.icon);
        if (iconView != null) {
            // The root must be a LinearLayout or the cast throws.
            LinearLayout rootView = (LinearLayout) view;
            TextView textView = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.text);
            if (textView != null) {
                return new ListItemIconBinding(rootView, iconView, textView);
            }
            id = com.bumptech.glide.R.id.text;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
