/*
 * Wires the card's five views to its fields and clears them again. The constructor looks up each
 * id in the given root and fails if a view is missing or, where a type is given, of another type.
 * unbind sets every field to null and drops the target.
 */
package com.dradatro.android.results.util;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;

public class DownloadCardViewHolder_ViewBinding implements Unbinder {

    public DownloadCardViewHolder target;

    @UiThread
    public DownloadCardViewHolder_ViewBinding(DownloadCardViewHolder target, View source) {
        this.target = target;

        target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", Button.class);
        target.notNowButton = Utils.findRequiredViewAsType(source, R.id.hide_button, "field 'notNowButton'", Button.class);
        target.stopButton = Utils.findRequiredView(source, R.id.stop_button, "field 'stopButton'");
        target.title = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.download_content, "field 'content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadCardViewHolder target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.downloadButton = null;
        target.notNowButton = null;
        target.stopButton = null;
        target.title = null;
        target.content = null;
    }
}
