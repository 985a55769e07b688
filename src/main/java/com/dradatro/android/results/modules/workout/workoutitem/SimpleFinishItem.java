/*
 * Finish item that always passes false for showProgress and carries an auto-closing flag.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

public class SimpleFinishItem extends FinishItem {
    public boolean isAutoClosing;

    public SimpleFinishItem(String simpleBottomCaption, boolean isAutoClosing) {
        super(false, simpleBottomCaption);
        this.isAutoClosing = isAutoClosing;
    }

    @Override
    public String getBottomCaption() {
        return bottomCaption;
    }

    public boolean isAutoClosing() {
        return isAutoClosing;
    }
}
