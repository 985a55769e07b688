/*
 * Shows an animated summary of the current training week, then closes the hosting activity. When
 * the view is created, one row per training day of the current week is inflated into a card. After
 * the first layout pass, a chain of animations starts. The card grows to uncover each row in turn,
 * the row's number badge pops in, and its title and exercise bars animate. When the last row's
 * exercise bars finish, the activity is finished with a fade. The rows list is shared state:
 * addItem fills it in order, and animateItem reads it by index.
 */
package com.dradatro.android.results.fragments;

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
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.ui.BarsTextView;
import com.dradatro.android.results.ui.CircleLetterTextView;

import java.util.ArrayList;
import java.util.List;

import cipher.CharDecryptor;

public class TrainingPlanCalculationFragment extends ResultsFragment {
    /**
     * Set once in the static initializer and read only by decodeString.
     */
    private static long cipherKey;
    @BindView(R.id.layout_button_card)
    CardView card;
    @BindView(R.id.layout_items_container)
    ViewGroup itemsContainer;
    @BindView(R.id.layout_scrollview)
    ScrollView scrollView;
    @BindView(R.id.textview_title)
    TextView text;
    /**
     * Row holders in display order, so an item's index here matches its on-screen position.
     */
    List<TrainingPlanCalculationItemViewHolder> items = new ArrayList<>(3);

    static {
        TrainingPlanCalculationFragment.initCipherKey();
    }

    static void initCipherKey() {
        TrainingPlanCalculationFragment.cipherKey = -2029720516079571013L;
    }

    private void addItem(String received, String completed) {
        // The number shown on each row is one-based, taken from the list size before the add, so
        // rows read 1, 2, 3.
        items.add(TrainingPlanCalculationItemViewHolder.create(itemsContainer, received, completed, items.size() + 1));
    }

