/*
 * Connects FitnessTestPromotionFragment's four annotated view fields and its button click to the
 * inflated layout, and undoes all of it in unbind. The constructor fails through the
 * Utils.findRequired* helpers if any id is missing from the source view.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.ui.R;

public class FitnessTestPromotionFragment_ViewBinding implements Unbinder {
    private FitnessTestPromotionFragment target;
    /**
     * Kept only so unbind can detach the click listener it set.
     */
    private View buttonView;

    @UiThread
    public FitnessTestPromotionFragment_ViewBinding(final FitnessTestPromotionFragment fragment, View source) {
        this.target = fragment;
        fragment.overlayText = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_promotion_overlay, "field 'overlayText'", TextView.class);
        fragment.promotionSubText = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_promotion_subtitle, "field 'promotionSubText'", TextView.class);
        fragment.promotionText = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_promotion_text, "field 'promotionText'", TextView.class);
        fragment.image = Utils.findRequiredViewAsType(source, R.id.fragment_fitness_test_promotion_image, "field 'image'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.fragment_fitness_test_promotion_button, "method 'onButtonClick'");
        this.buttonView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onButtonClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onButtonClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        FitnessTestPromotionFragment target = this.target;
        // The first unbind clears target, so a second call throws instead of nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.overlayText = null;
        target.promotionSubText = null;
        target.promotionText = null;
        target.image = null;
        // Removing the listener stops a later click from reaching a fragment whose views are
        // already cleared.
        this.buttonView.setOnClickListener(null);
        this.buttonView = null;
    }
}
