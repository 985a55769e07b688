/*
 * Binds and releases the two text views of a CastInfoPresentation. The constructor looks up each
 * view by id in the source view and fails if a required view is missing or has the wrong type.
 * Unbind sets those fields back to null.
 */
package com.dradatro.android.results.remote.cast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

public class CastInfoPresentation_ViewBinding implements Unbinder {
    private CastInfoPresentation presentation;

    @UiThread
    public CastInfoPresentation_ViewBinding(CastInfoPresentation presentation, View source) {
        this.presentation = presentation;
        presentation.headlineTextView = Utils.findRequiredViewAsType(source, R.id.text_cast_info_headline, "field 'headlineTextView'", TextView.class);
        presentation.textTextView = Utils.findRequiredViewAsType(source, R.id.text_cast_info_text, "field 'textTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CastInfoPresentation presentation = this.presentation;
        // A second unbind throws, because the first call already set the presentation reference to
        // null.
        if (presentation == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presentation = null;
        presentation.headlineTextView = null;
        presentation.textTextView = null;
    }
}
