/*
 * Click listener that toggles the activity's row selection by pushing an index into its selection
 * subject.
 */
package com.dradatro.android.features.internal.debug;

import android.view.View;

public final class FeatureFlagsDebugActivity$addItem$2 implements View.OnClickListener {

    public final FeatureFlagsDebugActivity activity;
    public final View view;

    public FeatureFlagsDebugActivity$addItem$2(FeatureFlagsDebugActivity featureFlagsDebugActivity, View view) {
        this.activity = featureFlagsDebugActivity;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Integer integer;
        Integer selectedIndex = (Integer) this.activity.selection.getValue();
        // The row's position is read at click time rather than captured, so it stays correct after
        // other rows are removed.
        int index = this.activity.getContainer().indexOfChild(this.view);
        // Clicking the selected item again clears the selection
        if (selectedIndex != null && selectedIndex.intValue() == index) {
            // -1 matches no child's index. For example, with row 2 selected, clicking row 2 emits
            // -1, while clicking row 3 emits 3.
            integer = -1;
        } else {
            integer = Integer.valueOf(index);
        }
        this.activity.selection.onNext(integer);
    }
}
