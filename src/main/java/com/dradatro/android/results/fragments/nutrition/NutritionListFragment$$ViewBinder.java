/*
 * Copies the fragment's three layout views into its fields when ButterKnife binds it, and clears
 * them again on unbind. bind must run against the inflated layout before any of these fields are
 * read, and unbind drops the view references once the views are no longer needed.
 */
package com.dradatro.android.results.fragments.nutrition;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dradatro.android.common.R;
import com.dradatro.android.results.ui.NorviVioBannerLayout;

public class NutritionListFragment$$ViewBinder<T extends NutritionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.backdrop = finder.findRequiredView(source, R.id.backdrop, "field 'backdrop'");
    // castView converts the found View to the field's declared type, so a layout view of another
    // type fails here at bind time instead of later at first use.
    target.recyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.norviVioBannerLayout = finder.castView(finder.<View>findRequiredView(source, R.id.premium_promotion_banner_layout, "field 'norviVioBannerLayout'"), R.id.premium_promotion_banner_layout, "field 'norviVioBannerLayout'");
  }

  @Override public void unbind(T target) {
    target.backdrop = null;
    target.recyclerView = null;
    target.norviVioBannerLayout = null;
  }
}
