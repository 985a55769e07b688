/*
 * ButterKnife binding for the fragment. The constructor finds the required view with the same id
 * as the fragment's @BindView and assigns it to recyclerView. unbind clears that field and its own
 * target, and a second unbind throws IllegalStateException.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NutritionCategoriesFragment_ViewBinding implements Unbinder {
    private NutritionCategoriesFragment target;

    @UiThread
    public NutritionCategoriesFragment_ViewBinding(NutritionCategoriesFragment nutritionCategoriesFragment, View view) {
        this.target = nutritionCategoriesFragment;
        nutritionCategoriesFragment.recyclerView = Utils.findRequiredViewAsType(view, 2132017842, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NutritionCategoriesFragment nutritionCategoriesFragment = this.target;
        if (nutritionCategoriesFragment != null) {
            this.target = null;
            nutritionCategoriesFragment.recyclerView = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
