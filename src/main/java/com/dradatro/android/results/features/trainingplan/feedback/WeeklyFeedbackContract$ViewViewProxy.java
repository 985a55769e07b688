/*
 * Stands in for WeeklyFeedbackContract.View. Each view call becomes a ViewAction object handed to
 * the inherited dispatch. When executed, an action casts its target to the View and repeats the
 * original call with the argument it stored. Every action here reports isPersistent false and
 * subject 0.
 */
package com.dradatro.android.results.features.trainingplan.feedback;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public class WeeklyFeedbackContract$ViewViewProxy extends ViewProxy<WeeklyFeedbackContract.View> implements WeeklyFeedbackContract.View {
    @Override
    public WeeklyFeedbackContract.View getView() {
        return this;
    }

    public void setupWeek() {
        dispatch(new SetupWeek());
    }

    public void setWeekTitle(int resId) {
        // The resource id is captured in the action now and reaches the view only when that action
        // is executed.
        dispatch(new SetWeekTitle(resId));
    }

    public void completeFeedback() {
        dispatch(new CompleteFeedback());
    }

    /**
     * Holds the title resource id, so the call can be repeated on a view later.
     */
    private static class SetWeekTitle implements ViewProxy.ViewAction {
        private int weekTitle;

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            // All three actions return the same subject value, 0.
            return 0;
        }

        private SetWeekTitle(int resId) {
            this.weekTitle = resId;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((WeeklyFeedbackContract.View) view).setWeekTitle(this.weekTitle);
        }
    }

    private static class SetupWeek implements ViewProxy.ViewAction {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        private SetupWeek() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((WeeklyFeedbackContract.View) view).setupWeek();
        }
    }

    private static class CompleteFeedback implements ViewProxy.ViewAction {
        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public boolean isPersistent() {
            return false;
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public int getSubject() {
            return 0;
        }

        private CompleteFeedback() {
        }

        @Override // com.dradatro.android.mvp.view.proxy.ViewProxy.ViewAction
        public void execute(Object view) {
            ((WeeklyFeedbackContract.View) view).completeFeedback();
        }
    }
}
