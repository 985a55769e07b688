/*
 * Connects PauseItemFragment's countdown views to views found under a root view, and clears them
 * again. The parent binding fills the inherited fields first; each view here then comes from a
 * required lookup, typed where the fragment needs a specific class. unbind nulls these fields,
 * then lets the parent clear its own, and throws if it is called twice.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.ui.CircularProgressView;

@SuppressWarnings("ALL")
public class PauseItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {

    /**
     * Cleared on unbind; a null value here means the bindings are already gone.
     */
    public PauseItemFragment target;

    @UiThread
    public PauseItemFragment_ViewBinding(PauseItemFragment target, View source) {
        super(target, source);

        this.target = target;

        // The progress view must be a CircularProgressView, because the countdown animator drives
        // its currentProgress property.
        target.countdownProgress = Utils.findRequiredViewAsType(source, R2.id.pause_countdown_progress, "field 'countdownProgress'", CircularProgressView.class);
        target.countdownText = Utils.findRequiredViewAsType(source, R2.id.pause_countdown, "field 'countdownText'", TextView.class);
        target.checkmark = Utils.findRequiredViewAsType(source, R2.id.checkmark, "field 'checkmark'", ImageView.class);
        target.pauseTitle = Utils.findRequiredView(source, R2.id.pause_item_title, "field 'pauseTitle'");
        target.progressBackground = Utils.findRequiredView(source, R2.id.pause_progress_background, "field 'progressBackground'");
        target.contentWrapper = Utils.findRequiredViewAsType(source, R2.id.content_wrapper, "field 'contentWrapper'", ViewGroup.class);
        target.content = Utils.findRequiredViewAsType(source, R2.id.content, "field 'content'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        PauseItemFragment target = this.target;
        // A repeated unbind fails instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields declared in PauseItemFragment are nulled here; the parent unbind handles
        // the inherited ones.
        target.countdownProgress = null;
        target.countdownText = null;
        target.checkmark = null;
        target.pauseTitle = null;
        target.progressBackground = null;
        target.contentWrapper = null;
        target.content = null;

        super.unbind();
    }

}
