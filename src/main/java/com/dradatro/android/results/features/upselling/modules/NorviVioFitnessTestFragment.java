/*
 * Builds a fitness test upsell page. On view creation it loads the fitness test workout data and
 * fills imageContainer with one image per exercise id in the training day's first round, placing
 * fixed-width spacers between the images. It then tints the optional inherited image and reveals
 * the optional play container. Both header texts are empty, and the bullet text is a single
 * string. startVideoActivity opens video playback for the training day's exercises.
 */
package com.dradatro.android.results.features.upselling.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;
import com.dradatro.android.results.features.fitnesstest.data.FitnessTestWorkoutData;
import com.dradatro.android.results.features.upselling.base.NorviVioBulletsFragment;
import com.dradatro.android.results.features.videoplayback.VideoActivity;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutDataHandler;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.spannabletext.Spanny;

import java.util.ArrayList;

public class NorviVioFitnessTestFragment extends NorviVioBulletsFragment {

    /**
     * Assigned in onViewCreated, so it is null before the view exists.
     */
    private FitnessTestWorkoutData fitnessTestWorkoutData;

    @BindView(2131362453)
    LinearLayout imageContainer;

    @Nullable
    @BindView(2131362760)
    RelativeLayout playContainer;

    /**
     * Static, so it can run without a fragment instance. It copies the map's values into a list in
     * the map's iteration order, and that order is the order passed to VideoActivity.
     */
    public static void startVideoActivity(Context context, FitnessTestWorkoutData data) {
        context.startActivity(VideoActivity.createIntent(context, new ArrayList<Exercise.Row>(data.getTrainingDayExercises().values()), false, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The workout id is fixed. Only the sex, read from ResultsUtils, varies the data returned.
        fitnessTestWorkoutData = WorkoutDataHandler.getFitnessTestWorkoutData(getActivity(), "body_transformation_12_weeks-version_1", ResultsUtils.isMale());

        // One params object is shared by every image. Weight 1 splits any spare space equally
        // among the images. Spacers have no weight, so they keep their fixed width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1f;

        LinearLayout.LayoutParams divider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 8 dp to pixels using the screen density, e.g. 16 px at density 2.0. The
        // fractional part is truncated by the int cast.
        divider.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        divider.height = 0;

        int iterator = 0;
        // This is the index of the last image. With 4 exercise ids it is 3, so spacers follow
        // indexes 0, 1 and 2 only. With no ids it is -1 and the loop adds nothing. The training
        // day must have at least one round for get(0) to succeed.
        final int maxIterations = ((Round) fitnessTestWorkoutData.getTrainingDay().getRounds().get(0)).getAllExercisesIds().size() - 1;

        for (String exerciseId : ((Round) fitnessTestWorkoutData.getTrainingDay().getRounds().get(0)).getAllExercisesIds()) {
            // A missing asset yields a null bitmap. The view is still added, so its slot stays in
            // the row but empty.
            final Bitmap bitmap = AssetUtil.loadBitmap(getActivity(), AssetUtil.getAssetPath(exerciseId));

            RtImageView imageView = new RtImageView(getActivity());
            // Fixes the image's width-to-height proportion at 19:14, and CENTER_CROP fills that
            // box without stretching.
            imageView.setRatio(19, 14);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            imageContainer.addView(imageView, lp);

            // spacer between images, not after the last one
            if (iterator < maxIterations) {
                View div = new View(getActivity());
                imageContainer.addView(div, divider);
            }

            iterator++;
        }

        // image is inherited and may be null when the layout lacks it.
        if (image != null) {
            image.setColorFilter(ContextCompat.getColor(getActivity(), 2131099718), PorterDuff.Mode.SRC_ATOP);
        }

        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getHeaderText() {
        // Both header texts are empty strings rather than null.
        return "";
    }

    @Override
    protected String getHeaderSubText() {
        return "";
    }

    /**
     * Spanny is used so the return value is a Spannable, though only one plain string is appended.
     */
    @Override
    protected Spannable getBulletText() {
        final Spanny spannyText = new Spanny();
        spannyText.append(getString(2131887087));

        return spannyText;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558567;
    }

    @Override
    public int getImageResId(boolean isMale) {
        // Chooses between two image ids by the flag passed in, not by the fragment's own state.
        if (isMale) {
            return 2131231744;
        } else {
            return 2131231743;
        }
    }
}
