/*
 * Shows the workouts of the current training week as a staged animation, then closes the activity.
 * onViewCreated hides the intro text and the card, loads one row per workout day, and waits for
 * the first layout of the rows container so that heights are known. From there, startAnimations
 * slides the text in while animateItem reveals the rows one at a time. Each step scales the card
 * to cover rows 0..index, then pops the row's number and bars, and the bars' end callback starts
 * the next index. After the last row, or at once when there are no rows, onAnimationFinished
 * finishes the activity with a fade.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.R;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.ui.BarsTextView;
import com.dradatro.android.results.ui.CircleLetterTextView;

import java.util.ArrayList;
import java.util.List;

public class TrainingPlanCalculationFragment extends ResultsFragment {

    @BindView(2131428128)
    CardView card;
    @BindView(2131428130)
    ViewGroup itemsContainer;
    @BindView(2131428132)
    ScrollView scrollView;
    @BindView(2131428133)
    TextView text;

    /**
     * Row holders in display order; entry i matches the i-th row view added to itemsContainer,
     * which animateItem relies on when it sums heights.
     */
    List<TrainingPlanCalculationItemViewHolder> items = new ArrayList<>(3);

    /**
     * The row number is the current list size plus one, so rows are numbered from 1 in insertion
     * order.
     */
    private void addItem(String title, String exercises) {
        items.add(TrainingPlanCalculationItemViewHolder.create(itemsContainer, title, exercises, items.size() + 1));
    }

    /**
     * Does nothing once the fragment is detached or its views are unbound, because the chain
     * continues from animation callbacks that can fire after that.
     */
    private void animateItem(final int index) {
        if (!isAdded() || card == null) {
            return;
        }

        // the card grows to cover all items up to and including the current one
        int totalHeight = 0;
        for (int i = 0; i < index + 1; i++) {
            totalHeight += items.get(i).itemView.getHeight();
        }

        // The scale is relative to the card's full laid-out height. For example, rows of 100 and
        // 120 px in a 400 px card give 220/400 = 0.55 at index 1.
        float cardScale = (float) totalHeight / card.getHeight();

        // setListener replaces any earlier listener on the card's animator, so only this step's
        // end callback runs.
        card.animate()
                .scaleY(cardScale)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        final TrainingPlanCalculationItemViewHolder holder = items.get(index);

                        // The chain advances only when the exercises bar finishes, so rows are
                        // revealed strictly one after another.
                        final AnimatorListenerAdapter subtitleAnimatorListener = new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // For example, with 3 rows, index 0 and index 1 go on to the next
                                // row, while index 2 ends the sequence.
                                if (items.size() > index + 1) {
                                    animateItem(index + 1);
                                } else {
                                    onAnimationFinished();
                                }
                            }
                        };

                        // Runs after the card scale finishes plus a further 100 ms delay; its end
                        // starts the two bar animations.
                        holder.number.animate()
                                .scaleX(1).scaleY(1).rotation(0)
                                .setStartDelay(100)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        holder.title.setAlpha(1);
                                        // Only the exercises bar gets a listener, so the title
                                        // bar's timing does not affect when the next row starts.
                                        holder.title.startBarAnimation(null);

                                        holder.exercises.setAlpha(1);
                                        holder.exercises.startBarAnimation(subtitleAnimatorListener);
                                    }
                                });
                    }
                });

        // Scrolls to the revealed height only when the text's top and height plus the rows
        // revealed so far would exceed the scroll view's height. This runs at once, alongside the
        // card animation.
        if (text.getHeight() + totalHeight + text.getTop() > scrollView.getHeight()) {
            scrollView.smoothScrollTo(0, totalHeight);
        }
    }

    private void loadTrainingPlanItems() {
        // A null id would throw on isEmpty; an empty id is replaced by the fixed default plan id
        // below.
        String trainingPlanId = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentTrainingPlanId();
        if (trainingPlanId.isEmpty()) {
            trainingPlanId = "body_transformation_12_weeks-version_1";
        }

        TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentTrainingWeek();
        // Without a current week there is nothing to show, so the activity is closed and no rows
        // are added.
        if (currentTrainingWeek == null) {
            getActivity().finish();
            return;
        }

        // The week's number, level and planned days select which workout days are returned, and
        // each day becomes one row.
        List<WorkoutData> workoutDatas = WorkoutDataHandler.getTrainingDaysForWeek(getActivity(), trainingPlanId, currentTrainingWeek.week, currentTrainingWeek.level, currentTrainingWeek.plannedDays);
        int counter = 1;
        for (WorkoutData workoutData : workoutDatas) {
            // Titles come from a format string resource with a counter starting at 1, which
            // matches the numbers addItem assigns while items starts empty.
            addItem(getString(2131953303, counter++), workoutData.getExerciseString());
        }
    }

    /**
     * Guards against a detached fragment, where getActivity() returns null, because this method is
     * reached from animation callbacks.
     */
    private void onAnimationFinished() {
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    /**
     * With no rows, nothing in the chain would ever call onAnimationFinished, so it is called
     * directly to close the activity.
     */
    private void startAnimations() {
        if (!items.isEmpty()) {
            text.animate()
                    .translationY(0)
                    .setDuration(500)
                    .setStartDelay(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);

                            // text can be null here if the views were unbound before the delayed
                            // start.
                            if (text != null) {
                                text.setAlpha(1);
                            }
                        }
                    });
            // Starts revealing rows right away, in parallel with the text slide rather than after
            // it.
            animateItem(0);
        } else {
            onAnimationFinished();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // The text and the card start hidden: the card's scale grows from 0 in animateItem, and
        // the text's alpha is set in startAnimations.
        text.setAlpha(0);
        card.setScaleY(0);

        loadTrainingPlanItems();

        // Heights and tops are known only after layout, so the sequence waits for the first layout
        // pass of the rows container.
        itemsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener is removed first so that later layouts do not restart the sequence.
                itemsContainer.removeOnLayoutChangeListener(this);

                // Moves the text to the card's top, so the later translationY(0) animation slides
                // it back to its laid-out place.
                text.setTranslationY(card.getTop() - text.getTop());

                startAnimations();
            }
        });
    }

    /**
     * Holds one inflated row and sets it up hidden, ready for animateItem to reveal.
     */
    static class TrainingPlanCalculationItemViewHolder {

        @BindView(2131428131)
        CircleLetterTextView number;
        @BindView(2131428134)
        BarsTextView title;
        @BindView(2131428129)
        BarsTextView exercises;

        @BindColor(2131100017)
        int barColor;
        @BindColor(2131100018)
        int barBackgroundColor;

        /**
         * The row's root view; animateItem sums these heights to size the card.
         */
        View itemView;

        /**
         * Inflates with attachToRoot false so the layout params come from itemsRoot, then adds the
         * view itself, so rows appear in itemsRoot in call order.
         */
        public static TrainingPlanCalculationItemViewHolder create(ViewGroup itemsRoot, String title, String exercises, int number) {
            View itemsView = LayoutInflater.from(itemsRoot.getContext()).inflate(2131624181, itemsRoot, false);
            itemsRoot.addView(itemsView);

            return new TrainingPlanCalculationItemViewHolder(itemsView, title, exercises, number);
        }

        private TrainingPlanCalculationItemViewHolder(View itemView, String titleString, String exrecisesString, int number) {
            this.itemView = itemView;

            // Binding must come first, because the setup below reads the bound views and the two
            // color fields.
            ButterKnife.bind(this, itemView);

            this.number.setText(String.valueOf(number));

            title.setText(titleString);
            // Both text views use the bar colors that were resolved during binding.
            title.setBarColor(barColor);
            title.setBackgroundColor(barBackgroundColor);

            exercises.setText(exrecisesString);
            exercises.setBarColor(barColor);
            exercises.setBackgroundColor(barBackgroundColor);

            // Starting state that animateItem animates back: the number is turned -180 degrees at
            // zero scale, and both texts are fully transparent.
            this.number.setRotation(-180);
            this.number.setScaleX(0);
            this.number.setScaleY(0);
            title.setAlpha(0);
            exercises.setAlpha(0);
        }
    }
}
