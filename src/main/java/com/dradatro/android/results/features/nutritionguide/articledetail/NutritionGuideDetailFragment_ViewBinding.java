/*
 * Binds the toolbar, app bar, header image, content container and banner of a
 * NutritionGuideDetailFragment, and clears them on unbind. Every lookup is required, so a layout
 * missing any of the six ids fails at construction. The constructor runs once per inflated layout,
 * and unbind may follow once.
 */
package com.dradatro.android.results.features.nutritionguide.articledetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class NutritionGuideDetailFragment_ViewBinding implements Unbinder {

    /**
     * Refers to the fragment only until unbind sets it to null.
     */
    public NutritionGuideDetailFragment target;

    @UiThread
    public NutritionGuideDetailFragment_ViewBinding(NutritionGuideDetailFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error thrown when the id is missing or has the
        // wrong type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_detail_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_detail_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_detail_image, "field 'ivHeader'", ImageView.class);
        // The container must be a DynamicChildPaddingLinearLayout, not just any LinearLayout, or
        // this lookup fails.
        target.container = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_detail_container, "field 'container'", DynamicChildPaddingLinearLayout.class);
        target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, R.id.nutrition_guide_detail_premium_promotion_banner, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NutritionGuideDetailFragment target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field from the constructor is cleared, so the fragment keeps no reference to the
        // discarded views.
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.ivHeader = null;
        target.container = null;
        target.norviVioBannerLayout = null;
    }
}
