/*
 * Binds three views of a NutritionGuideListFragment's layout, namely the backdrop, the recycler
 * view and the banner. It clears them again on unbind. All three lookups are required.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.upselling.NorviVioBannerLayout;

public class NutritionGuideListFragment_ViewBinding implements Unbinder {

    /**
     * Non-null only between the constructor and unbind.
     */
    public NutritionGuideListFragment target;

    @UiThread
    public NutritionGuideListFragment_ViewBinding(NutritionGuideListFragment target, View source) {
        this.target = target;

        // The backdrop is kept as a plain View, so no type check applies to it.
        target.backdrop = Utils.findRequiredView(source, R.id.rl_nutrition_guide_list_backdrop, "field 'backdrop'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_nutrition_guide_list_view, "field 'recyclerView'", RecyclerView.class);
        target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, R.id.norviVioBanner, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NutritionGuideListFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These resets must match the three constructor assignments.
        target.backdrop = null;
        target.recyclerView = null;
        target.norviVioBannerLayout = null;
    }
}
