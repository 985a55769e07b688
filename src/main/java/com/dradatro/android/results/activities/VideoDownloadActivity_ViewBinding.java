/*
 * Connects VideoDownloadActivity's progress bar, title and size text fields to views in the given
 * hierarchy, and clears them again in unbind. Each lookup is required: a missing id or a view of
 * another type throws at bind time, so the layout must provide all three views.
 */
package com.dradatro.android.results.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoDownloadActivity_ViewBinding implements Unbinder {

    private VideoDownloadActivity target;

    @UiThread
    public VideoDownloadActivity_ViewBinding(VideoDownloadActivity videoDownloadActivity, View view) {
        this.target = videoDownloadActivity;
        videoDownloadActivity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", MaterialProgressBar.class);
        videoDownloadActivity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        videoDownloadActivity.sizeText = Utils.findRequiredViewAsType(view, R.id.size_text, "field 'sizeText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is cleared first, so only the first unbind succeeds and any later call throws
        // IllegalStateException.
        VideoDownloadActivity videoDownloadActivity = this.target;
        if (videoDownloadActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        videoDownloadActivity.progressBar = null;
        videoDownloadActivity.title = null;
        videoDownloadActivity.sizeText = null;
    }
}
