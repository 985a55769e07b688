/*
 * Renders a shareable summary image for one finished workout into the base render view's layout.
 * fillViews first sets a header whose text and target view depend on the workout type. It then
 * fills either a single-exercise score block or a list with one row per exercise, shrinking the
 * fonts when the list runs long. Next it picks a picture: the given image Uri if present, else the
 * workout's stored photo from a local file or remote URL, else the exercise's asset image. A
 * portrait or square picture also gets a left margin and a background on its wrapper.
 */
package com.dradatro.android.results.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.view.BaseRenderView;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Photo;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.util.AssetUtil;

import java.io.InputStream;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SharingImageRenderView extends BaseRenderView {

    /**
     * Carries one exercise's row data. When timed, value is shown divided by 1000 with an "s"
     * suffix, otherwise as a count. The first helper's assetName selects the fallback picture.
     */
    public static final class ExerciseNameHelper {
        public final String assetName;
        public final String name;
        public final boolean timed;
        public final int value;

        public ExerciseNameHelper(String assetName, String name, boolean timed, int value) {
            this.assetName = assetName;
            this.name = name;
            this.timed = timed;
            this.value = value;
        }
    }

    private final Workout.Row workout;
    /**
     * Optional picture Uri. When empty, fillViews loads the workout's stored photo instead.
     */
    private String imageUri;

    public SharingImageRenderView(Context context, Workout.Row workoutRow) {
        super(context);
        this.workout = workoutRow;
    }

    public SharingImageRenderView(Context context, Workout.Row workoutRow, String imageUri) {
        this(context, workoutRow);
        this.imageUri = imageUri;
    }

    @Override
    public int getLayoutResId() {
        return 2130968794;
    }

    @Override
    public void onRender() { }

    @Override
    public void fillViews(final View view) {
        // Holds the score text, which is set only in single-exercise mode.
        String info_1 = "";

        Context context = getContext();

        // fill header text
        ((TextView) view.findViewById(workout.workoutType.equals("standalone") ? R.id.platformWorkoutName : 2131821391)).setText(getHeaderText());
        // Standalone workouts hide one header container and show the platformWorkoutNameHeader
        // container instead.
        if(workout.workoutType.equals("standalone")) {
            view.findViewById(2131821390).setVisibility(View.GONE);
            view.findViewById(R.id.platformWorkoutNameHeader).setVisibility(View.VISIBLE);
        }

        String exerciseName = "";
        // Single-exercise workouts replace the exercise list with a score group. They read the
        // workout's first completed exercise, so at least one must exist or get(0) throws.
        if(workout.workoutType.equals("single_exercise")) {
            // if it is SINGLE EXERCISE we need to hide some views
            view.findViewById(R.id.workoutContent).setVisibility(View.GONE);
            LinearLayout scoreGroup = (LinearLayout) view.findViewById(R.id.scoreGroup);
            scoreGroup.setVisibility(View.VISIBLE);

            CompletedExercise.Row completedExercise = WorkoutContentProviderManager
                    .getInstance(context)
                    .getCompletedExercises(workout.id)
                    .get(0);
            // The exercise id is used here as the name for the fallback asset picture lookup.
            exerciseName = completedExercise.exerciseId;

            // scoreTimeText/Repetition
            info_1 = completedExercise.timed ?
                    context.getString(2131298529, completedExercise.duration / 1000) :
                    String.valueOf(completedExercise.repetitions);
            FontFitTextView scoreTv = (FontFitTextView) view.findViewById(R.id.scoreTimeText);
            scoreTv.setText(info_1);
            FontFitTextView scoreRepetition = (FontFitTextView) view.findViewById(R.id.scoreRepText);

            scoreRepetition.setText(ExerciseContentProviderManager.getInstance(context).getExerciseName(workout.workoutId));
            // Unit 0 is pixels, so this reapplies the label's current size unchanged.
            scoreRepetition.setTextSize(0, scoreRepetition.getTextSize());
            // When the exercise label wraps and the score is repetitions, the group's bottom
            // margin shrinks by one text height. For example, a margin of 40 px with a 30 px text
            // size becomes 10 px.
            if(scoreRepetition.getLines() > 1 && !completedExercise.timed) {
                Log.i("Test","has bigger lines than1");
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scoreGroup.getLayoutParams();
                layoutParams.bottomMargin = (int) (layoutParams.bottomMargin - scoreRepetition.getTextSize());
                scoreGroup.setLayoutParams(layoutParams);
            }

            // Timed scores hide the repetition overview, while repetition scores show the
            // workout's formatted duration there.
            if(completedExercise.timed) {
                view.findViewById(R.id.repetitions_overview_container).setVisibility(View.GONE);
            } else {
                TextView repetitionTextView = ((TextView) view.findViewById(R.id.repetitionsTextView));
                repetitionTextView.setText(DradatroBaseFormatter.formatDuration(workout.duration));
            }
        }
        else {
            // show repetition text
            ((TextView) view.findViewById(R.id.repetitionsTextView)).setText(DradatroBaseFormatter.formatDuration(workout.duration));
            List<ExerciseNameHelper> list = WorkoutContentProviderManager.getInstance(context).getExerciseNameHelpers(String.valueOf(workout.id));

            LinearLayout workoutContainer = ((LinearLayout) view.findViewById(R.id.workoutContent));

            // The first exercise supplies the fallback picture name. An empty list leaves the name
            // as "".
            exerciseName = list.size() > 0 ? list.get(0).assetName : "";

            int totalLines = 0;
            // add all other exercises
            for(ExerciseNameHelper name : list) {
                // Rows are inflated with no parent, so their layout params are set explicitly,
                // with a 4 px bottom margin between rows.
                RelativeLayout workoutListElement = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2130968908, null);
                FontFitTextView repetition = (FontFitTextView) workoutListElement.findViewById(R.id.repetitionCount);
                FontFitTextView title = (FontFitTextView) workoutListElement.findViewById(R.id.exerciseTitle);
                repetition.setText(name.timed ? name.value / 1000 + "s" : String.valueOf(name.value));
                title.setText(name.name);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 4);
                workoutListElement.setLayoutParams(layoutParams);
                workoutContainer.addView(workoutListElement);

                // Sums the rendered title lines so the layout can decide whether to shrink fonts.
                // A title that wraps counts more than once.
                totalLines += title.getLines();
            }

            // Above 5 lines, every row loses its margin and every child of each row is set to the
            // smaller size. For example, four exercises where two titles wrap to two lines total 6
            // lines, which triggers the shrink. The casts expect each row child to be a
            // FontFitTextView.
            if (totalLines > 5) {
                float smallFont = getResources().getDimension(2131493196);
                for (int i = 0; i < workoutContainer.getChildCount(); i++) {
                    for (int j = 0; j < ((ViewGroup) workoutContainer.getChildAt(i)).getChildCount(); j++) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) workoutContainer.getChildAt(i).getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        workoutContainer.getChildAt(i).setLayoutParams(layoutParams);
                        ((FontFitTextView) ((ViewGroup) workoutContainer.getChildAt(i)).getChildAt(j)).setTextSize(0, smallFont);
                    }
                }
            }
        }

        Bitmap bitmap = null;
        // An explicit image Uri wins. Otherwise the workout's photo is used, preferring its local
        // file over its remote URL.
        if (TextUtils.isEmpty(imageUri)) {
            Photo.Row photoRow = WorkoutContentProviderManager.getInstance(context).getPhoto(workout.photoId);
            if (photoRow != null) {
                try {
                    if (!TextUtils.isEmpty(photoRow.filePath)) {
                        bitmap = (Bitmap) BitmapFactory.decodeFile(photoRow.filePath);
                    } else if (!TextUtils.isEmpty(photoRow.remoteUrl)) {
                        // Integer.MIN_VALUE asks Glide for the original size. get() blocks until
                        // the load finishes, and any failure is caught, leaving bitmap null.
                        bitmap = (Bitmap) Glide.with(context).load(photoRow.remoteUrl).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bitmap = decodeImage(context, Uri.parse(imageUri));
        }
        // If no photo could be loaded, the exercise's asset image is used, named from exerciseName
        // chosen above.
        if(bitmap == null) {
            bitmap = AssetUtil.loadBitmap(context, AssetUtil.getExerciseImagePath(exerciseName));
        }

        ImageView progressImageView = (ImageView) view.findViewById(R.id.progressImage);
        if(bitmap != null) {
            progressImageView.setImageBitmap(bitmap);
            // A portrait or square picture gets the margin and wrapper background, while a
            // wider-than-tall picture keeps its layout.
            if (bitmap.getWidth() <= bitmap.getHeight()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins((int) getResources().getDimension(2131493113), 0, 0, 0);
                progressImageView.setLayoutParams(layoutParams);
                (view.findViewById(R.id.imageWrapper)).setBackgroundColor(getResources().getColor(2131689506));
            }
            // The image view is shown only when some bitmap was found.
            progressImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the Uri through the content resolver and closes the stream in finally. It returns null
     * for a null Uri or when opening or decoding fails, logging the failure.
     */
    private Bitmap decodeImage(Context context, Uri imageUri) {
        Bitmap bitmap = null;
        if (imageUri != null) {
            try {
                InputStream in = context.getContentResolver().openInputStream(imageUri);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                }
            } catch (Exception e) {
                Log.e("BaseRenderView", "Couldn't decode image", e);
            }
        }
        return bitmap;
    }

    private String getHeaderText() {
        Context context = getContext();
        String headerText = "";
        // Builds the header from the workout type. Training plans get an uppercased label, a
        // newline and the formatted week and day. Standalone workouts get "#" plus the uppercased
        // workoutId, e.g. "abc" gives "#ABC". Single exercises get an uppercased label, and any
        // other type yields "".
        switch (workout.workoutType) {
            case "training_plan":
                headerText = context.getString(R.string.training_plan).toUpperCase() + "\n" + String.format(context.getString(2131298432), workout.trainingPlanWeek, workout.trainingPlanDay);
                break;
            case "standalone":
                headerText = "#" + workout.workoutId.toUpperCase();
                break;
            case "single_exercise":
                headerText = context.getString(2131298431).toUpperCase();
                break;
        }
        return headerText;
    }

}
