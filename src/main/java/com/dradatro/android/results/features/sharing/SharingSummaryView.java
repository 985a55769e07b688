/*
 * Renders a workout summary image with a logo, a header, an optional duration and one row per
 * completed exercise, loaded from the workout content provider by the row's id. bind sets the logo
 * and header, calls configureViews, then populateExercises, which merges left and right sided
 * exercises, inflates a row for each and may shrink the text when there are many lines.
 * Overridable hooks control the header text and target view, the item layout, the quantity text,
 * duration display, pause skipping and shrinking, so subclasses change content without changing
 * this flow.
 */
package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.features.exercises.ExerciseNameHelper;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.ui.FontFitTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@Instrumented
public class SharingSummaryView extends BaseRenderView {
    /**
     * Supplies the id, duration, week and day read during bind; set only by the constructor.
     */
    public Workout.Row workoutRow;

    public SharingSummaryView(Context context, Workout.Row row) {
        super(context);
        this.workoutRow = row;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void bind(View view) {
        Context context = getContext();
        // No sampling and no density scaling, so the logo bitmap keeps its resource pixel size in
        // the rendered image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        ((ImageView) findViewById(R.id.resultsImage)).setImageBitmap(BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.img_results_logo_left, options));
        ((TextView) findViewById(getHeaderViewResId())).setText(getHeaderText());
        // Runs before rows are added, so subclass view changes are in place first.
        configureViews();
        populateExercises(context);
    }

    public boolean shouldShrinkExerciseText() {
        return true;
    }

    public void populateExercises(Context context) {
        RelativeLayout relativeLayout;
        FontFitTextView fontFitTextView;
        if (shouldShowDuration()) {
            ((TextView) findViewById(R.id.sharingImageDuration)).setText(DurationFormatter.format(this.workoutRow.duration.intValue()));
        }
        // One entry per completed exercise id, carrying name, quantity and whether it is time
        // based.
        List<ExerciseNameHelper> exerciseCountByExerciseName = WorkoutContentProviderManager.getInstance(context).getCompletedExercisesWithNameAndQuantity(String.valueOf(this.workoutRow.id));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.exerciseContainer);
        // Keyed by exercise id, or by base id for sided exercises; HashMap keeps no order, so rows
        // appear in hash order rather than query order.
        HashMap hashMap = new HashMap(exerciseCountByExerciseName.size());
        // Left and right side variants ("_l"/"_r") are merged into one entry with summed quantities
        for (ExerciseNameHelper exerciseNameHelper : exerciseCountByExerciseName) {
            String baseId;
            if (exerciseNameHelper.exerciseId.endsWith("_l") || exerciseNameHelper.exerciseId.endsWith("_r")) {
                baseId = exerciseNameHelper.exerciseId;
                // Drops the two-character side suffix, e.g. "lunge_l" becomes "lunge".
                baseId = baseId.substring(0, baseId.length() - 2);
                if (hashMap.containsKey(baseId)) {
                    // Example: lunge_l with 10 and lunge_r with 12 end up as one lunge entry with
                    // quantity 22, keeping the name and flag from the first side seen.
                    hashMap.put(baseId, new ExerciseNameHelper(baseId, ((ExerciseNameHelper) hashMap.get(baseId)).name, ((ExerciseNameHelper) hashMap.get(baseId)).isTimeBased, ((ExerciseNameHelper) hashMap.get(baseId)).quantity + exerciseNameHelper.quantity));
                } else {
                    // The first side seen supplies the flag and the name with its last two
                    // characters removed.
                    hashMap.put(baseId, new ExerciseNameHelper(baseId, exerciseNameHelper.name.substring(0, exerciseNameHelper.name.length() - 2), exerciseNameHelper.isTimeBased, exerciseNameHelper.quantity));
                }
            } else {
                // Unsided ids go in unchanged; a later entry with the same id replaces the earlier
                // one.
                hashMap.put(exerciseNameHelper.exerciseId, exerciseNameHelper);
            }
        }
        // Running total of name text lines over all added rows, used to decide on shrinking.
        int i = 0;
        for (Object entry : new ArrayList(hashMap.values())) {
            ExerciseNameHelper mergedHelper = (ExerciseNameHelper) entry;
            // A pause entry is left out only when shouldSkipPause returns true; the id match
            // ignores case.
            if (!mergedHelper.exerciseId.equalsIgnoreCase("pause") || !shouldSkipPause()) {
                // Inflated without a parent, which is why layout params are set explicitly before
                // adding.
                relativeLayout = (RelativeLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(getExerciseItemLayoutResId(), null);
                bindExerciseQuantity(relativeLayout, mergedHelper);
                fontFitTextView = (FontFitTextView) relativeLayout.findViewById(R.id.sharingImageExerciseName);
                fontFitTextView.setText(mergedHelper.name);
                // -2 is WRAP_CONTENT for width and height, with a 4 px bottom margin separating
                // rows.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.setMargins(0, 0, 0, 4);
                relativeLayout.setLayoutParams(layoutParams);
                linearLayout.addView(relativeLayout);
                // Adds this row's name line count to the total.
                i += fontFitTextView.getLines();
            }
        }
        // Too many text lines: remove item margins and use the smaller text size
        if (i > 5 && shouldShrinkExerciseText()) {
            // Example: six one-line rows give a total of 6, above 5, so all rows shrink; five do
            // not. getDimension returns pixels, matching the unit 0 (pixels) passed to
            // setTextSize.
            float dimension = getResources().getDimension(R.dimen.sharing_image_exercise_text_size_small);
            // Reuses i as the row index; every child of each row is cast to FontFitTextView, so
            // item layouts must contain only such views.
            for (i = 0; i < linearLayout.getChildCount(); i++) {
                for (int i2 = 0; i2 < ((ViewGroup) linearLayout.getChildAt(i)).getChildCount(); i2++) {
                    LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) linearLayout.getChildAt(i).getLayoutParams();
                    childParams.setMargins(0, 0, 0, 0);
                    linearLayout.getChildAt(i).setLayoutParams(childParams);
                    ((FontFitTextView) ((ViewGroup) linearLayout.getChildAt(i)).getChildAt(i2)).setTextSize(0, dimension);
                }
            }
        }
    }

