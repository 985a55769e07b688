/*
 * Binds and clears the two views of a link list row: the constructor fills the holder's image and
 * title from the row view, and unbind nulls them again.
 */
package com.dradatro.android.results.fragments.healthandnutrition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class NutritionGuideDetailFragment$LinksAdapter$LinksViewHolder_ViewBinding implements Unbinder {
    private NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder target;

    @UiThread
    public NutritionGuideDetailFragment$LinksAdapter$LinksViewHolder_ViewBinding(NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row layout lacks that id or the view has another type, so a
        // layout change fails at bind time.
        target.image = Utils.findRequiredViewAsType(source, R.id.item_link_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_link_title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NutritionGuideDetailFragment.LinksAdapter.LinksViewHolder target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
    }
}
