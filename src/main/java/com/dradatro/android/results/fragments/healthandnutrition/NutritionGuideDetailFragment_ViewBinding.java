/*
 * Binds five views from a detail fragment's layout into that fragment's fields, then clears them
 * again. The constructor looks each view up by id under the given root view, casts it to the
 * field's type and stores it on the fragment. Calling unbind afterwards nulls the fragment
 * reference and every bound field, so the fragment stops holding the layout's views.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.ui.NorviVioBannerLayout;

public class NutritionGuideDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private NutritionGuideDetailFragment target;

    @UiThread
    public NutritionGuideDetailFragment_ViewBinding(NutritionGuideDetailFragment nutritionGuideDetailFragment, View view) {
        this.target = nutritionGuideDetailFragment;
        // Each lookup is required: Butterknife fails, naming the quoted field, if the id is
        // missing or the view has another type.
        nutritionGuideDetailFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.details_toolbar, "field 'toolbar'", Toolbar.class);
        nutritionGuideDetailFragment.appBarLayout = Utils.findRequiredViewAsType(view, R.id.details_appBar, "field 'appBarLayout'", AppBarLayout.class);
        nutritionGuideDetailFragment.ivHeader = Utils.findRequiredViewAsType(view, R.id.details_header_image, "field 'ivHeader'", ImageView.class);
        nutritionGuideDetailFragment.container = Utils.findRequiredViewAsType(view, R.id.details_container, "field 'container'", DynamicChildPaddingLinearLayout.class);
        nutritionGuideDetailFragment.norviVioBannerLayout = Utils.findRequiredViewAsType(view, R.id.premium_promotion_banner_nutrition_guide, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NutritionGuideDetailFragment nutritionGuideDetailFragment = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (nutritionGuideDetailFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        nutritionGuideDetailFragment.toolbar = null;
        nutritionGuideDetailFragment.appBarLayout = null;
        nutritionGuideDetailFragment.ivHeader = null;
        nutritionGuideDetailFragment.container = null;
        nutritionGuideDetailFragment.norviVioBannerLayout = null;
    }
}
