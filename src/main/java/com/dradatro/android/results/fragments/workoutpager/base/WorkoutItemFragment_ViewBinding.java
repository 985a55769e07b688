/*
 * Adds this fragment's views and the play and stop click handlers on top of the base class
 * binding, which runs first through `super`. Required lookups throw when a view is missing.
 * `content` and `setFinishedTile` use plain `findViewById`, and `setFinishedText` uses an optional
 * lookup, so these three may be null. `unbind` clears this class's fields and listeners before
 * letting the base class clear its own.
 */
package com.dradatro.android.results.fragments.workoutpager.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.ui.R;

public class WorkoutItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    private WorkoutItemFragment target;
    /**
     * The clicked views are kept here so that `unbind` can detach their listeners.
     */
    private View playIconView;
    private View stopDownloadIconView;

    @UiThread
    public WorkoutItemFragment_ViewBinding(final WorkoutItemFragment target, View source) {
        super(target, source);
        this.target = target;
        target.content = source.findViewById(R.id.content);
        target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.goal = Utils.findRequiredViewAsType(source, R.id.goal, "field 'goal'", TextView.class);
        target.setFinishedTile = source.findViewById(R.id.setFinishedTile);
        target.setFinishedText = Utils.findOptionalViewAsType(source, R.id.setFinishedText, "field 'setFinishedText'", TextView.class);
        target.playIconContainer = Utils.findRequiredView(source, R.id.playIconContainer, "field 'playIconContainer'");
        // One lookup serves both the field and the click handler. `castView` then checks that the
        // view is an ImageView.
        View view = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon' and method 'onPlayClicked'");
        target.playIcon = Utils.castView(view, R.id.playIcon, "field 'playIcon'", ImageView.class);
        this.playIconView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not start the download or video twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onPlayClicked();
            }
        });
        target.progressDownload = Utils.findRequiredView(source, R.id.progressDownload, "field 'progressDownload'");
        View view2 = Utils.findRequiredView(source, R.id.stopDownloadIcon, "field 'stopDownloadIcon' and method 'onStopDownloadClicked'");
        target.stopDownloadIcon = view2;
        this.stopDownloadIconView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onStopDownloadClicked();
            }
        });
    }

    @Override // com.dradatro.android.results.fragments.workoutpager.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        // A second call finds a null target and throws before touching any listener.
        WorkoutItemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.content = null;
        target.topView = null;
        target.title = null;
        target.goal = null;
        target.setFinishedTile = null;
        target.setFinishedText = null;
        target.playIconContainer = null;
        target.playIcon = null;
        target.progressDownload = null;
        target.stopDownloadIcon = null;
        // Removing the listeners stops the views from calling back into the fragment after
        // unbinding.
        this.playIconView.setOnClickListener(null);
        this.playIconView = null;
        this.stopDownloadIconView.setOnClickListener(null);
        this.stopDownloadIconView = null;
        // Runs last, so the base binding clears its own fields and its separate target reference.
        super.unbind();
    }
}
