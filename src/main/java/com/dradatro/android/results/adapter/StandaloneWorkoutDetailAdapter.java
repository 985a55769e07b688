package com.dradatro.android.results.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.data.StandaloneWorkoutData;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.util.ResultsFormatter;
import com.dradatro.android.ui.R;

import java.util.HashSet;

import cipher.CharPairCipher;

public class StandaloneWorkoutDetailAdapter extends WorkoutDetailAdapter {
    private static char cipherKey3 = '\ueb6b';
    private static char cipherKey2 = '\u8ec0';
    private static char cipherKey4 = '\ucc03';
    private static char cipherKey1 = '\uf9d4';

    /**
     * Creates the adapter for a standalone workout.
     *
     * @param context             the activity this is used in.
     * @param trainingWorkoutData the data of the workout to be displayed.
     * @param topLevelLod         further workout data passed on to the base adapter.
     * @param finishedItems       the set passed on to the base adapter.
     */
    public StandaloneWorkoutDetailAdapter(final FragmentActivity context, final WorkoutData trainingWorkoutData, final WorkoutData topLevelLod, final HashSet finishedItems) {
        super(context, trainingWorkoutData, topLevelLod, finishedItems);
    }

    /**
     * Decodes an obfuscated string, two chars at a time; the first decoded char holds the length.
     */
    private static String decode(final char[] encoded) {
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        for (int i = 0; i < encoded.length; i += 2) {
            pair[0] = encoded[i];
            pair[1] = encoded[i + 1];
            CharPairCipher.decrypt(pair, cipherKey1, cipherKey2, cipherKey3, cipherKey4);
            decoded[i] = pair[0];
            decoded[i + 1] = pair[1];
        }
        return new String(decoded, 1, decoded[0]);
    }

    @Override
    public final boolean hasHeader() {
        return true;
    }

    /**
     * Simply inflates the desired layout.
     *
     * @return the layout for the header.
     */
    @Override
    protected final int getHeaderLayout() {
        return 2130968893;
    }

    /**
     * Displays the time of the workout and the description.
     *
     * @param holder the holder containing the Views.
     */
    @Override
    protected final void bindHeader(final AbstractExpandableItemViewHolder holder) {
        /**
         * Get Views and the workout data, then show the description.
         */
        final StandaloneHeaderViewHolder h = (StandaloneHeaderViewHolder) holder;
        final StandaloneWorkoutData workoutData = (StandaloneWorkoutData) trainingWorkoutData;
        h.descriptionText.setText(context.getString(context.getResources().getIdentifier(workoutData.getWorkoutDescriptionId(), "string", context.getPackageName())));
        String time;
        String state = "";
        boolean done;
        if (workoutData.getCategory().equals(decode(new char[]{}).intern())
                || workoutData.getCategory().equals(decode(new char[]{}).intern())) {
            done = true;

        } else {
            done = false;
        }
        if (done) {
            time = DradatroBaseFormatter.formatDuration(workoutData.getDurationFrom() * 1000);
            h.timeText.setVisibility(View.GONE);
        } else {
            if (workoutData.getPersonalBestWorkoutDuration() > 0) {
                time = DradatroBaseFormatter.formatDuration(workoutData.getPersonalBestWorkoutDuration());
                state = context.getString(2131428055);
                h.timeIcon.setImageResource(R.drawable.ic_records);
            } else {
                time = ResultsFormatter.formatDurationRange(context, workoutData.getDurationFrom(), workoutData.getDurationTo());
                state = context.getString(2131427694);
            }
        }

        /**
         * Display the time and its label.
         */
        h.timeValue.setText(time);
        h.timeText.setText(state);
    }

    /**
     * Creates the ViewHolder for the header.
     *
     * @param view the view this is created on.
     * @return a ViewHolder for the header.
     */
    @Override
    protected final AbstractExpandableItemViewHolder createHeaderHolder(final View view) {
        return new StandaloneHeaderViewHolder(view);
    }

    /**
     * Returns whether this list should allow regression or not.
     *
     * @return false.
     */
    @Override
    protected final boolean isRegressionEnabled() {
        return false;
    }

    /**
     * Holder, that displays the overall time of the workout and the description.
     */
    public static class StandaloneHeaderViewHolder extends AbstractExpandableItemViewHolder {

        /**
         * The view containing the details.
         */
        @BindView(2132018494)
        View detailContainer;
        /**
         * The view containing the description.
         */
        @BindView(2132018495)
        View descriptionContainer;
        /**
         * This shows the workout description.
         */
        @BindView(2132018496)
        TextView descriptionText;
        /**
         * The view containing the overall time of the workout.
         */
        @BindView(2132018497)
        View timeContainer;
        /**
         * The icon to be displayed besides the time.
         */
        @BindView(2132018498)
        ImageView timeIcon;
        /**
         * The overall time of the workout.
         */
        @BindView(2132018499)
        TextView timeValue;
        /**
         * The name of this value.
         */
        @BindView(2132018500)
        TextView timeText;

        /**
         * Constructor, that simply binds the Views.
         *
         * @param itemView the view containing all the other views.
         */
        public StandaloneHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
