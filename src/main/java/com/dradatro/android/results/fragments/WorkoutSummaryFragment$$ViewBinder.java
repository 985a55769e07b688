/*
 * Connects the summary fragment's annotated fields to views in the inflated layout and attaches
 * one click handler, then clears those fields on unbind. bind looks up each view by its numeric
 * id, and findRequiredView fails with the given description string when a view is absent. castView
 * then checks the view against the field's type. unbind is the counterpart once the view hierarchy
 * is torn down, so the fragment keeps no stale view references.
 */
package com.dradatro.android.results.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WorkoutSummaryFragment$$ViewBinder<T extends WorkoutSummaryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.exerciseContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131952726, "field 'exerciseContainer'"), 2131952726, "field 'exerciseContainer'");
        target.headerTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131953126, "field 'headerTitle'"), 2131953126, "field 'headerTitle'");
        target.headerTime = (TextView) finder.castView((View) finder.findRequiredView(source, 2131953128, "field 'headerTime'"), 2131953128, "field 'headerTime'");
        target.quoteImage = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131952727, "field 'quoteImage'"), 2131952727, "field 'quoteImage'");
        // ppCardContainer is declared as a plain View, so the found view is assigned without a
        // castView step.
        target.ppCardContainer = (View) finder.findRequiredView(source, 2131952759, "field 'ppCardContainer'");
        target.ppCardTitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952763, "field 'ppCardTitle'"), 2131952763, "field 'ppCardTitle'");
        target.ppCardMessage = (TextView) finder.castView((View) finder.findRequiredView(source, 2131952764, "field 'ppCardMessage'"), 2131952764, "field 'ppCardMessage'");
        target.beforeImage = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131952761, "field 'beforeImage'"), 2131952761, "field 'beforeImage'");
        target.afterImage = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131952762, "field 'afterImage'"), 2131952762, "field 'afterImage'");
        ((View) finder.findRequiredView(source, 2131952765, "method 'onGarriVikCardTakePicClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not
            // launch the camera flow twice.
            @Override
            public void doClick(View view) {
                target.onGarriVikCardTakePicClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine bound fields are nulled here; the click listener set in bind is not
        // removed.
        target.exerciseContainer = null;
        target.headerTitle = null;
        target.headerTime = null;
        target.quoteImage = null;
        target.ppCardContainer = null;
        target.ppCardTitle = null;
        target.ppCardMessage = null;
        target.beforeImage = null;
        target.afterImage = null;
    }
}
