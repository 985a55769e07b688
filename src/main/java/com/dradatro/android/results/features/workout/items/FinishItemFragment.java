/*
 * Shows the end-of-workout screen with a title, a background, a caption and three difficulty
 * buttons that report "easy", "medium" or "hard" to a callback. setTransitionProgress moves the
 * title and background from a progress value, and showFinishState wires the button listeners and
 * slides the buttons in. If showFinishState runs before the views are bound, it stores its
 * listener and a flag, and onViewCreated replays the call once it has hidden and offset the
 * buttons. The workout item is read from the arguments in onViewCreated and is used only to hide
 * the adapt-training-plan text for items outside a training plan.
 */
package com.dradatro.android.results.features.workout.items;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;

import com.dradatro.android.groupsui.BR;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.features.workout.items.base.FinishFragment;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.modules.workout.workoutitem.FinishItem;
import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings("unused")
public class FinishItemFragment extends BaseItemFragment implements FinishFragment {

    @BindView(R2.id.finish_title)
    public View title;
    @BindView(R2.id.finish_background)
    public View background;
    @BindView(R2.id.finish_caption)
    public View caption;
    @BindViews({R2.id.finish_button_easy, R2.id.finish_button_medium, R2.id.finish_button_hard})
    public List<RtButton> buttons;
    @BindView(R2.id.adapt_training_plan_text)
    public TextView adaptTrainingPlanText;

    /**
     * Null until onViewCreated reads it from the arguments; while it is null, showFinishState
     * leaves the adapt-training-plan text as laid out.
     */
    public FinishItem workoutItem;

    // set when the finish state arrives before the views exist
    public boolean needsButtonAnimation;
    // the listener that showFinishState could not set yet, for onViewCreated
    public Function1<? super String, Unit> pendingButtonListener;

    /**
     * The item is stored under the "workoutItem" key, which onViewCreated reads back, so the two
     * keys must match.
     */
    public static FinishItemFragment newInstance(FinishItem item) {
        FinishItemFragment fragment = new FinishItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("workoutItem", item);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The caption fades in over 200 ms and each button slides to translationY 0 and alpha 1 over
     * 300 ms, with start delays of 0, 100 and 200 ms, so they arrive in list order: easy, medium,
     * hard. It expects the list to hold at least three buttons.
     */
    public final void animateButtonsIn() {
        if (caption != null) {
            caption.animate().alpha(1).setDuration(200).start();
        }

        if (buttons != null) {
            buttons.get(0).animate().alpha(1).translationY(0).setDuration(300).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            buttons.get(1).animate().alpha(1).translationY(0).setDuration(300).setStartDelay(100).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
            buttons.get(2).animate().alpha(1).translationY(0).setDuration(300).setStartDelay(200).setInterpolator(BakedBezierInterpolator.INSTANCE).start();
        }
    }

    /**
     * The title moves by (halfHeight - title height / 2) * multi. For example, with halfHeight
     * 800, a 100 px title and multi 0.5 it moves (800 - 50) * 0.5 = 375 px, and at multi 0 it sits
     * at its layout position. Each view is null-checked because progress can arrive before binding
     * or after unbind.
     */
    @Override public void setTransitionProgress(float multi) {
        if (title != null) {
            title.setAlpha(BR.lerp(1, 0, 1 - multi));
            title.setTranslationY((halfHeight - title.getHeight() / 2f) * multi);
        }

        if (background != null) {
            background.setAlpha(BR.lerp(0, 1, multi));
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs the arguments that newInstance sets; a fragment created another way would
        // have no arguments here.
        if (getArguments().containsKey("workoutItem")) {
            workoutItem = (FinishItem)getArguments().getSerializable("workoutItem");
        }

        // These are the start positions for animateButtonsIn: transparent, and pushed down 600,
        // 400 and 200 px, so the first button travels farthest but starts earliest.
        buttons.get(0).setTranslationY(600);
        buttons.get(1).setTranslationY(400);
        buttons.get(2).setTranslationY(200);
        buttons.get(0).setAlpha(0);
        buttons.get(1).setAlpha(0);
        buttons.get(2).setAlpha(0);


        // Set only on the deferred path of showFinishState. By this point workoutItem is loaded,
        // so the replay can also hide the adapt-training-plan text.
        if (needsButtonAnimation) {
            // The views are bound now, so this sets the button listeners as well.
            showFinishState(pendingButtonListener);
        }
    }

    @Override public void showFinishState(final Function1<? super String, Unit> onButtonClicked) {
        // Buttons may be unbound here; onViewCreated then calls this again with the same listener.
        // Ids outside the three cases are ignored.
        if (buttons != null) for (RtButton button : buttons) {
            // Every button gets the same lambda, which picks the difficulty string from the
            // clicked view's id.
            button.setOnClickListener(v -> {
                switch (v.getId()) {
                    case R2.id.finish_button_easy:
                        onButtonClicked.invoke("easy");
                        break;
                    case R2.id.finish_button_hard:
                        onButtonClicked.invoke("hard");
                        break;
                    case R2.id.finish_button_medium:
                        onButtonClicked.invoke("medium");
                        break;
                }
            });
        }

        // A non-null caption is the sign that the views are bound; without it, the animation and
        // listener wait for onViewCreated.
        if (caption != null) {
            animateButtonsIn();
        } else {
            needsButtonAnimation = true;
            pendingButtonListener = onButtonClicked;
        }

        // The text is hidden only when the item is known and is not a training plan; otherwise its
        // layout visibility stays.
        if (workoutItem != null && !workoutItem.isTrainingPlan() && adaptTrainingPlanText != null) {
            adaptTrainingPlanText.setVisibility(View.GONE);
        }
    }

}
