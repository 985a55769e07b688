/*
 * Takes the result of the asynchronous feedback check for the workout creator header and shows or
 * hides the header's feedback card. It runs on the thread the result arrives on, which the adapter
 * sets to the main thread. The card shows only when the emitted value is false and the adapter's
 * showFeedbackCard is true. While shown, the card's close and call-to-action clicks go to the
 * adapter's edit callback.
 */
package com.dradatro.android.results.features.workoutcreator;

import com.dradatro.android.results.ui.OnInfoCardClickListener;

import io.reactivex.functions.Consumer;

public final class FeedbackVisibilityConsumer implements Consumer {
    public final CreatorWorkoutDetailAdapter adapter;
    public final CreatorWorkoutDetailAdapter.WorkoutCreatorHeaderHolder holder;

    public FeedbackVisibilityConsumer(CreatorWorkoutDetailAdapter creatorWorkoutDetailAdapter, CreatorWorkoutDetailAdapter.WorkoutCreatorHeaderHolder workoutCreatorHeaderHolder) {
        this.adapter = creatorWorkoutDetailAdapter;
        this.holder = workoutCreatorHeaderHolder;
    }

    @Override
    public final void accept(Object obj) {
        CreatorWorkoutDetailAdapter creatorWorkoutDetailAdapter = this.adapter;
        CreatorWorkoutDetailAdapter.WorkoutCreatorHeaderHolder workoutCreatorHeaderHolder = this.holder;
        Boolean bool = (Boolean) obj;
        // Example: false with showFeedbackCard true gives VISIBLE (0); true, or showFeedbackCard
        // false, gives GONE (8).
        if (bool.booleanValue() || !creatorWorkoutDetailAdapter.showFeedbackCard) {
            workoutCreatorHeaderHolder.binding.editorFeedbackCard.setVisibility(8);
        } else {
            workoutCreatorHeaderHolder.binding.editorFeedbackCard.setVisibility(0);
            // Each time the card is shown it gets a new listener that replaces the previous one.
            workoutCreatorHeaderHolder.binding.editorFeedbackCard.setOnInfoCardClickListener(new OnInfoCardClickListener() {
                @Override
                public final void onCloseClick() {
                    // editCallback is read at click time, and a null callback is skipped.
                    CreatorWorkoutDetailAdapter.OnEditWorkoutClickCallback onEditWorkoutClickCallback = creatorWorkoutDetailAdapter.editCallback;
                    if (onEditWorkoutClickCallback != null) {
                        onEditWorkoutClickCallback.onDismissFeedbackCardClicked();
                    }
                }

                @Override
                public final void onCtaClick() {
                    CreatorWorkoutDetailAdapter.OnEditWorkoutClickCallback onEditWorkoutClickCallback = creatorWorkoutDetailAdapter.editCallback;
                    if (onEditWorkoutClickCallback != null) {
                        onEditWorkoutClickCallback.onGiveFeedbackClicked();
                    }
                }
            });
        }
    }
}
