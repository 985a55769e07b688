/*
 * Wires WorkoutActivity's view fields to the inflated hierarchy and connects both skip-warm-up
 * buttons to onSkipWarmUpClicked. Most lookups are required and throw when an id is missing or has
 * the wrong type. The round-info list is optional, and the three column and header views come from
 * plain findViewById, so those may be null in some layouts. unbind reverses every assignment and
 * detaches the click listeners; it may run only once.
 */
package com.dradatro.android.results.activities.workout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.VerticalWindowViewPager;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;

public class WorkoutActivity_ViewBinding implements Unbinder {

    private WorkoutActivity target;
    /**
     * These keep the clickable views after binding so that unbind can remove their listeners,
     * because the activity fields are nulled earlier in unbind.
     */
    private View skipWarmUpButtonView;
    private View skipWarmUpButtonFlatView;

    @UiThread
    public WorkoutActivity_ViewBinding(final WorkoutActivity workoutActivity, View view) {
        this.target = workoutActivity;
        workoutActivity.pagerIndicator = Utils.findRequiredViewAsType(view, R.id.pagerIndicator, "field 'pagerIndicator'", WorkoutProgressIndicator.class);
        workoutActivity.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", VerticalWindowViewPager.class);
        workoutActivity.timerText = Utils.findRequiredViewAsType(view, R.id.timerText, "field 'timerText'", TextView.class);
        // findRequiredView returns a bare View, so it is used for fields typed as View and skips
        // the cast check that the typed lookups perform.
        workoutActivity.completedTextContainer = Utils.findRequiredView(view, R.id.completetedTextContainer, "field 'completedTextContainer'");
        workoutActivity.completedTitle1 = Utils.findRequiredViewAsType(view, R.id.completedTitle1, "field 'completedTitle1'", TextView.class);
        workoutActivity.completedTitle2 = Utils.findRequiredViewAsType(view, R.id.completedTitle2, "field 'completedTitle2'", TextView.class);
        workoutActivity.completedBackground = Utils.findRequiredView(view, R.id.completedBackground, "field 'completedBackground'");
        workoutActivity.workoutCaption = Utils.findRequiredViewAsType(view, R.id.workoutCaption, "field 'workoutCaption'", TextView.class);
        // The description string names both the field and the click method, so a missing-view
        // error tells which binding failed.
        View view2 = Utils.findRequiredView(view, R.id.skipWarmUpButton, "field 'skipWarmUpButton' and method 'onSkipWarmUpClicked'");
        workoutActivity.skipWarmUpButton = Utils.castView(view2, R.id.skipWarmUpButton, "field 'skipWarmUpButton'", Button.class);
        this.skipWarmUpButtonView = view2;
        // Both buttons route to the same handler. The debouncing listener drops a click that
        // arrives before its reset has run on the main thread, so a rapid double tap does not
        // invoke onSkipWarmUpClicked twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                workoutActivity.onSkipWarmUpClicked();
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.skipWarmUpButtonFlat, "field 'skipWarmUpButtonFlat' and method 'onSkipWarmUpClicked'");
        workoutActivity.skipWarmUpButtonFlat = Utils.castView(view3, R.id.skipWarmUpButtonFlat, "field 'skipWarmUpButtonFlat'", Button.class);
        this.skipWarmUpButtonFlatView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                workoutActivity.onSkipWarmUpClicked();
            }
        });
        workoutActivity.castingInfo = Utils.findRequiredViewAsType(view, R.id.workoutExerciseInfo, "field 'castingInfo'", TextView.class);
        // When the layout lacks this list the field is null rather than an error, so code in
        // WorkoutActivity has to handle the null case.
        workoutActivity.roundInfoRecyclerView = Utils.findOptionalViewAsType(view, R.id.roundInfoRecyclerView, "field 'roundInfoRecyclerView'", RecyclerView.class);
        // findViewById neither checks the type nor throws, so any of these three fields is null
        // when the current layout does not contain the id.
        workoutActivity.rightColumn = view.findViewById(R.id.right_column);
        workoutActivity.leftColumn = view.findViewById(R.id.left_column);
        workoutActivity.headerContent = view.findViewById(R.id.header_content);
    }

    @CallSuper
    @Override
    public void unbind() {
        WorkoutActivity workoutActivity = this.target;
        if (workoutActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so only the first unbind succeeds and a
        // second call throws.
        this.target = null;
        workoutActivity.pagerIndicator = null;
        workoutActivity.pager = null;
        workoutActivity.timerText = null;
        workoutActivity.completedTextContainer = null;
        workoutActivity.completedTitle1 = null;
        workoutActivity.completedTitle2 = null;
        workoutActivity.completedBackground = null;
        workoutActivity.workoutCaption = null;
        workoutActivity.skipWarmUpButton = null;
        workoutActivity.skipWarmUpButtonFlat = null;
        workoutActivity.castingInfo = null;
        workoutActivity.roundInfoRecyclerView = null;
        workoutActivity.rightColumn = null;
        workoutActivity.leftColumn = null;
        workoutActivity.headerContent = null;
        // Listeners are removed because each anonymous listener holds the activity. Without this,
        // the views would keep the activity reachable after unbind.
        this.skipWarmUpButtonView.setOnClickListener(null);
        this.skipWarmUpButtonView = null;
        this.skipWarmUpButtonFlatView.setOnClickListener(null);
        this.skipWarmUpButtonFlatView = null;
    }
}
