/*
 * Connects three views of a FitnessTestIntroFragment to its fields through ButterKnife. bind looks
 * up each required view by id in source and casts it into title, avatar and bullets, and unbind
 * sets the same three fields back to null so the fragment no longer holds those views.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class FitnessTestIntroFragment$$ViewBinder<T extends FitnessTestIntroFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, 2131952095, "field 'title'");
        target.title = (TextView) finder.castView(view, 2131952095, "field 'title'");
        view = (View) finder.findRequiredView(source, 2131952094, "field 'avatar'");
        target.avatar = (ImageView) finder.castView(view, 2131952094, "field 'avatar'");
        view = (View) finder.findRequiredView(source, 2131952097, "field 'bullets'");
        target.bullets = (TextView) finder.castView(view, 2131952097, "field 'bullets'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.avatar = null;
        target.bullets = null;
    }
}