    /**
     * Animates row i, then schedules row i + 1 from the end of its last animation, so the rows
     * play strictly one after another.
     */
    final void animateItem(final int i) {
        // The chain runs across animation callbacks, so the fragment may already be detached or
        // its views cleared when this runs.
        if (!isAdded() || card == null) {
            return;
        }
        int totalHeight = 0;
        // Sums the heights of rows 0 through i. For example, with three 100-pixel rows in a
        // 300-pixel card, i = 0 gives scale 0.33, i = 1 gives 0.67 and i = 2 gives 1.0.
        for (int i2 = 0; i2 < i + 1; i2++) {
            View itemView = items.get(i2).rootView;
            totalHeight += itemView.getHeight();
        }
        float scale = (float) totalHeight / (float) card.getHeight();
        card.animate().scaleY(scale).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starts only after the card has grown, so the badge appears inside the part
                // already shown.
                final TrainingPlanCalculationItemViewHolder held = items.get(i);
                final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hooked to the exercises bar animation only, so the next step waits for
                        // that one to end. If this was the last row, the screen closes.
                        if (items.size() > i + 1) {
                            animateItem(i + 1);
                        } else {
                            onAnimationFinished();
                        }
                    }
                };
                // Undoes the initial state set in the holder's constructor, which is rotation -180
                // and scale 0.
                held.number.animate().scaleX(1.0f).scaleY(1.0f).rotation(0).setStartDelay(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        held.title.setAlpha(1.0f);
                        // The title bar animation takes no listener, so it runs beside the
                        // exercises bar animation without holding back the chain.
                        held.title.animateBars(null);
                        held.exercises.setAlpha(1.0f);
                        held.exercises.animateBars(listener);
                    }
                });
            }
        });
        // Scrolls down once the title plus the rows shown so far would extend past the scroll
        // view's height.
        if (text.getHeight() + totalHeight + text.getTop() > scrollView.getHeight()) {
            scrollView.smoothScrollTo(0, totalHeight);
        }
    }

    private void loadTrainingPlanItems() {
        String decodedTrainingPlanId;

        // Builds the rows from the plan's current week, one per planned training day.
        decodedTrainingPlanId = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentTrainingPlanId();
        if (decodedTrainingPlanId.isEmpty()) {
            decodedTrainingPlanId = decodeString(new char[]{}).intern();
        }
        TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getCurrentTrainingWeek();
        // With no current week there is nothing to show, so the activity closes at once.
        if (currentTrainingWeek == null) {
            getActivity().finish();
            return;
        }
        List<WorkoutData> trainingDays = WorkoutDataHandler.getTrainingDaysForWeek(getActivity(), decodedTrainingPlanId, currentTrainingWeek.week, currentTrainingWeek.level, currentTrainingWeek.plannedDays);
        int item = 1;
        for (WorkoutData data : trainingDays) {
            // Each row's title is a formatted string given the one-based day number, and the
            // exercises text comes from the workout data.
            addItem(getString(2131428728, Integer.valueOf(item)), data.getExerciseString());
            item++;
        }
    }

    final void onAnimationFinished() {
        // May run from an animation callback after the fragment has left its activity.
        if (getActivity() != null) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    private void startAnimations() {
        // With no rows the chain would never reach its end, so the screen closes directly.
        if (items.isEmpty()) {
            onAnimationFinished();
            return;
        }
        // The text starts shifted to the card's top (see onViewCreated) and slides back to its
        // laid-out position.
        text.animate().translationY(0.0f).setDuration(500).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The binding may have cleared text by the time this callback runs.
                if (text != null) {
                    text.setAlpha(1.0f);
                }
            }
        });
        animateItem(0);
    }

    /**
     * Decrypts with the class key, then XORs each char from index 4 onward with one of the first
     * four chars and a value from its offset and the key. The first four chars are dropped from
     * the result.
     */
    private static String decodeString(final char[] encoded) {
        final char[] chars = CharDecryptor.decrypt(TrainingPlanCalculationFragment.cipherKey, encoded);
        // the first four chars seed the XOR mask for the rest
        for (int count = 4; count < chars.length; count++) {
            chars[count] = (char) (int) (chars[count] ^ chars[count % 4] ^ (count - 4) * TrainingPlanCalculationFragment.cipherKey);
        }
        return new String(chars, 4, chars.length - 4);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        // Hides the title and collapses the card so nothing shows before the animations begin.
        text.setAlpha(0.0f);
        card.setScaleY(0.0f);
        // Inflates and adds all row views now, before the container's next layout.
        loadTrainingPlanItems();
        itemsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                // Removed at the first call, so the setup and the animation chain run once. Row
                // heights are only known after this layout, and animateItem depends on them.
                itemsContainer.removeOnLayoutChangeListener(this);
                // Moves the title to line up with the card's top edge.
                text.setTranslationY(card.getTop() - text.getTop());
                startAnimations();
            }
        });
    }

    /**
     * Holds the views of one inflated row and puts them into the hidden starting state that
     * animateItem reverses.
     */
    static class TrainingPlanCalculationItemViewHolder {
        @BindColor(2131886417)
        int barBackgroundColor;
        @BindColor(2131886416)
        int barColor;
        @BindView(2132018260)
        BarsTextView exercises;
        @BindView(2132018258)
        CircleLetterTextView number;
        View rootView;
        @BindView(2132018259)
        BarsTextView title;

        private TrainingPlanCalculationItemViewHolder(final View rootView, final String text, final String text2, final int n) {
            this.rootView = rootView;
            // Fills the annotated fields, including both colors, before they are used below.
            ButterKnife.bind(this, rootView);
            this.number.setText(String.valueOf(n));
            this.title.setText(text);
            this.title.setBarColor(this.barColor);
            this.title.setBackgroundColor(this.barBackgroundColor);
            this.exercises.setText(text2);
            this.exercises.setBarColor(this.barColor);
            this.exercises.setBackgroundColor(this.barBackgroundColor);
            this.number.setRotation(-180.0f);
            this.number.setScaleX(0.0f);
            this.number.setScaleY(0.0f);
            this.title.setAlpha(0.0f);
            this.exercises.setAlpha(0.0f);
        }

        public static TrainingPlanCalculationItemViewHolder create(final ViewGroup viewGroup, final String s, final String s2, final int n) {
            // Inflates without attaching, so the layout params come from the container. The row is
            // then added explicitly, in call order.
            final View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(2130968815, viewGroup, false);
            viewGroup.addView(rootView);
            return new TrainingPlanCalculationItemViewHolder(rootView, s, s2, n);
        }
    }
}
