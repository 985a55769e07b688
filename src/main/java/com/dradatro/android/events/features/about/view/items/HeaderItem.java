/*
 * Groupie list item that shows one header string in the item_about_header layout and uses the
 * text's hash as its item id.
 */
package com.dradatro.android.events.features.about.view.items;

import android.widget.TextView;

import com.dradatro.android.events.R;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class HeaderItem extends Item {
    public final String text;

    public HeaderItem(String text) {
        // Items with equal text get equal ids, and a null text fails here.
        super(text.hashCode());
        this.text = text;
    }

    /**
     * The cast reaches the Kotlin-extensions holder's _$_findCachedViewById lookup, which finds
     * the headerText view.
     */
    @Override
    public void bind(GroupieViewHolder groupieViewHolder, int i) {
        ((TextView) ((com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder) groupieViewHolder)
                ._$_findCachedViewById(R.id.headerText)).setText(this.text);
    }

    @Override
    public int getLayout() {
        return R.layout.item_about_header;
    }
}
