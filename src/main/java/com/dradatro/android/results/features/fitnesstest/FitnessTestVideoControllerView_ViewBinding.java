/*
 * Connects the controller's annotated fields and click handlers to views in the inflated layout,
 * on top of what the base binding does. Each clickable view gets a debounced listener that
 * forwards to the matching handler and is kept in a field so unbind can detach it. unbind works
 * once: it clears the controller's fields, removes the listeners and then lets the base binding
 * clear its own, and a second call throws.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.videoplayback.AbstractVideoControllerView_ViewBinding;
import com.dradatro.android.results.ui.VideoProgressView;

@SuppressWarnings("ConstantConditions")
public class FitnessTestVideoControllerView_ViewBinding extends AbstractVideoControllerView_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FitnessTestVideoControllerView target;

    /**
     * Held only so unbind can remove their click listeners.
     */
    private View startNextView;
    private View replayView;
    private View prevView;
    private View nextView;
    private View playPauseView;

    @UiThread
    public FitnessTestVideoControllerView_ViewBinding(final FitnessTestVideoControllerView target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The required lookups fail with the quoted description if the layout lacks the view or it
        // has another type.
        target.chapterContainer = Utils.findRequiredViewAsType(source, 2131429028, "field 'chapterContainer'", LinearLayout.class);

        target.videoProgressView = Utils.findRequiredViewAsType(source, 2131429038, "field 'videoProgressView'", VideoProgressView.class);

        // The start-next view is both stored in a field and wired to onStartNextClicked; replay,
        // prev and next follow the same pattern.
        view = Utils.findRequiredView(source, 2131429039, "field 'startNextButton' and method 'onStartNextClicked'");
        target.startNextButton = Utils.castView(view, 2131429039, "field 'startNextButton'", ImageView.class);
        startNextView = view;
        // The debouncing listener ignores a click fired right after another, so a quick double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onStartNextClicked();
            }
        });

        view = Utils.findRequiredView(source, 2131429037, "field 'replayButton' and method 'onReplayClicked'");
        target.replayButton = Utils.castView(view, 2131429037, "field 'replayButton'", ImageView.class);
        replayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReplayClicked();
            }
        });

        view = Utils.findRequiredView(source, 2131429035, "field 'prevButton' and method 'onPrevClicked'");
        target.prevButton = Utils.castView(view, 2131429035, "field 'prevButton'", ImageView.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPrevClicked();
            }
        });

        view = Utils.findRequiredView(source, 2131429033, "field 'nextButton' and method 'onNextClicked'");
        target.nextButton = Utils.castView(view, 2131429033, "field 'nextButton'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextClicked();
            }
        });

        target.hintText = Utils.findRequiredViewAsType(source, 2131429031, "field 'hintText'", TextView.class);

        target.timeTextCurrent = Utils.findRequiredViewAsType(source, 2131429040, "field 'timeTextCurrent'", TextView.class);

        target.timeTextMax = Utils.findRequiredViewAsType(source, 2131429041, "field 'timeTextMax'", TextView.class);

        // Play/pause is bound only to its handler here; no field of this class is assigned for it.
        playPauseView = Utils.findRequiredView(source, 2131429034, "method 'onPausePlayClicked'");
        playPauseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPausePlayClicked();
            }
        });
    }

    /**
     * Clears this binding's references before calling super.unbind, so the base binding is torn
     * down last.
     */
    @Override
    public void unbind() {
        FitnessTestVideoControllerView target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later call hits the exception above.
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

        startNextView.setOnClickListener(null);
        startNextView = null;
        replayView.setOnClickListener(null);
        replayView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        playPauseView.setOnClickListener(null);
        playPauseView = null;

        super.unbind();
    }
}
