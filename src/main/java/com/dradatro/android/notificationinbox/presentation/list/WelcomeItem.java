/*
 * Welcome row that shows its layout's title and body with a logo picked by the caller through a
 * drawable resource ID.
 */
package com.dradatro.android.notificationinbox.presentation.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.notificationinbox.R;
import com.dradatro.android.notificationinbox.databinding.ItemWelcomeBinding;
import com.xwray.groupie.viewbinding.BindableItem;

public final class WelcomeItem extends BindableItem<ItemWelcomeBinding> {
    public final int imageRes;

    public WelcomeItem(int i) {
        this.imageRes = i;
    }

    @Override
    public int getLayout() {
        return R.layout.item_welcome;
    }

    @Override
    public void bind(ItemWelcomeBinding itemWelcomeBinding, int i) {
        // Only the logo is bound; title and body keep whatever the layout gives them.
        itemWelcomeBinding.logo.setImageResource(this.imageRes);
    }

    @Override
    public ItemWelcomeBinding initializeViewBinding(View view) {
        // Each lookup stores its ID in i first, so a missing view fails with a
        // NullPointerException naming that resource, such as R.id.logo when the image view is
        // absent.
        int i = R.id.body;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.logo;
            ImageView imageView = (ImageView) view.findViewById(i);
            if (imageView != null) {
                i = R.id.title;
                TextView textView2 = (TextView) view.findViewById(i);
                if (textView2 != null) {
                    return new ItemWelcomeBinding((ConstraintLayout) view, textView, imageView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
