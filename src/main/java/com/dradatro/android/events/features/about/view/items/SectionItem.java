/*
 * Groupie list item that shows one Section as a title and description row, with its id taken from
 * the hash of the section title.
 */
package com.dradatro.android.events.features.about.view.items;

import android.widget.TextView;

import com.dradatro.android.events.R$id;
import com.dradatro.android.events.R$layout;
import com.dradatro.android.network.events.domain.info.Section;
import com.xwray.groupie.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class SectionItem extends Item {
    public final Section section;

    public SectionItem(Section section) {
        // Two sections with the same title share an id, and a section whose title is null fails
        // here.
        super(section.getTitle().hashCode());
        this.section = section;
    }

    @Override
    public void bind(GroupieViewHolder groupieViewHolder, int position) {
        // The cast gives access to the holder's _$_findCachedViewById lookup, which finds both
        // text views.
        com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder viewHolder = (com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder) groupieViewHolder;
        ((TextView) viewHolder._$_findCachedViewById(R$id.sectionTitle)).setText(section.getTitle());
        ((TextView) viewHolder._$_findCachedViewById(R$id.sectionDescription)).setText(section.getDescription());
    }

    @Override
    public int getLayout() {
        return R$layout.item_about_section;
    }
}
