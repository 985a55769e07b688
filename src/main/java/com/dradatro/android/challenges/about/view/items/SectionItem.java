/*
 * Groupie list item that shows one Section, binding its title and description into the two text
 * views of the item_about_section layout.
 */
package com.dradatro.android.challenges.about.view.items;

import android.widget.TextView;

import com.dradatro.android.challenges.R;
import com.dradatro.android.events.data.challenge.Section;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class SectionItem extends com.xwray.groupie.kotlinandroidextensions.Item {
    public final Section section;

    public SectionItem(Section section) {
        // The item id is the title's hash code, so two sections with equal titles share an id, for
        // example a challenge section and a general section with the same title; a null title
        // throws here.
        super(section.title.hashCode());
        this.section = section;
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, final int position) {
        ((TextView) viewHolder._$_findCachedViewById(R.id.sectionTitle)).setText(section.title);
        ((TextView) viewHolder._$_findCachedViewById(R.id.sectionDescription)).setText(section.description);
        ((TextView) viewHolder._$_findCachedViewById(R.id.sectionDescription)).setText(section.description);
    }

    @Override
    public int getLayout() {
        return R.layout.item_about_section;
    }
}
