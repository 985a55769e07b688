/*
 * Fills a link card holder's image and title fields from its item view by id, and unbind nulls
 * both; the holder's constructor triggers bind through ButterKnife.
 */
package com.dradatro.android.results.fragments.nutrition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradatro.android.results.R;

public class NutritionDetailFragment$LinksAdapter$LinksViewHolder$$ViewBinder<T extends NutritionDetailFragment.LinksAdapter.LinksViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // Both views must exist in the card layout the adapter inflates, or binding fails for that
        // holder.
        t.image = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        t.title = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T t) {
        t.image = null;
        t.title = null;
    }
}
