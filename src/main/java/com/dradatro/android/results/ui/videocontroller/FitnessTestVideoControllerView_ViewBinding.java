/*
 * Connects a FitnessTestVideoControllerView to its inflated layout on top of the bindings set up
 * by the base class. The constructor finds each required view by id, stores it in the matching
 * field of the target and attaches debouncing click listeners that forward to the target's handler
 * methods. unbind reverses this by clearing the fields and listeners and then calls the base
 * unbind.
 */
package com.dradatro.android.results.ui.videocontroller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.VideoProgressView;
import com.dradatro.android.ui.R;

public class FitnessTestVideoControllerView_ViewBinding extends AbstractVideoControllerView_ViewBinding{
    private FitnessTestVideoControllerView target;

    /**
     * The clicked views are kept here so unbind can detach their listeners after the target's
     * fields have been set to null.
     */
    private View viewPausePlay;

    private View viewReplay;

    private View viewPrev;

    private View viewNext;

    private View viewStartNext;

    @UiThread
    public FitnessTestVideoControllerView_ViewBinding(final FitnessTestVideoControllerView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.chapterContainer = Utils.findRequiredViewAsType(source, R.id.layout_video_player_fitness_test_chapters, "field 'chapterContainer'", LinearLayout.class);
        target.videoProgressView = Utils.findRequiredViewAsType(source, R.id.layout_video_player_fitness_test_videosize, "field 'videoProgressView'", VideoProgressView.class);
        view = Utils.findRequiredView(source, R.id.layout_video_player_fitness_test_start_next, "field 'startNextButton' and method 'onStartNextClicked'");
        target.startNextButton = Utils.castView(view, R.id.layout_video_player_fitness_test_start_next, "field 'startNextButton'", ImageView.class);
        viewStartNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStartNextClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_video_player_fitness_test_replay, "field 'replayButton' and method 'onReplayClicked'");
        target.replayButton = Utils.castView(view, R.id.layout_video_player_fitness_test_replay, "field 'replayButton'", ImageView.class);
        viewReplay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReplayClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_video_player_fitness_test_previous, "field 'prevButton' and method 'onPrevClicked'");
        target.prevButton = Utils.castView(view, R.id.layout_video_player_fitness_test_previous, "field 'prevButton'", ImageView.class);
        viewPrev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrevClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_video_player_fitness_test_next, "field 'nextButton' and method 'onNextClicked'");
        target.nextButton = Utils.castView(view, R.id.layout_video_player_fitness_test_next, "field 'nextButton'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClicked();
            }
        });
        target.hintText = Utils.findRequiredViewAsType(source, R.id.layout_video_player_fitness_test_hint, "field 'hintText'", TextView.class);
        target.timeTextCurrent = Utils.findRequiredViewAsType(source, R.id.layout_video_player_fitness_test_time_current, "field 'timeTextCurrent'", TextView.class);
        target.timeTextMax = Utils.findRequiredViewAsType(source, R.id.layout_video_player_fitness_test_time_max, "field 'timeTextMax'", TextView.class);
        // Only a click handler is bound for the play/pause view; no field of the target is
        // assigned here.
        view = Utils.findRequiredView(source, R.id.layout_video_player_fitness_test_play_pause, "method 'onPausePlayClicked'");
        viewPausePlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPausePlayClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FitnessTestVideoControllerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chapterContainer = null;
        target.videoProgressView = null;
        target.startNextButton = null;
        target.replayButton = null;
        target.prevButton = null;
        target.nextButton = null;
        target.hintText = null;
        target.timeTextCurrent = null;
        target.timeTextMax = null;

        viewStartNext.setOnClickListener(null);
        viewStartNext = null;
        viewReplay.setOnClickListener(null);
        viewReplay = null;
        viewPrev.setOnClickListener(null);
        viewPrev = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewPausePlay.setOnClickListener(null);
        viewPausePlay = null;

        super.unbind();
    }
}
