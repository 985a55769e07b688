/*
 * List row that shows the fixed item_error layout; it holds no state and binds no data, so every
 * instance renders the same view.
 */
package com.dradatro.android.notificationinbox.presentation.list;

import android.view.View;

import com.dradatro.android.notificationinbox.R;
import com.dradatro.android.notificationinbox.databinding.ItemErrorBinding;
import com.xwray.groupie.viewbinding.BindableItem;

public final class NoWiFiItem extends BindableItem<ItemErrorBinding> {
    @Override
    public int getLayout() {
        return R.layout.item_error;
    }

    @Override
    public void bind(ItemErrorBinding itemErrorBinding, int position) {
        // Static layout, nothing to bind.
    }

    @Override
    public ItemErrorBinding initializeViewBinding(View view) {
        // Groupie calls this for an inflated view to build the binding it later passes to bind.
        return ItemErrorBinding.bind(view);
    }
}
