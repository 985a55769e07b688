/*
 * Binds a SimpleFinishItemFragment's preview, title, icon and text views on top of the base
 * bindings. Each of its five lookups is required, so the layout must provide every id, and the two
 * text fields must also be TextViews, or construction throws. unbind clears these five fields
 * before the base unbind, and a repeated call throws because the bound reference is already null.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;

public class SimpleFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    public SimpleFinishItemFragment boundSimpleFinishItemFragment;

    @UiThread
    public SimpleFinishItemFragment_ViewBinding(SimpleFinishItemFragment simpleFinishItemFragment, View view) {
        super(simpleFinishItemFragment, view);
        this.boundSimpleFinishItemFragment = simpleFinishItemFragment;
        // findRequiredView returns a plain View, so previewContainer, titleContainer and icon need
        // no type check.
        simpleFinishItemFragment.previewContainer = Utils.findRequiredView(view, 2131428444, "field 'previewContainer'");
        simpleFinishItemFragment.previewText = Utils.findRequiredViewAsType(view, 2131428443, "field 'previewText'", TextView.class);
        simpleFinishItemFragment.titleContainer = Utils.findRequiredView(view, 2131428446, "field 'titleContainer'");
        simpleFinishItemFragment.icon = Utils.findRequiredView(view, 2131428442, "field 'icon'");
        simpleFinishItemFragment.text = Utils.findRequiredViewAsType(view, 2131428445, "field 'text'", TextView.class);
    }

    @Override // com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        SimpleFinishItemFragment simpleFinishItemFragment = this.boundSimpleFinishItemFragment;
        if (simpleFinishItemFragment != null) {
            // Nulling this reference first is what makes a later unbind reach the exception.
            this.boundSimpleFinishItemFragment = null;
            simpleFinishItemFragment.previewContainer = null;
            simpleFinishItemFragment.previewText = null;
            simpleFinishItemFragment.titleContainer = null;
            simpleFinishItemFragment.icon = null;
            simpleFinishItemFragment.text = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
