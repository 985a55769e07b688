/*
 * Connects a SharingGarriVikView to its inflated views. bind looks up each required view by
 * resource id in the source, casts it to the target field's type and assigns it. unbind clears the
 * same eight fields so the target stops referencing those views.
 */
package com.dradatro.android.results.ui;

import android.view.View;

import butterknife.ButterKnife;

public class SharingGarriVikView$$ViewBinder<T extends com.dradatro.android.results.ui.SharingGarriVikView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using the quoted field description in its
    // message. A layout without any one of these views therefore fails here instead of leaving a
    // null field.
    view = finder.findRequiredView(source, 2131952783, "field 'rightImage'");
    target.rightImage = finder.castView(view, 2131952783, "field 'rightImage'");
    view = finder.findRequiredView(source, 2131952784, "field 'afterBadgeText'");
    target.afterBadgeText = finder.castView(view, 2131952784, "field 'afterBadgeText'");
    view = finder.findRequiredView(source, 2131952779, "field 'leftImage'");
    target.leftImage = finder.castView(view, 2131952779, "field 'leftImage'");
    view = finder.findRequiredView(source, 2131952780, "field 'beforeBadgeText'");
    target.beforeBadgeText = finder.castView(view, 2131952780, "field 'beforeBadgeText'");
    view = finder.findRequiredView(source, 2131952785, "field 'text'");
    target.text = finder.castView(view, 2131952785, "field 'text'");
    view = finder.findRequiredView(source, 2131952786, "field 'logo'");
    target.logo = finder.castView(view, 2131952786, "field 'logo'");
    view = finder.findRequiredView(source, 2131952782, "field 'rightSideContainer'");
    target.rightSideContainer = finder.castView(view, 2131952782, "field 'rightSideContainer'");
    view = finder.findRequiredView(source, 2131952781, "field 'separator'");
    // The separator field is declared as a plain View, so it needs no cast.
    target.separator = view;
  }

  @Override public void unbind(T target) {
    target.rightImage = null;
    target.afterBadgeText = null;
    target.leftImage = null;
    target.beforeBadgeText = null;
    target.text = null;
    target.logo = null;
    target.rightSideContainer = null;
    target.separator = null;
  }
}
