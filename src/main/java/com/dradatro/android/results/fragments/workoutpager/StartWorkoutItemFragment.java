/*
 * Shows the first page of the workout pager, with a headline and hint taken from a
 * StartWorkoutItem and an arrow that hops on a repeating timer. onCreate reads the item,
 * onViewCreated fills in the texts, builds the arrow animator and sends the first delayed message,
 * and the handler then re-arms itself after each replay until onDestroy removes its message.
 * showSubhead switches the page to showing both headline and subhead, and can be called once views
 * are bound.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.dradatro.android.common.R;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;

public class StartWorkoutItemFragment extends BaseItemFragment {
    private ObjectAnimator arrowAnimator;
    @BindView(2132018007)
    View arrow;
    // Replays the arrow animation every 4.5 seconds
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (StartWorkoutItemFragment.this.arrowAnimator != null) {
                StartWorkoutItemFragment.this.arrowAnimator.start();
            }
            // Removing any pending message 0 before sending the next keeps at most one queued, so
            // the loop never multiplies.
            StartWorkoutItemFragment.this.handler.removeMessages(0);
            StartWorkoutItemFragment.this.handler.sendEmptyMessageDelayed(0, 4500);
        }
    };
    @BindView(2132018006)
    TextView headline;
    private String headlineText;
    @BindView(2132018008)
    TextView hint;
    private String hintText;
    /**
     * Decides whether the headline or the subhead is shown, and which background image is used,
     * when the view is created.
     */
    private boolean initiallyVisible;
    private StartWorkoutItem item;
    @BindView(2132018005)
    TextView subhead;

    public static StartWorkoutItemFragment newInstance(StartWorkoutItem startWorkoutItem) {
        StartWorkoutItemFragment startWorkoutItemFragment = new StartWorkoutItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("workoutItem", startWorkoutItem);
        startWorkoutItemFragment.setArguments(bundle);
        return startWorkoutItemFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() must not be null, which newInstance ensures; without the key the texts
        // stay null and initiallyVisible stays false.
        if (getArguments().containsKey("workoutItem")) {
            this.item = (StartWorkoutItem) getArguments().getSerializable("workoutItem");
            this.headlineText = this.item.getHeadlineText();
            this.hintText = this.item.getHintText();
            this.initiallyVisible = this.item.isInitiallyVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 0 ends the replay loop; otherwise the handler would keep re-arming
        // itself after the fragment is destroyed.
        this.handler.removeMessages(0);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.headline.setText(this.headlineText);
        this.hint.setText(this.hintText);
        // 0 is VISIBLE and 8 is GONE, so exactly one of headline and subhead is shown here.
        this.headline.setVisibility(this.initiallyVisible ? 0 : 8);
        this.subhead.setVisibility(this.initiallyVisible ? 8 : 0);
        this.imageView.setImageResource(this.initiallyVisible ? R.color.blue : 2131886390);
        // Moves the arrow 50 px up and back over 1200 ms, with a slight overshoot from a tension
        // of 0.3.
        this.arrowAnimator = ObjectAnimator.ofFloat(this.arrow, "translationY", new float[]{0.0f, -50.0f, 0.0f});
        this.arrowAnimator.setDuration(1200);
        this.arrowAnimator.setInterpolator(new OvershootInterpolator(0.3f));
        // The first replay comes 4.5 s after the view is created.
        this.handler.sendEmptyMessageDelayed(0, 4500);
    }

    /**
     * The start page has no transition effect.
     */
    @Override
    public final void applyTransition(float f) {
    }

    public final void showSubhead(@StringRes int subheadResId) {
        // subhead is null before binding and after unbind, and the call does nothing then.
        if (this.subhead != null) {
            // Unlike onViewCreated, this shows both headline and subhead and sets the blue
            // background.
            this.subhead.setVisibility(0);
            this.subhead.setText(subheadResId);
            this.headline.setVisibility(0);
            this.imageView.setImageResource(R.color.blue);
        }
    }
}
