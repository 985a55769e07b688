/*
 * Shows one subscription price option on the bookmark paywall: a price, a per-week price, an info
 * text, a discount tag that can be hidden and a check box. The constructor inflates the layout
 * into this frame and binds its child views, failing at once if any is absent. The setters then
 * write straight into the bound views, and selecting the view ticks its check box to match.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.paywall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.databinding.ViewBookmarkWorkoutPaywallPriceItemBinding;

public final class BookmarkWorkoutsPaywallPriceItemView extends FrameLayout {
    public final ViewBookmarkWorkoutPaywallPriceItemBinding binding;

    public BookmarkWorkoutsPaywallPriceItemView(Context context, AttributeSet attributeSet) {
        // Passes defStyleAttr 0, so no theme default style is applied beyond the XML attributes.
        super(context, attributeSet, 0);
        // Inflated with attachToRoot false and then added by hand, so the inflated root, not this
        // FrameLayout, is the view bound below.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bookmark_workout_paywall_price_item, this, false);
        addView(view);
        // id of the view being looked up, reported if it is missing
        int id = 2131427620;
        // Views are looked up one at a time in a fixed order and id is updated before each lookup,
        // so after the first null it still holds the id of the view that was missing and the later
        // lookups are skipped.
        TextView discountTag = (TextView) view.findViewById(2131427620);
        if (discountTag != null) {
            id = 2131427621;
            CheckBox checkBox = (CheckBox) view.findViewById(2131427621);
            if (checkBox != null) {
                id = 2131427622;
                TextView subscriptionInfo = (TextView) view.findViewById(2131427622);
                if (subscriptionInfo != null) {
                    id = 2131427623;
                    TextView subscriptionPrice = (TextView) view.findViewById(2131427623);
                    if (subscriptionPrice != null) {
                        id = 2131427624;
                        TextView subscriptionPricePerWeek = (TextView) view.findViewById(2131427624);
                        if (subscriptionPricePerWeek != null) {
                            // The cast needs the layout's root to be a ConstraintLayout, or this
                            // throws ClassCastException.
                            this.binding = new ViewBookmarkWorkoutPaywallPriceItemBinding((ConstraintLayout) view, discountTag,
                                    checkBox, subscriptionInfo, subscriptionPrice, subscriptionPricePerWeek);
                            return;
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; getResourceName turns that numeric id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setDiscountTagText(String text) {
        this.binding.discountTag.setText(text);
    }

    public final void setDiscountTagVisibility(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden tag also gives up its space in the
        // layout.
        this.binding.discountTag.setVisibility(visible ? 0 : 8);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super first keeps the view's own selected state, and with it the drawable state,
        // in step with the check box.
        super.setSelected(selected);
        this.binding.checkBox.setChecked(selected);
    }

    public final void setSubscriptionInfoText(String text) {
        this.binding.subscriptionInfo.setText(text);
    }

    public final void setSubscriptionPrice(String text) {
        this.binding.subscriptionPrice.setText(text);
    }

    public final void setSubscriptionPricePerWeek(String text) {
        this.binding.subscriptionPricePerWeek.setText(text);
    }
}
