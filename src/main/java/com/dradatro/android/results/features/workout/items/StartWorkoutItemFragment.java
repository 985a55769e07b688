/*
 * Shows the start-of-workout page. It reads a headline, a hint and a visibility flag from the
 * serialized StartWorkoutItem in its arguments, fills the bound views once they exist, and then
 * bounces the arrow every few seconds. The bounce is driven by animationHandler, which re-posts
 * itself, so the loop keeps running from onViewCreated until onDestroy removes the pending
 * message.
 */
package com.dradatro.android.results.features.workout.items;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;

public class StartWorkoutItemFragment extends BaseItemFragment {

    @BindView(R.id.workout_start_arrow)
    public View arrow;

    @BindView(R.id.workout_start_hint)
    public TextView hint;

    @BindView(R.id.workout_start_headline)
    public TextView headline;

    @BindView(R.id.start_workout_subhead)
    public TextView subhead;

    /**
     * Text for the headline
     */
    public String headlineText;

    /**
     * Text for the hint
     */
    public String hintText;

    /**
     * If set, the headline and the primary color are shown, otherwise the subhead and the dark background.
     */
    public boolean initiallyVisible;

    /**
     * Restored from the arguments in onCreate; the three fields above are copied from it there.
     */
    public StartWorkoutItem workoutItem;

    /**
     * Built in onViewCreated and null before that, which is why the handler checks it.
     */
    public ObjectAnimator arrowAnimator;

    /**
     * Handler that is responsible for the delayed animation of the arrow.
     */
    public final Handler animationHandler = new Handler() {
        // Each message starts one arrow bounce and schedules the next one 4.5 s later; removing
        // message 0 first keeps at most one pending tick from this path.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (arrowAnimator != null) {
                arrowAnimator.start();
            }
            animationHandler.removeMessages(0);
            animationHandler.sendEmptyMessageDelayed(0, 4500);
        }
    };

    /**
     * Creates a new StartWorkoutItemFragment.
     *
     * @param workoutItem The workout item that is according to the StartWorkoutItemFragment.
     * @return the created StartWorkoutItemFragment.
     */
    public static StartWorkoutItemFragment newInstance(StartWorkoutItem workoutItem) {
        // The item travels as a Serializable under the "workoutItem" key, which onCreate reads
        // back; the arguments bundle is kept when the fragment is re-created.
        StartWorkoutItemFragment fragment = new StartWorkoutItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("workoutItem", workoutItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets the arguments. If the key is missing, both texts stay null and
        // initiallyVisible stays false, which gives the subhead and the dark background.
        if (getArguments().containsKey("workoutItem")) {
            workoutItem = (StartWorkoutItem) getArguments().getSerializable("workoutItem");
            headlineText = workoutItem.getHeadlineText();
            hintText = workoutItem.getHintText();
            initiallyVisible = workoutItem.isInitiallyVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating bounce so that no tick runs after the fragment is destroyed.
        animationHandler.removeMessages(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        headline.setText(headlineText);
        hint.setText(hintText);
        headline.setVisibility(initiallyVisible ? View.VISIBLE : View.GONE);
        subhead.setVisibility(initiallyVisible ? View.GONE : View.VISIBLE);
        // imageView is inherited; it gets a plain color resource, chosen by the same flag as the
        // headline and subhead swap.
        imageView.setImageResource(initiallyVisible ? R.color.primary : R.color.start_workout_item_dark_background);

        // One bounce lifts the arrow 50 px and returns it over 1200 ms; an overshoot tension of
        // 0.3 adds a slight spring.
        arrowAnimator = ObjectAnimator.ofFloat(arrow, "translationY", 0, -50, 0);
        arrowAnimator.setDuration(1200);
        arrowAnimator.setInterpolator(new OvershootInterpolator(0.3f));
        // The first bounce comes 4.5 s after the view appears, and later ones repeat from the
        // handler.
        animationHandler.sendEmptyMessageDelayed(0, 4500);
    }

    @Override
    public void onSlideOffset(float progress) {
        // do nothing
    }
}
