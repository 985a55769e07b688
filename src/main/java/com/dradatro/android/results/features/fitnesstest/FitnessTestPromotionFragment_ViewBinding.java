/*
 * Connects FitnessTestPromotionFragment to its inflated layout. The constructor looks up the four
 * views by id into the fragment's fields and wires the button to onButtonClick. unbind releases
 * all of this, and it can be called only once.
 */
package com.dradatro.android.results.features.fitnesstest;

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
    private View buttonView;

    @UiThread
    public FitnessTestPromotionFragment_ViewBinding(final FitnessTestPromotionFragment fitnessTestPromotionFragment, View view) {
        this.target = fitnessTestPromotionFragment;
        // findRequiredViewAsType fails when the id is absent or the view has another type, naming
        // the field in its message.
        fitnessTestPromotionFragment.overlayText = Utils.findRequiredViewAsType(view, R.id.fitness_test_promotion_overlay_text, "field 'overlayText'", TextView.class);
        fitnessTestPromotionFragment.promotionSubText = Utils.findRequiredViewAsType(view, R.id.fitness_test_promotion_sub_text, "field 'promotionSubText'", TextView.class);
        fitnessTestPromotionFragment.promotionText = Utils.findRequiredViewAsType(view, R.id.fitness_test_promotion_title, "field 'promotionText'", TextView.class);
        fitnessTestPromotionFragment.image = Utils.findRequiredViewAsType(view, R.id.fitness_test_image_view, "field 'image'", ImageView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.fitness_test_button, "method 'onButtonClick'");
        this.buttonView = findRequiredView;
        // The debouncing listener forwards the click to onButtonClick; the button view is kept so
        // unbind can detach this listener.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fitnessTestPromotionFragment.onButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: a second unbind finds it null and throws.
        FitnessTestPromotionFragment fitnessTestPromotionFragment = this.target;
        if (fitnessTestPromotionFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fitnessTestPromotionFragment.overlayText = null;
        int i = 1 & 0;
        fitnessTestPromotionFragment.promotionSubText = null;
        fitnessTestPromotionFragment.promotionText = null;
        int i2 = 3 >> 0;
        fitnessTestPromotionFragment.image = null;
        this.buttonView.setOnClickListener(null);
        this.buttonView = null;
    }
}
