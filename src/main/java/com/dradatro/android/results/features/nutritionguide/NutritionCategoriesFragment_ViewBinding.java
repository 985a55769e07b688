/*
 * Binds the fragment's recyclerView field to its view on construction and clears it on unbind; the
 * lookup throws if the id is missing from the view.
 */
package com.dradatro.android.results.features.nutritionguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NutritionCategoriesFragment_ViewBinding implements Unbinder
{
    private NutritionCategoriesFragment target;

    @UiThread
    public NutritionCategoriesFragment_ViewBinding(NutritionCategoriesFragment nutritionCategoriesFragment, View view)
    {
        this.target = nutritionCategoriesFragment;
        nutritionCategoriesFragment.recyclerView = Utils.findRequiredViewAsType(view, 2131427909, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * A second call throws, because target is already null by then.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        NutritionCategoriesFragment nutritionCategoriesFragment = this.target;
        if (nutritionCategoriesFragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        nutritionCategoriesFragment.recyclerView = null;
    }
}
