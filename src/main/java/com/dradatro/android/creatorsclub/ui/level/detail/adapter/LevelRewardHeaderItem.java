/*
 * A Groupie list item that inflates the reward header layout and binds nothing to it, so the
 * header shows only what the layout itself defines.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.adapter;

import com.dradatro.android.creatorsclub.R$layout;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class LevelRewardHeaderItem extends Item {
    @Override
    public void bind(GroupieViewHolder groupieViewHolder, int position) {
        // The header has no data to bind.
    }

    @Override
    public int getLayout() {
        return R$layout.list_item_level_detail_header_reward;
    }
}
