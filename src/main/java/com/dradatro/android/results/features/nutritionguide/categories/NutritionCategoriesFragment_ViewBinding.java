/*
 * Binds a NutritionCategoriesFragment's recyclerView field to the RecyclerView found under the
 * given root view, and clears that field on unbind. unbind sets target to null before clearing, so
 * a second call throws IllegalStateException.
 */
package com.dradatro.android.results.features.nutritionguide.categories;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NutritionCategoriesFragment_ViewBinding implements Unbinder {

    public NutritionCategoriesFragment target;

    @UiThread
    public NutritionCategoriesFragment_ViewBinding(NutritionCategoriesFragment nutritionCategoriesFragment, View view) {
        this.target = nutritionCategoriesFragment;
        // The lookup throws if no view with this id exists under the root or if that view is not a
        // RecyclerView.
        nutritionCategoriesFragment.recyclerView = Utils.findRequiredViewAsType(view, 2131428330, "field 'recyclerView'", RecyclerView.class);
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
        throw new IllegalStateException("Bindings already cleared.");
    }
}
