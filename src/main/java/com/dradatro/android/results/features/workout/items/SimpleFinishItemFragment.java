/*
 * Shows a simple end screen with a caption taken from the workout item, falling back to a string
 * resource. setTransitionProgress fades and moves the preview, icon and title from a progress
 * value. When the page becomes visible, it posts a sticky ShowWorkoutPresentationEvent with false.
 * showFinishState animates the icon and text out and then calls the callback with null, because
 * this screen asks for no difficulty choice.
 */
package com.dradatro.android.results.features.workout.items;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dradatro.android.groupsui.BR;
import com.dradatro.android.results.features.cast.chromecast.ShowWorkoutPresentationEvent;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.features.workout.items.base.FinishFragment;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.lite.R2;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
public class SimpleFinishItemFragment extends BaseItemFragment implements FinishFragment {

    @BindView(R2.id.preview_container)
    public View previewContainer;
    @BindView(R2.id.preview_text)
    public TextView previewText;
    @BindView(R2.id.title_container)
    public View titleContainer;
    @BindView(R2.id.icon)
    public View icon;
    @BindView(R2.id.text)
    public TextView text;

    public static SimpleFinishItemFragment newInstance(SimpleFinishItem simpleFinishItem) {
        SimpleFinishItemFragment fragment = new SimpleFinishItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("workoutItem", simpleFinishItem);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The preview alpha is 1 - cbrt(1 - multi): 0 at multi 0, 0.5 at 0.875 and 1 at multi 1. Its
     * movement matches FinishItemFragment's title, (halfHeight - height / 2) * multi.
     */
    @Override public void setTransitionProgress(float multi) {
        if (previewContainer != null) {
            previewContainer.setAlpha((float) (-1 * Math.cbrt(1 - multi) + 1));
            previewContainer.setTranslationY((halfHeight - previewContainer.getHeight() / 2f) * multi);
        }

        if (icon != null) {
            icon.setScaleX(BR.lerp(0, 1, 1 - multi));
            icon.setScaleY(BR.lerp(0, 1, 1 - multi));
            icon.setRotation(BR.lerp(-180, 0, 1 - multi));
        }

        if (titleContainer != null) {
            titleContainer.setAlpha(BR.interpolate(0, 1, 1 - multi));
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The default caption stays only when no item is in the arguments; both text views always
        // get the same caption.
        String previewCaption = getString(R.string.finish);

        if (getArguments() != null
                && getArguments().containsKey("workoutItem")) {
            SimpleFinishItem item = (SimpleFinishItem)getArguments().getSerializable("workoutItem");
            previewCaption = item.getBottomCaption();
        }

        text.setText(previewCaption);
        previewText.setText(previewCaption);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Because the event is sticky, subscribers that register later still receive it.
            EventBus.getDefault().postSticky(new ShowWorkoutPresentationEvent(false));
        }
    }

    /**
     * The icon and text start animating out after 1000 ms and run for 300 ms.
     */
    @Override public void showFinishState(final Function1<? super String, Unit> onFinishFragmentClosed) {
        icon.animate().scaleX(0).scaleY(0).setStartDelay(1000).setDuration(300).setInterpolator(BakedBezierInterpolator.INSTANCE).start();

        text.animate()
                .alpha(0)
                .translationYBy(-150)
                .setStartDelay(1000)
                .setDuration(300)
                .setInterpolator(BakedBezierInterpolator.INSTANCE)
                .start();

        // 1300 ms is the 1000 ms delay plus the 300 ms duration, so the callback fires as the
        // animations end.
        text.postDelayed(() -> onFinishFragmentClosed.invoke(null), 1300);
    }

}
