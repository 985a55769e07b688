/*
 * Builds the view that renders one workout as a shareable summary image. bind() decodes the
 * background bitmap, writes getTitle() into the header view, calls the setupViews() hook and then
 * populateExercises(). populateExercises() loads the completed exercises for the workout, passes
 * them through SharingImageUtil.mergeLeftRightExercises, and inflates one row per exercise into
 * the list container. If the rows need more than five fitted text lines, it shrinks them.
 * Subclasses change the result only through the overridable hooks: the flags, the layout ids, the
 * title and the row quantity binding.
 */
package com.dradatro.android.results.ui.sharing;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.share.SharingImageUtil;
import com.dradatro.android.results.ui.FontFitTextView;
import com.dradatro.android.results.util.ExerciseNameHelper;
import com.dradatro.android.results.util.ResultsFormatter;

import java.util.Iterator;
import java.util.List;

import decoding.CharDecryptor;

public class SharingSummaryView extends BaseRenderView {
    /**
     * Static key shared by every instance, used by CharDecryptor and mixed into the decoded
     * characters in populateExercises.
     */
    private static long cipherKey = 3244996323749585534L;
    /**
     * The workout being rendered, set once in the constructor and read by the title, list and
     * duration code here and in subclasses.
     */
    protected Workout.Row workoutRow;

    /**
     * Hook for populateExercises: the default false means no exercise is skipped by the id match.
     */
    protected boolean showsSchemeDetails() {
        return false;
    }

    public SharingSummaryView(FragmentActivity fragmentActivity, Workout.Row row) {
        super(fragmentActivity);
        this.workoutRow = row;
    }

    @Override // com.dradatro.android.common.view.BaseRenderView
    public void bind(View view) {
        Context context = getContext();
        ImageView imageView = (ImageView) findViewById(2132018376);
        // inSampleSize 1 together with inScaled false decodes the background at its native pixel
        // size, with no subsampling or density scaling.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inScaled = false;
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), 2130838491, options));
        ((TextView) findViewById(getHeaderLayoutId())).setText(getTitle());
        // setupViews runs before populateExercises so that a subclass can hide or show containers,
        // or store views, that populating relies on.
        setupViews();
        populateExercises(context);
    }

    protected String getTitle() {
        // Produces two lines: the uppercased resource text, a newline, then a format string filled
        // with the workout's primary and secondary title values.
        return getContext().getString(2131428573).toUpperCase() + "\n"
                + String.format(getContext().getString(2131428399), this.workoutRow.titlePrimaryValue, this.workoutRow.titleSecondaryValue);
    }

    protected void bindRowQuantity(RelativeLayout relativeLayout, ExerciseNameHelper exerciseNameHelper) {
        FontFitTextView fontFitTextView = (FontFitTextView) relativeLayout.findViewById(2132018768);
        // For time-based exercises the quantity is divided by 1000 (milliseconds to seconds)
        // before formatDuration, so 45000 is formatted as 45. Other quantities are shown as a
        // plain number.
        if (exerciseNameHelper.timeBased) {
            fontFitTextView.setText(ResultsFormatter.formatDuration(getContext(), exerciseNameHelper.quantity / 1000));
        } else {
            fontFitTextView.setText(String.valueOf(exerciseNameHelper.quantity));
        }
    }

    /**
     * When false, the shrinking pass at the end of populateExercises never runs, however many
     * lines the rows take.
     */
    protected boolean showsExerciseList() {
        return true;
    }

    /**
     * Empty by default; called from bind after the header is set and before populateExercises.
     */
    protected void setupViews() {
    }

    /**
     * Id of the TextView that bind fills with getTitle().
     */
    protected int getHeaderLayoutId() {
        return 2132018358;
    }

    protected void populateExercises(Context context) {
        // The total workout duration is written only when this hook allows it.
        if (showsRows()) {
            ((TextView) findViewById(2132018366)).setText(DradatroBaseFormatter.formatDuration(this.workoutRow.duration.intValue()));
        }
        List<ExerciseNameHelper> completedExercisesWithNameAndQuantity = WorkoutContentProviderManager.getInstance(context)
                .getCompletedExercisesWithNameAndQuantity(String.valueOf(this.workoutRow.id));
        LinearLayout linearLayout = (LinearLayout) findViewById(2132018364);
        // Rows are built from the merged list, not from the raw query result.
        List mergeLeftRightExercises = SharingImageUtil.mergeLeftRightExercises(completedExercisesWithNameAndQuantity);
        // Running total of fitted text lines over every row actually added; skipped exercises add
        // nothing.
        int lineCount = 0;
        Iterator iterator = mergeLeftRightExercises.iterator();
        while (iterator.hasNext()) {
            ExerciseNameHelper next = (ExerciseNameHelper) iterator.next();
            String exerciseId = next.exerciseId;
            // The comparison string is rebuilt on each iteration. Characters from index 4 onward
            // are XOR-combined with one of the first four characters and the key, and only that
            // tail is compared, ignoring case.
            char[] decrypted = CharDecryptor.decrypt(cipherKey, new char[]{});
            for (int i = 4; i < decrypted.length; i++) {
                decrypted[i] = (char) (int) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * cipherKey);
            }
            // Exercises matching the decoded string are left out when scheme details are shown
            if (exerciseId.equalsIgnoreCase(new String(decrypted, 4, decrypted.length - 4).intern()) && showsSchemeDetails()) {
                continue;
            }
            // The row is inflated without a parent, so its layout params are set explicitly before
            // it is added.
            RelativeLayout relativeLayout = (RelativeLayout) ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(getRowLayoutId(), (ViewGroup) null);
            bindRowQuantity(relativeLayout, next);
            FontFitTextView fontFitTextView = (FontFitTextView) relativeLayout.findViewById(2132018769);
            fontFitTextView.setText(next.name);
            // -2 is WRAP_CONTENT for both width and height, and each row gets a 4-pixel bottom
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMargins(0, 0, 0, 4);
            relativeLayout.setLayoutParams(layoutParams);
            linearLayout.addView(relativeLayout);
            // The line count is read after the row is attached, so each name is measured inside
            // the list.
            lineCount += fontFitTextView.getFittedLineCount();
        }
        // For example, three names of two lines each total 6, which is more than 5, so the rows
        // are tightened. A total of 5 or fewer keeps the normal layout.
        if (lineCount <= 5 || !showsExerciseList()) {
            return;
        }
        // Too many lines: drop the row margins and use the fixed text size
        float dimension = getResources().getDimension(2131558828);
        for (int row = 0; row < linearLayout.getChildCount(); row++) {
            // Every child of a row is cast to FontFitTextView. The row margin is reset inside this
            // inner loop, so a row with no children keeps its 4-pixel margin.
            for (int child = 0; child < ((ViewGroup) linearLayout.getChildAt(row)).getChildCount(); child++) {
                LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) linearLayout.getChildAt(row).getLayoutParams();
                rowParams.setMargins(0, 0, 0, 0);
                linearLayout.getChildAt(row).setLayoutParams(rowParams);
                ((FontFitTextView) ((ViewGroup) linearLayout.getChildAt(row)).getChildAt(child)).setTextSize(0, dimension);
            }
        }
    }

    /**
     * When false, populateExercises leaves the duration view untouched.
     */
    protected boolean showsRows() {
        return true;
    }

    @Override // com.dradatro.android.common.view.BaseRenderView
    public int getLayoutId() {
        return 2130968850;
    }

    protected int getRowLayoutId() {
        return 2130969011;
    }
}
