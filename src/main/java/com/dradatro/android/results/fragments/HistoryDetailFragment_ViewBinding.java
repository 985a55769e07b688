/*
 * Looks up the detail screen's header, container, note, location and feeling views by id and
 * stores them in HistoryDetailFragment's fields. No click handlers are attached, so unbind only
 * has to clear the target and null each field. Most lookups are required and fail when the view is
 * missing. Only the scroll view and app bar are optional, so they may be null on layouts that lack
 * them.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

/**
 * Holds the fragment between binding and unbind. A null value means the binding has already been
 * cleared.
 */
public class HistoryDetailFragment_ViewBinding implements Unbinder {
    private HistoryDetailFragment target;

    @UiThread
    public HistoryDetailFragment_ViewBinding(HistoryDetailFragment target, View source) {
        this.target = target;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        // An optional lookup returns null instead of failing when the layout has no such view, so
        // the fragment must allow for a null scroll view.
        target.scrollView = Utils.findOptionalViewAsType(source, R.id.nested_scrollview, "field 'scrollView'", NestedScrollView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.headerTitle = Utils.findRequiredViewAsType(source, R.id.headerHeadline, "field 'headerTitle'", TextView.class);
        target.headerTime = Utils.findRequiredViewAsType(source, R.id.headerTime, "field 'headerTime'", TextView.class);
        target.headerDurationIcon = Utils.findRequiredViewAsType(source, R.id.headerDurationIcon, "field 'headerDurationIcon'", ImageView.class);
        // Also optional, so a layout without an app bar still binds and this field is left null.
        target.appbarLayout = Utils.findOptionalViewAsType(source, R.id.app_bar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.note = Utils.findRequiredViewAsType(source, 2132018209, "field 'note'", TextView.class);
        // Bound as a plain View with no cast, since only generic View operations are needed on the
        // divider.
        target.noteDivider = Utils.findRequiredView(source, 2132018210, "field 'noteDivider'");
        target.locationContainer = Utils.findRequiredView(source, R.id.locationContainer, "field 'locationContainer'");
        target.feelingContainer = Utils.findRequiredView(source, R.id.feelingContainer, "field 'feelingContainer'");
        target.feelingIcon = Utils.findRequiredViewAsType(source, R.id.ivFeeling, "field 'feelingIcon'", ImageView.class);
        target.locationIcon = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'locationIcon'", ImageView.class);
        target.locationText = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'locationText'", TextView.class);
        target.feelingText = Utils.findRequiredViewAsType(source, R.id.tvFeeling, "field 'feelingText'", TextView.class);
        target.locationMoodDivider = Utils.findRequiredView(source, R.id.location_mood_divider, "field 'locationMoodDivider'");
    }

    /**
     * Fails with IllegalStateException on a second call, because the target is cleared first.
     * Nulling the fields afterwards lets the views be released once the fragment's view is
     * destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        HistoryDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivHeader = null;
        target.scrollView = null;
        target.container = null;
        target.headerTitle = null;
        target.headerTime = null;
        target.headerDurationIcon = null;
        target.appbarLayout = null;
        target.note = null;
        target.noteDivider = null;
        target.locationContainer = null;
        target.feelingContainer = null;
        target.feelingIcon = null;
        target.locationIcon = null;
        target.locationText = null;
        target.feelingText = null;
        target.locationMoodDivider = null;
    }
}
