/*
 * Binds TestInfoFragment's four TextView fields to views looked up by id through a ButterKnife
 * Finder, failing if any view is absent or has the wrong type. unbind nulls the same four fields
 * so the fragment releases them; no click listeners are installed.
 */
package com.dradatro.android.results.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TestInfoFragment$$ViewBinder<T extends TestInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131952432, "field 'pwAppId'");
    target.pwAppId = finder.castView(view, 2131952432, "field 'pwAppId'");
    view = finder.findRequiredView(source, 2131952433, "field 'pwHwid'");
    target.pwHwid = finder.castView(view, 2131952433, "field 'pwHwid'");
    view = finder.findRequiredView(source, 2131952434, "field 'pushToken'");
    target.pushToken = finder.castView(view, 2131952434, "field 'pushToken'");
    view = finder.findRequiredView(source, 2131952435, "field 'uidt'");
    target.uidt = finder.castView(view, 2131952435, "field 'uidt'");
  }

  @Override public void unbind(T target) {
    target.pwAppId = null;
    target.pwHwid = null;
    target.pushToken = null;
    target.uidt = null;
  }
}
