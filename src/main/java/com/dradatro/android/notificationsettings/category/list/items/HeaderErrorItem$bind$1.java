/*
 * Click listener for the header error card: it keeps the item it was built for and runs that
 * item's onErrorClick callback on each click.
 */
package com.dradatro.android.notificationsettings.category.list.items;

import android.view.View;

public final class HeaderErrorItem$bind$1 implements View.OnClickListener {
    public final HeaderErrorItem item;

    public HeaderErrorItem$bind$1(HeaderErrorItem item) {
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.item.onErrorClick.invoke();
    }
}
