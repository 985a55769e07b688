/*
 * Connects the nutrition detail fragment's five view fields to views found by resource id, and
 * clears them again. bind looks up each required view in the given source, casts it to the field's
 * type and assigns it. unbind sets the same fields back to null, so the fragment no longer points
 * at those views.
 */
package com.dradatro.android.results.fragments.nutrition;

import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.DynamicChildPaddingLinearLayout;
import com.dradatro.android.results.ui.NorviVioBannerLayout;

public class NutritionDetailFragment$$ViewBinder<T extends NutritionDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // Each lookup passes the field name as text, which the finder uses when it reports a view
        // that is missing or cannot be cast to the field's type.
        t.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(obj, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        t.appBarLayout = (AppBarLayout) finder.castView((View) finder.findRequiredView(obj, R.id.appbarLayout, "field 'appBarLayout'"), R.id.appbarLayout, "field 'appBarLayout'");
        t.ivHeader = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.ivHeader, "field 'ivHeader'"), R.id.ivHeader, "field 'ivHeader'");
        t.container = (DynamicChildPaddingLinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        t.norviVioBannerLayout = (NorviVioBannerLayout) finder.castView((View) finder.findRequiredView(obj, R.id.norviVioBannerLayout, "field 'norviVioBannerLayout'"), R.id.norviVioBannerLayout, "field 'norviVioBannerLayout'");
    }

    @Override
    public void unbind(T t) {
        t.toolbar = null;
        t.appBarLayout = null;
        t.ivHeader = null;
        t.container = null;
        t.norviVioBannerLayout = null;
    }
}
