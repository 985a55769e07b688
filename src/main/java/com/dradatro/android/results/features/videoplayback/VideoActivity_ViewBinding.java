/*
 * Fills and clears VideoActivity's two optional view fields: the constructor looks each up by id
 * in the given view, leaving a field null when the layout lacks that id, and unbind sets both back
 * to null.
 */
package com.dradatro.android.results.features.videoplayback;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.FastVideoView;

public class VideoActivity_ViewBinding implements Unbinder {

    public VideoActivity activity;

    @UiThread
    public VideoActivity_ViewBinding(VideoActivity activity, View view) {
        this.activity = activity;

        activity.phoneVideoView = Utils.findOptionalViewAsType(view, R.id.phone_videoview, "field 'phoneVideoView'", FastVideoView.class);
        activity.root = Utils.findOptionalViewAsType(view, R.id.root, "field 'root'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoActivity target = this.activity;
        // The first unbind clears the activity reference, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.phoneVideoView = null;
        target.root = null;
    }
}
