/*
 * Binding that ButterKnife.bind uses for TrainingPlanProgressView. The constructor finds five
 * required child views by id and casts them into the target's fields, then resolves two colors
 * from the source's Context. unbind nulls the view fields and forgets the target, so a second
 * unbind fails.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingplanprogress;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.common.R;

public class TrainingPlanProgressView_ViewBinding implements Unbinder {
    private TrainingPlanProgressView target;

    @UiThread
    public TrainingPlanProgressView_ViewBinding(TrainingPlanProgressView target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has the wrong type. The quoted field
        // name appears in that error.
        target.userPic = Utils.findRequiredViewAsType(source, R.id.userPic, "field 'userPic'", ImageView.class);
        target.daysLeft = Utils.findRequiredViewAsType(source, R.id.daysLeft, "field 'daysLeft'", TextView.class);
        target.weekTitle = Utils.findRequiredViewAsType(source, R.id.weekTitle, "field 'weekTitle'", TextView.class);
        target.weekDateRange = Utils.findRequiredViewAsType(source, R.id.weekDateRange, "field 'weekDateRange'", TextView.class);
        target.trainingPlanProgress = Utils.findRequiredViewAsType(source, R.id.trainingPlanProgress, "field 'trainingPlanProgress'", TrainingPlanProgressContainer.class);
        Context context = source.getContext();
        target.colorWhite50 = ContextCompat.getColor(context, R.color.white_opaque_50);
        target.colorRed = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingPlanProgressView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above. colorRed and
        // colorWhite50 stay as they are, since they are ints and hold no references.
        this.target = null;
        target.userPic = null;
        target.daysLeft = null;
        target.weekTitle = null;
        target.weekDateRange = null;
        target.trainingPlanProgress = null;
    }
}
