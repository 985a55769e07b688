/*
 * Shows the last page of a workout-creator flow: a title and background that change with the page
 * transition, a caption, an optional training-plan note and three answer buttons, each of which
 * posts a WorkoutFinishedEvent carrying a label built by decodeString. The item arrives through
 * the arguments written by newInstance and read back in onViewCreated. The entry animation can be
 * requested by a FinishItemFragmentShown event either before or after the views are bound, and
 * animationPending bridges the two orders so the buttons still animate once the views exist.
 */
package com.dradatro.android.results.fragments.workoutcreator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.WorkoutFinishedEvent;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment;
import com.dradatro.android.results.modules.workout.workoutcreatoritem.WorkoutCreatorFinishItem;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkoutCreatorFinishItemFragment extends BaseItemFragment {
    private static int cursorSeed = 1;
    /**
     * charKey plus a caller's cookies argument gives the first character of each decoded string.
     */
    private static int charKey = -837143427;
    /**
     * Entries are read backwards by decodeString; when byteTable is null, shortTable is read in
     * its place, so one of the two must be non-null.
     */
    private static byte[] byteTable = new byte[]{-101, -81, 69, 44, -32, -25, 49, 44, -76, -105, -81, 0, 0, 0};
    /**
     * Added to a caller's pageAd to form an array index, e.g. -367116149 + 367116149 = 0.
     */
    private static int indexBase = -367116149;
    private static short[] shortTable = null;
    private static int cursor = 0;
    /**
     * Added to a caller's appAuth to give the string length, and also to a length stored in the
     * table.
     */
    private static int offset = 70;
    @BindView(2132017730)
    View title;
    @BindView(2132017729)
    View background;
    @BindView(2132017732)
    View caption;
    @BindView(2132017731)
    TextView adaptTrainingPlanText;
    /**
     * Ordered easy, right, hard, matching the ids of the three click handlers; the staggered
     * offsets and delays are applied by list index.
     */
    @BindViews({2132017733, 2132017734, 2132017735})
    List<TextView> buttons;
    private WorkoutCreatorFinishItem item;
    /**
     * Set when the shown event arrives while the views are not bound, so onViewCreated can start
     * the animation then.
     */
    private boolean animationPending;

    public WorkoutCreatorFinishItemFragment() {
    }

    /**
     * The item is stored under "workoutItem", the key onViewCreated reads, so it comes back with
     * the fragment's arguments when the fragment is recreated.
     */
    public static WorkoutCreatorFinishItemFragment newInstance(WorkoutCreatorFinishItem item) {
        WorkoutCreatorFinishItemFragment fragment = new WorkoutCreatorFinishItemFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("workoutItem", item);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Fades the caption in over 200 ms and moves each button back to its resting place over 300
     * ms, starting 0, 100 and 200 ms apart; with the start offsets of 600, 400 and 200 px from
     * onViewCreated, the first button travels farthest.
     */
    private void animateIn() {
        this.caption.animate().alpha(1.0F).setDuration(200L).start();
        this.buttons.get(0).animate().alpha(1.0F).translationY(0.0F).setDuration(300L).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        this.buttons.get(1).animate().alpha(1.0F).translationY(0.0F).setStartDelay(100L).setDuration(300L).setInterpolator(BakedBezierInterpolator.getInstance()).start();
        this.buttons.get(2).animate().alpha(1.0F).translationY(0.0F).setStartDelay(200L).setDuration(300L).setInterpolator(BakedBezierInterpolator.getInstance()).start();
    }

    @OnClick({2132017733})
    protected void onEasyClick() {

        // The label is interned, so equal labels share one String instance.
        EventBus.getDefault().post(new WorkoutFinishedEvent(decodeString((byte) 47, 367116149, -66, 837143528, (short) -114).intern()));
    }

    @Override
    @Subscribe(
            threadMode = ThreadMode.POSTING
    )
    public void onEvent(FinishItemFragmentShown event) {
        super.onEvent(event);
        // A null caption means the views are not bound, so the animation is deferred through
        // animationPending instead of run now.
        if (this.caption != null) {
            this.animateIn();
        } else {
            this.animationPending = true;
        }

        if (this.caption != null && !this.item.isTrainingPlan()) {
            // Visibility 8 is View.GONE, so the note takes no space when the item is not part of a
            // training plan.
            this.adaptTrainingPlanText.setVisibility(8);
        }

    }

    @OnClick({2132017735})
    protected void onHardClick() {

        EventBus.getDefault().post(new WorkoutFinishedEvent(decodeString((byte) -6, 367116157, -66, 837143531, (short) 84).intern()));
    }

    @OnClick({2132017734})
    protected void onRightClick() {

        EventBus.getDefault().post(new WorkoutFinishedEvent(decodeString((byte) -39, 367116152, -64, 837143536, (short) -11).intern()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.getArguments().containsKey("workoutItem")) {
            this.item = (WorkoutCreatorFinishItem) this.getArguments().getSerializable("workoutItem");
        }

        // Buttons start pushed down and fully transparent so animateIn has a starting state to
        // move from.
        this.buttons.get(0).setTranslationY(600.0F);
        this.buttons.get(1).setTranslationY(400.0F);
        this.buttons.get(2).setTranslationY(200.0F);
        this.buttons.get(0).setAlpha(0.0F);
        this.buttons.get(1).setAlpha(0.0F);
        this.buttons.get(2).setAlpha(0.0F);
        // Covers the order where FinishItemFragmentShown arrived before the views existed.
        if (this.animationPending) {
            this.animateIn();
            if (!this.item.isTrainingPlan()) {
                this.adaptTrainingPlanText.setVisibility(8);
            }
        }

    }

    @Override
    public final void updateTransition(float v) {
        this.title.setAlpha(ResultsUtils.interpolate(1.0F, 0.0F, 1.0F - v));
        // Offset scales with v, so it is 0 at v = 0 and reaches baseTranslation plus half the
        // slide distance minus half the title's height at v = 1; title.getHeight() / 2 is an
        // integer division.
        this.title.setTranslationY((this.baseTranslation + this.slideDistance / 2 - this.title.getHeight() / 2) * v);
        this.background.setAlpha(ResultsUtils.interpolate(0.0F, 1.0F, v));
    }

    // Decodes an obfuscated string from byteTable (or shortTable when byteTable is null).
    // cursor and cursorSeed are scrambling counters that do not affect the result.
    private static String decodeString(byte token, int pageAd, int appAuth, int cookies, short pageAttributes) {
        StringBuilder couponResponse = new StringBuilder();
        // Length is offset plus appAuth, e.g. 70 + (-66) = 4 characters; only the value -1
        // switches to a length read from the table.
        int length = offset + appAuth;
        // A length of -1 means the length is stored in the table itself
        boolean lengthInTable = length == -1;
        boolean advanceCursor = true;
        if (!lengthInTable) {
            cursor = (cursorSeed + 9) % 128;
        } else {
            cursor = (cursorSeed + 117) % 128;
            cursor = (cursorSeed + 37) % 128;
            cursor = (cursorSeed + 103) % 128;
            if (byteTable != null) {
                // A stored length sits at indexBase + pageAd, and adding offset wraps within byte
                // (or short) range.
                length = (byte) (byteTable[indexBase + pageAd] + offset);
            } else {
                length = (short) (shortTable[indexBase + pageAd] + offset);
                int step = cursor + 73;
                cursorSeed = step % 128;
                advanceCursor = step % 2 != 0;
            }
        }

        // A zero or negative length yields an empty string.
        if (length <= 0) {
            return couponResponse.toString();
        }

        if (advanceCursor) {
            cursor = (cursorSeed + 35) % 128;
        }

        // Last entry to read: with indexBase + pageAd = 0 and length 4 this is 2, and the loop
        // reads 2, 1, 0. A table-stored length moves the index up by one, so the length entry
        // itself is never read as a character.
        int index = pageAd + length - 2 + indexBase;
        if (!lengthInTable) {
            cursor = (cursorSeed + 23) % 128;
        } else {
            index++;
            int step = cursorSeed + 121;
            cursor = step % 128;
            if (step % 2 == 0) {
                cursorSeed = (cursor + 97) % 128;
            }
        }

        // Each following character is the previous one plus ((table entry + pageAttributes) cast
        // to byte or short, XOR token), so the table holds differences between neighbouring
        // characters.
        char current = (char) (charKey + cookies);
        couponResponse.append(current);
        for (int count = 1; count < length; count++) {
            if (byteTable != null) {
                current = (char) (((byte) (byteTable[index--] + pageAttributes) ^ token) + current);
            } else {
                current = (char) (((short) (shortTable[index--] + pageAttributes) ^ token) + current);
                cursor = (cursorSeed + 59) % 128;
            }
            couponResponse.append(current);
            cursor = (cursorSeed + 111) % 128;
        }

        return couponResponse.toString();
    }
}
