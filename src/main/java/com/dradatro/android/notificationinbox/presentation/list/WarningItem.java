/*
 * List row that shows a UIWarning as a card with title, content and an optional action label, and
 * reports taps on the whole card through a callback given at construction. bind sets the texts,
 * toggles the action view and installs the click listener; initializeViewBinding resolves the
 * three text views inside the card.
 */
package com.dradatro.android.notificationinbox.presentation.list;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dradatro.android.notificationinbox.R;
import com.dradatro.android.notificationinbox.databinding.WarningItemBinding;
import com.dradatro.android.notificationsettings.warnings.entities.UIWarning;
import com.xwray.groupie.viewbinding.BindableItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WarningItem extends BindableItem<WarningItemBinding> {
    /**
     * Invoked with this row's warning on each tap of the root view.
     */
    public final Function1<UIWarning, Unit> onItemClick;
    public final UIWarning warning;

    public WarningItem(UIWarning warning, Function1<? super UIWarning, Unit> onItemClick) {
        this.warning = warning;
        // Narrows Function1<? super UIWarning, Unit> to Function1<UIWarning, Unit>; a function
        // accepting a supertype of UIWarning also accepts a UIWarning.
        this.onItemClick = (Function1<UIWarning, Unit>) onItemClick;
    }

    @Override
    public int getLayout() {
        return R.layout.warning_item;
    }

    @Override
    public void bind(WarningItemBinding warningItemBinding, int position) {
        WarningItemBinding itemBinding = warningItemBinding;
        // The root is reset to VISIBLE on every bind, so a recycled view shown here is not left
        // hidden.
        itemBinding.rootView.setVisibility(View.VISIBLE);
        itemBinding.itemWarningTitle.setText(this.warning.title);
        itemBinding.itemWarningContent.setText(this.warning.content);
        String actionText = this.warning.actionText;
        // With a null actionText the action view is hidden.
        if (actionText != null) {
            itemBinding.itemWarningActionText.setVisibility(View.VISIBLE);
            itemBinding.itemWarningActionText.setText(actionText);
        } else {
            itemBinding.itemWarningActionText.setVisibility(View.GONE);
        }
        // Each bind replaces the earlier listener, so a recycled card reports the warning it was
        // bound to last.
        itemBinding.rootView.setOnClickListener(view -> this.onItemClick.invoke(this.warning));
    }

    @Override
    public WarningItemBinding initializeViewBinding(View view) {
        CardView cardView = (CardView) view;
        int i = R.id.item_warning_action_text;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.item_warning_content;
            TextView textView2 = (TextView) view.findViewById(i);
            if (textView2 != null) {
                i = R.id.item_warning_title;
                TextView textView3 = (TextView) view.findViewById(i);
                if (textView3 != null) {
                    // The card is passed twice because the root view and the card field are the
                    // same object.
                    return new WarningItemBinding(cardView, cardView, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
