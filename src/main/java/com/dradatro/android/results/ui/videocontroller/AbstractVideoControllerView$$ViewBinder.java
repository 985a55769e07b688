/*
 * Binds an AbstractVideoControllerView's four view fields to the views with matching ids in the
 * given source, and sends clicks on the play/pause and mute views to the target's handlers. The
 * Finder looks up and casts each view, and each description string names the field or method
 * involved so that a missing view can be reported.
 */
package com.dradatro.android.results.ui.videoController;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.common.R;

public class AbstractVideoControllerView$$ViewBinder<T extends AbstractVideoControllerView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_controller_progress_container, "field 'progressContainer'");
        target.progressContainer = finder.castView(view, R.id.video_controller_progress_container, "field 'progressContainer'");
        view = finder.findRequiredView(source, R.id.video_controller_controls, "field 'controlContainer'");
        target.controlContainer = finder.castView(view, R.id.video_controller_controls, "field 'controlContainer'");
        // The view found here is used both for the field and for the click listener, so one lookup
        // serves both.
        view = finder.findRequiredView(source, R.id.video_controller_play_pause, "field 'playPauseButton' and method 'onPausePlayClicked'");
        target.playPauseButton = finder.castView(view, R.id.video_controller_play_pause, "field 'playPauseButton'");
        // Butter Knife's debouncing listener calls doClick, so fast repeated taps do not each run
        // onPausePlayClicked.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onPausePlayClicked();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.video_controller_mute, "field 'muteButton' and method 'onMuteClicked'");
        target.muteButton = finder.castView(view, R.id.video_controller_mute, "field 'muteButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View clicked
                    ) {
                        target.onMuteClicked();
                    }
                }
        );
    }

    @Override
    public void unbind(T target) {
        target.progressContainer = null;
        target.controlContainer = null;
        target.playPauseButton = null;
        target.muteButton = null;
    }
}
