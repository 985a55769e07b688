/*
 * Groupie list item that shows one header string, binding it into the headerText view of the
 * item_about_header layout.
 */
package com.dradatro.android.challenges.about.view.items;

import android.widget.TextView;

import com.dradatro.android.challenges.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class HeaderItem extends com.xwray.groupie.kotlinandroidextensions.Item {
    public final String text;

    public HeaderItem(String text) {
        // The item id is the text's hash code, so two headers with equal text share an id; a null
        // text throws here.
        super(text.hashCode());
        this.text = text;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, final int position) {
        ((TextView) viewHolder._$_findCachedViewById(R.id.headerText)).setText(text);
    }

    @Override
    public int getLayout() {
        return R.layout.item_about_header;
    }
}
