/*
 * Shows the fitness test promotion page. It uses its own layout and has empty header texts. After
 * the view is built, it loads the fitness test workout data for the user's gender and adds one
 * image view per exercise of the first round to imageContainer, with a fixed spacer between
 * neighbouring images. It then tints the inherited image view and reveals the optional play
 * container. The static startVideoActivity opens the video screen for the exercises of a given
 * workout data's training day.
 */
package com.dradatro.android.results.fragments.norvivio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dradatro.android.results.R;
import com.dradatro.android.results.activities.VideoActivity;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.FitnessTestWorkoutData;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.util.AssetUtil;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.spannabletext.Spanny;

import java.util.ArrayList;
import java.util.Iterator;

public class NorviVioFitnessTestFragment extends NorviVioBulletsFragment {
    private static char[] decryptKey;
    private static long decryptSalt;
    private static int guardState;
    private static int guardMask;
    /**
     * Bound as an optional view, so it is null when the inflated layout has no play container.
     */
    @Nullable
    @BindView(2132017884)
    RelativeLayout playContainer;
    /**
     * Filled in onViewCreated and read only there.
     */
    private FitnessTestWorkoutData fitnessTestWorkoutData;
    @BindView(2132018197)
    LinearLayout imageContainer;

    static void initDecryptKeys() {
        decryptSalt = -9198698245437106588L;
        decryptKey = new char[]{};
    }

    static {
        initDecryptKeys();
        guardState = 0;
        guardMask = 1;
    }

    public static void startVideoActivity(Context context, FitnessTestWorkoutData ftwd) {
        // The exercise map's values are copied into a new list in the map's own iteration order,
        // and the two false flags go to VideoActivity.createIntent as they are.
        context.startActivity(VideoActivity.createIntent(context, new ArrayList<Exercise.Row>(ftwd.getTrainingDayExercises().values()), false, false));
    }

    // Decodes an obfuscated string from the key table.
    private static String decryptString(int offset, int length, char key) {
        char[] result = new char[length];
        guardMask = (guardState + 93) % 128;
        for (int index = 0; index < length; index++) {
            result[index] = (char) (int) (decryptKey[offset + index] ^ index * decryptSalt ^ key);
        }
        return new String(result);
    }

    @Override
    protected Spannable getBulletText() {
        Spanny spannyBulletPoints = new Spanny();
        spannyBulletPoints.append(getString(R.string.premium_promotion_module_fitness_test_3));
        return spannyBulletPoints;
    }

    @Override
    protected String getHeaderText() {
        // This page supplies no header or subheader text of its own.
        return "";
    }

    @Override
    protected String getHeaderSubText() {
        return "";
    }

    @Override
    protected int getLayoutResId() {
        // Replaces the parent's layout, so the image container and the optional play container
        // exist for binding.
        return R.layout.fragment_premium_promotion_fitness_test;
    }

    @Override
    public int getImageResId(boolean isMale) {
        // Unlike some sibling pages, this one follows the isMale parameter.
        return isMale ? R.drawable.premium_promotion_fitness_test_male : R.drawable.premium_promotion_fitness_test_female;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result is kept in a field and its first round drives the image row built below.
        fitnessTestWorkoutData = WorkoutDataHandler.getFitnessTestWorkoutData(getActivity(),
                decryptString(0, 38, '\ucda0').intern(), ResultsUtils.isUserMale());
        // -2 is LayoutParams.WRAP_CONTENT for both sides, and weight 1 makes the images share the
        // container's spare space equally. The same params object is passed for every image.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-2, -2);
        imageParams.weight = 1.0F;
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(-2, -2);
        // Unit 1 is COMPLEX_UNIT_DIP, so the spacer width is 8dp in pixels, for example 24 px at
        // density 3.0. A height of 0 keeps the spacer from adding height.
        spacerParams.width = (int) TypedValue.applyDimension(1, 8.0F, getResources().getDisplayMetrics());
        spacerParams.height = 0;
        int index = 0;
        // Only round 0 is used, and get(0) throws if the training day has no rounds. With 3
        // exercise ids, lastIndex is 2 and the container gets image, spacer, image, spacer, image.
        // An empty list gives -1, and the loop never runs.
        int lastIndex = ((Round) fitnessTestWorkoutData.getTrainingDay().getRounds().get(0)).getAllExercisesIds().size() - 1;
        Iterator<String> iterator = ((Round) fitnessTestWorkoutData.getTrainingDay().getRounds().get(0))
                .getAllExercisesIds().iterator();
        while (iterator.hasNext()) {
            guardMask = (guardState + 109) % 128;
            String exerciseId = iterator.next();
            // A null bitmap still leaves an empty image view in its slot, so the spacing stays the
            // same for every exercise.
            Bitmap bitmap = AssetUtil.loadBitmap(getActivity(), AssetUtil.getExerciseImagePath(exerciseId));
            FragmentActivity activity = getActivity();
            RtImageView imageView = new RtImageView(activity);
            // Every tile gets the same 19 to 14 ratio and center-crop scaling.
            imageView.setRatio(19.0F, 14.0F);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            imageContainer.addView(imageView, imageParams);
            // A spacer is added after every image except the last, so no trailing gap is left.
            if (index < lastIndex) {
                // spacer between two exercise images
                View spacer = new View(getActivity());
                imageContainer.addView(spacer, spacerParams);
                guardMask = (guardState + 75) % 128;
            }
            index++;
        }
        if (image != null) {
            // image is inherited from the parent and may be null. SRC_ATOP paints the color
            // resource over the drawn pixels and keeps the image's alpha.
            image.setColorFilter(ContextCompat.getColor(getActivity(), 2131886138), PorterDuff.Mode.SRC_ATOP);
            guardState = (guardMask + 121) % 128;
        }
        // It is shown only when the layout provides it, and it is never hidden here.
        if (playContainer != null) {
            playContainer.setVisibility(View.VISIBLE);
        }
    }
}
