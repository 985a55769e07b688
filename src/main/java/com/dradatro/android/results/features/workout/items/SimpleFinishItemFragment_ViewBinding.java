/*
 * Connects SimpleFinishItemFragment's preview, title, icon and text views to views found under a
 * root view, and clears them again. All five lookups are required, and the two text fields are
 * looked up as TextView because the fragment sets their text. unbind nulls the fields, then calls
 * the parent, and throws if the bindings were already cleared.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R2;

@SuppressWarnings("ALL")
public class SimpleFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {

    /**
     * Null after unbind; unbind checks it to detect a repeated call.
     */
    public SimpleFinishItemFragment target;

    @UiThread
    public SimpleFinishItemFragment_ViewBinding(SimpleFinishItemFragment target, View source) {
        super(target, source);

        this.target = target;

        target.previewContainer = Utils.findRequiredView(source, R2.id.preview_container, "field 'previewContainer'");
        target.previewText = Utils.findRequiredViewAsType(source, R2.id.preview_text, "field 'previewText'", TextView.class);
        target.titleContainer = Utils.findRequiredView(source, R2.id.title_container, "field 'titleContainer'");
        target.icon = Utils.findRequiredView(source, R2.id.icon, "field 'icon'");
        target.text = Utils.findRequiredViewAsType(source, R2.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        SimpleFinishItemFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewContainer = null;
        target.previewText = null;
        target.titleContainer = null;
        target.icon = null;
        target.text = null;

        super.unbind();
    }

}
