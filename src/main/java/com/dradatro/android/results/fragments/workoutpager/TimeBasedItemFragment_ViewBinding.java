/*
 * Connects the fragment's view fields to views in the inflated layout. The constructor lets the
 * base binding run first, then looks up nine required views and two optional container views that
 * may come back null. unbind() may run only once: it drops the target, nulls each field it set and
 * then lets the base binding clear its own.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.results.fragments.workoutpager.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.ui.CircularProgressView;

public class TimeBasedItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding
{
    private TimeBasedItemFragment target;

    @UiThread
    public TimeBasedItemFragment_ViewBinding(final TimeBasedItemFragment timeBasedItemFragment, final View view) {
        // Binding the base first means the fields declared in WorkoutItemFragment are filled
        // before these.
        super(timeBasedItemFragment, view);
        this.target = timeBasedItemFragment;
        // Butter Knife's required lookups throw when the view is missing or has another type, so
        // the layout must contain all nine of these.
        timeBasedItemFragment.countdownProgress = Utils.findRequiredViewAsType(view, 2132018020, "field 'countdownProgress'", CircularProgressView.class);
        timeBasedItemFragment.bottomLeftTextView = Utils.findRequiredViewAsType(view, 2132018021, "field 'bottomLeftTextView'", TextView.class);
        timeBasedItemFragment.additionalTimeText = Utils.findRequiredViewAsType(view, 2132018022, "field 'additionalTimeText'", TextView.class);
        timeBasedItemFragment.getReadyText = Utils.findRequiredViewAsType(view, 2132018019, "field 'getReadyText'", TextView.class);
        timeBasedItemFragment.progressBackground = Utils.findRequiredView(view, 2132018017, "field 'progressBackground'");
        timeBasedItemFragment.progressBackgroundFinished = Utils.findRequiredView(view, 2132018015, "field 'progressBackgroundFinished'");
        timeBasedItemFragment.progressBackgroundDummy = Utils.findRequiredView(view, 2132018016, "field 'progressBackgroundDummy'");
        timeBasedItemFragment.icon = Utils.findRequiredView(view, 2132018013, "field 'icon'");
        timeBasedItemFragment.checkmark = Utils.findRequiredView(view, 2132018018, "field 'checkmark'");
        // Optional lookups leave the field null when the layout lacks the view, which
        // updatePresentation checks through contentContainerLayout.
        timeBasedItemFragment.contentContainerLayout = Utils.findOptionalViewAsType(view, 2132018014, "field 'contentContainerLayout'", ViewGroup.class);
        timeBasedItemFragment.itemContent = Utils.findOptionalViewAsType(view, 2132017754, "field 'itemContent'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        final TimeBasedItemFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields so that any later unbind fails at once; the base
        // fields are cleared last, in the reverse of the binding order.
        this.target = null;
        target.countdownProgress = null;
        target.bottomLeftTextView = null;
        target.additionalTimeText = null;
        target.getReadyText = null;
        target.progressBackground = null;
        target.progressBackgroundFinished = null;
        target.progressBackgroundDummy = null;
        target.icon = null;
        target.checkmark = null;
        target.contentContainerLayout = null;
        target.itemContent = null;
        super.unbind();
    }
}
