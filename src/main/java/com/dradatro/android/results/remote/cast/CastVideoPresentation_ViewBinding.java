/*
 * Binds the five views of a CastVideoPresentation by id from a source view and releases them
 * again. The two containers are looked up as plain views, and the other three are checked against
 * their expected types. A missing required view fails as soon as binding runs.
 */
package com.dradatro.android.results.remote.cast;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

public class CastVideoPresentation_ViewBinding implements Unbinder {
    private CastVideoPresentation presentation;

    @UiThread
    public CastVideoPresentation_ViewBinding(CastVideoPresentation presentation, View source) {
        this.presentation = presentation;
        presentation.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FastVideoView.class);
        presentation.closeHintText = Utils.findRequiredViewAsType(source, R.id.text_coordinate_next, "field 'closeHintText'", TextView.class);
        presentation.closeHintContainer = Utils.findRequiredView(source, R.id.container_coordinate_close_hint, "field 'closeHintContainer'");
        presentation.doneContainer = Utils.findRequiredView(source, R.id.container_cast_done, "field 'doneContainer'");
        presentation.doneTextView = Utils.findRequiredViewAsType(source, R.id.text_cast_done_info, "field 'doneTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets unbind clear this.presentation first and still null
        // the presentation's view fields. A repeated call therefore throws instead of clearing a
        // second time.
        CastVideoPresentation presentation = this.presentation;
        if (presentation == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presentation = null;
        presentation.videoView = null;
        presentation.closeHintText = null;
        presentation.closeHintContainer = null;
        presentation.doneContainer = null;
        presentation.doneTextView = null;
    }
}
