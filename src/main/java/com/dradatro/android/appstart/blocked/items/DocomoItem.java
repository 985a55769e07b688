/*
 * A groupie list row that only inflates item_docomo and binds no data into it.
 */
package com.dradatro.android.appstart.blocked.items;

import com.dradatro.android.login.R;
import com.xwray.groupie.kotlinandroidextensions.ViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

public final class DocomoItem extends Item {
    public DocomoItem() {
        // Every instance passes the same item id, 0.
        super(0L);
    }

    @Override
    public void bind(ViewHolder viewHolder, int i) {
    }

    @Override
    public int getLayout() {
        return R.layout.item_docomo;
    }
}
