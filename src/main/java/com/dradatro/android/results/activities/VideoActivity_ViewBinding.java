/*
 * Connects VideoActivity's video view, root layout and image fields to views in the given
 * hierarchy, and clears them again in unbind. All three lookups are optional, so a layout without
 * one of these ids leaves that field null instead of failing.
 */
package com.dradatro.android.results.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

public class VideoActivity_ViewBinding implements Unbinder {

    private VideoActivity target;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity videoActivity, View view) {
        this.target = videoActivity;
        videoActivity.phoneVideoView = Utils.findOptionalViewAsType(view, R.id.simple_video_view, "field 'phoneVideoView'", FastVideoView.class);
        videoActivity.root = Utils.findOptionalViewAsType(view, R.id.root, "field 'root'", RelativeLayout.class);
        videoActivity.image = Utils.findOptionalViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Because the target is nulled before the fields are cleared, a second call to unbind
        // finds it null and throws, rather than silently clearing twice.
        VideoActivity videoActivity = this.target;
        if (videoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        videoActivity.phoneVideoView = null;
        videoActivity.root = null;
        videoActivity.image = null;
    }
}