    public boolean shouldShowDuration() {
        return true;
    }

    /**
     * Time-based quantities are divided by 1000 and shown as seconds, so they are held in
     * milliseconds; integer division truncates, e.g. 45999 shows as 45 seconds. Others show as a
     * plain count.
     */
    public void bindExerciseQuantity(RelativeLayout relativeLayout, ExerciseNameHelper exerciseNameHelper) {
        ((FontFitTextView) relativeLayout.findViewById(R.id.sharingImageExerciseQuantity)).setText(exerciseNameHelper.isTimeBased ? SevenDayTrialRuleset.formatSecondsWithUnit(getContext(), exerciseNameHelper.quantity / 1000) : String.valueOf(exerciseNameHelper.quantity));
    }

    public void configureViews() {
    }

    public int getExerciseItemLayoutResId() {
        return R.layout.view_sharing_image_exercise;
    }

    public String getHeaderText() {
        // Two lines result: the title uppercased with default locale rules, then the header format
        // filled with training plan week and day.
        String trainingPlanTitle = getContext().getString(R.string.training_plan).toUpperCase(Locale.getDefault());
        String headerFormat = getContext().getString(R.string.sharing_image_tp_header);
        Object[] formatArgs = new Object[2];
        formatArgs[0] = this.workoutRow.trainingPlanWeek;
        formatArgs[1] = this.workoutRow.trainingPlanDay;
        return trainingPlanTitle + "\n" + String.format(headerFormat, formatArgs);
    }

    public int getHeaderViewResId() {
        return R.id.tpText;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_sharing_summary_view;
    }

    /**
     * Pause rows are kept by default; subclasses return true to hide them.
     */
    public boolean shouldSkipPause() {
        return false;
    }
}
