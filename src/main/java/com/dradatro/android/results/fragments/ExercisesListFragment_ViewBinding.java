/*
 * Binds ExercisesListFragment's views by resource id: the toolbar, filter spinners and their
 * container, the list, two placeholder views and a promotion banner layout. No listeners are
 * attached, so unbind only clears the fragment reference and the eight fields, and it throws if
 * called a second time.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.NorviVioBannerLayout;

public class ExercisesListFragment_ViewBinding implements Unbinder {
  private ExercisesListFragment target;

  @UiThread
  public ExercisesListFragment_ViewBinding(ExercisesListFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names and ids differ here: filterContainer comes from R.id.selectionContainer, and the
    // two Spinners come from the selector ids. Search by id when editing the layout.
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.selectionContainer, "field 'filterContainer'", ViewGroup.class);
    target.categoryFilter = Utils.findRequiredViewAsType(source, R.id.categorySelector, "field 'categoryFilter'", Spinner.class);
    target.levelFilter = Utils.findRequiredViewAsType(source, R.id.levelSelector, "field 'levelFilter'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listRecycler, "field 'recyclerView'", RecyclerView.class);
    // Both placeholders are plain Views, so a widget of any type with these ids satisfies the
    // binding.
    target.emptyContainer = Utils.findRequiredView(source, R.id.emptyPlaceholderContainer, "field 'emptyContainer'");
    target.searchNotFound = Utils.findRequiredView(source, R.id.emptySearchContainer, "field 'searchNotFound'");
    target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, R.id.premium_promotion_banner_layout, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesListFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.filterContainer = null;
    target.categoryFilter = null;
    target.levelFilter = null;
    target.recyclerView = null;
    target.emptyContainer = null;
    target.searchNotFound = null;
    target.norviVioBannerLayout = null;
  }
}
