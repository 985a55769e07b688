/*
 * Connects the views of a FitnessTestQuestionsFragment through ButterKnife. bind fills viewPager,
 * next and buttonContainer, and attaches click listeners that forward to onNextClicked,
 * onStartTestClicked and onLaterClicked. unbind clears only the three fields.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.common.ui.view.DradatroViewPager;

public class FitnessTestQuestionsFragment$$ViewBinder<T extends FitnessTestQuestionsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131952125, "field 'viewPager'");
        target.viewPager = (DradatroViewPager) finder.castView(view, 2131952125, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, 2131952126, "field 'next' and method 'onNextClicked'");
        target.next = (Button) finder.castView(view, 2131952126, "field 'next'");
        // DebouncingOnClickListener ignores a click that arrives right after one it has just
        // handled, so a fast double tap calls onNextClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextClicked();
            }
        });
        view = (View) finder.findRequiredView(source, 2131952127, "field 'buttonContainer'");
        // Kept as a plain View with no cast, because the fragment only changes its visibility.
        target.buttonContainer = view;
        view = (View) finder.findRequiredView(source, 2131952129, "method 'onStartTestClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStartTestClicked();
            }
        });
        view = (View) finder.findRequiredView(source, 2131952128, "method 'onLaterClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLaterClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The listeners set in bind stay attached to their views; only the field references are
        // dropped.
        target.viewPager = null;
        target.next = null;
        target.buttonContainer = null;
    }
}
