/*
 * Connects WorkoutCreatorFinishItemFragment's view fields and click handlers to the inflated
 * layout. The constructor looks up each view by id, failing if one is absent, writes it into the
 * fragment, attaches click listeners that forward to onEasyClick, onRightClick and onHardClick,
 * and builds the buttons list. unbind undoes all of this and may run only once per binding.
 */
package com.dradatro.android.results.fragments.workoutcreator;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;

public class WorkoutCreatorFinishItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    /**
     * The three button views are kept so unbind can detach their listeners.
     */
    private View easyButton;
    private WorkoutCreatorFinishItemFragment target;
    private View rightButton;
    private View hardButton;

    @UiThread
    public WorkoutCreatorFinishItemFragment_ViewBinding(final WorkoutCreatorFinishItemFragment target, View source) {
        super(target, source);
        this.target = target;
        target.title = Utils.findRequiredView(source, 2132017730, "field \'title\'");
        target.background = Utils.findRequiredView(source, 2132017729, "field \'background\'");
        target.caption = Utils.findRequiredView(source, 2132017732, "field \'caption\'");
        target.adaptTrainingPlanText = Utils.findRequiredViewAsType(source, 2132017731, "field \'adaptTrainingPlanText\'", TextView.class);
        View view = Utils.findRequiredView(source, 2132017733, "method \'onEasyClick\'");
        this.easyButton = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a quick double tap posts a single WorkoutFinishedEvent.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onEasyClick();

                    }
                }
        );
        view = Utils.findRequiredView(source, 2132017734, "method \'onRightClick\'");
        this.rightButton = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onRightClick();

                    }
                }
        );
        view = Utils.findRequiredView(source, 2132017735, "method \'onHardClick\'");
        this.hardButton = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onHardClick();

                    }
                }
        );
        // The same three button ids are bound again as TextViews in easy, right, hard order, which
        // the fragment's index-based animation code depends on.
        target.buttons = Utils.listOf(new TextView[]{Utils.findRequiredViewAsType(source, 2132017733, "field \'buttons\'", TextView.class), Utils.findRequiredViewAsType(source, 2132017734, "field \'buttons\'", TextView.class), Utils.findRequiredViewAsType(source, 2132017735, "field \'buttons\'", TextView.class)});
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field makes a second unbind throw instead of
        // touching views that were already released.
        WorkoutCreatorFinishItemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.title = null;
            target.background = null;
            target.caption = null;
            target.adaptTrainingPlanText = null;
            target.buttons = null;
            // Removing the listeners drops the views' references to the fragment, which each
            // anonymous listener holds through target.
            this.easyButton.setOnClickListener(null);
            this.easyButton = null;
            this.rightButton.setOnClickListener(null);
            this.rightButton = null;
            this.hardButton.setOnClickListener(null);
            this.hardButton = null;
            // The parent's bindings are cleared last, after this class's own fields.
            super.unbind();
        }
    }
}
