/*
 * Question screen where the user enters height and weight through picker dialogs; it shows the
 * values in the chosen units and writes them to the User returned by User.get(). onViewCreated
 * restores units and values from saved state or from the User, then replays them through the
 * selection callbacks so the labels fill in. The edit containers open the pickers, whose callbacks
 * update both this fragment's fields and the User. saveUserScale needs both values to be positive,
 * reports whether anything changed and uploads only in that case. Each picker refuses to open
 * while the other is attached, which it checks by fragment tag.
 */
package com.dradatro.android.results.features.fitnesstest.questions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.ui.R;
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;

import java.text.NumberFormat;

public class FitnessTestQuestionUserScaleFragment extends ResultsFragment implements HeightDialogFragment.Callbacks, WeightDialogFragment.Callbacks {
    private static final java.lang.String TAG = FitnessTestQuestionUserScaleFragment.class.getName();

    private final static String KEY_POSITION = "position";
    private final static String KEY_COUNT = "count";
    private final static String KEY_HEIGHT = "height";
    private final static String KEY_WEIGHT = "weight";
    private final static String KEY_IS_METRIC_DISTANCE = "isDistanceMetric";
    private final static String KEY_IS_METRIC_WEIGHT = "isWeightMetric";

    /**
     * Both methods read the arguments that newInstance writes.
     */
    private int getCount() {
        return getArguments().getInt(KEY_COUNT);
    }

    private int getPosition() {
        return getArguments().getInt(KEY_POSITION);
    }

    @BindView(com.dradatro.android.results.R.id.container_height_edit)
    View editHeight;
    @BindView(com.dradatro.android.results.R.id.container_weight_edit)
    View editWeight;
    @BindView(com.dradatro.android.results.R.id.fragment_fitness_test_question_user_scale_value_height)
    TextView heightTextView;
    @BindView(com.dradatro.android.results.R.id.fragment_fitness_test_question_user_scale_value_weight)
    TextView weightTextView;

    @BindView(com.dradatro.android.results.R.id.text_title)
    TextView title;
    @BindView(com.dradatro.android.results.R.id.text_position)
    TextView position;

    /**
     * Unit flags: metric distance means unitSystemDistance 1, and metric weight means
     * unitSystemWeight 0.
     */
    private boolean isDistanceMetric;
    private boolean isWeightMetric;

    /**
     * Boxed so that null means not entered yet; on first creation onViewCreated leaves them null
     * while the User still holds default values.
     */
    private Float height;
    private Float weight;

    final User user = User.get();

    /**
     * Writes the local height and weight into the User where they differ and reports whether
     * anything counted as changed. A change is also reported when the User's unit for either
     * measure is metric while this screen shows imperial.
     */
    private boolean saveChanges() {
        boolean hasChanged = false;

        if (user.height.get() != height) {
            hasChanged = true;
            user.isDefaultHeight.set(false);
            user.height.set(height);
        }

        if (user.weight.get() != weight) {
            hasChanged = true;
            user.isDefaultWeight.set(false);
            user.weight.set(weight);
        }

        if (user.unitSystemDistance.get().equals(1) && !isDistanceMetric
                || user.unitSystemWeight.get().equals(0) && !isWeightMetric) {
            hasChanged = true;
        }

        return hasChanged;
    }

    private void updateHeight() {
        // Zero fraction digits, so values are rounded to whole numbers in the locale's format.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        String heightText;

        if (isDistanceMetric) {
            // Height is stored in metres, and the metric text multiplies by 100; for example, 1.8
            // gives 180 followed by the short centimetre label.
            heightText = nf.format(user.height.get() * 100.0f) + " " + getString(R.string.cm_short);
        } else {
            // 1.8 m is about 70.87 in, which gives 5 feet and 10 inches; the inch part is
            // truncated to an int, not rounded.
            float inches = user.height.get() * 39.3700787f;
            heightText = (int) (inches / 12f) + "' " + nf.format((int) (inches % 12)) + "''";
        }

        heightTextView.setText(heightText);
    }

    private void updateWeight() {
        // Weight is stored in kilograms and converted to pounds for imperial, so 80 becomes about
        // 176.4.
        float weightValue = isWeightMetric
                ? user.weight.get()
                : user.weight.get() * 2.2046f;

        weightTextView.setText(UnitConverter.formatWeight(getActivity(), weightValue, isWeightMetric));
    }

    private void uploadChanges() {
        // The upload runs only for a logged-in, valid user; otherwise the changes stay in the User
        // object.
        if (user.isLoggedIn() && user.isValid()) {
            user.markForUpload();
            UserHelper.uploadUser();
        }
    }

    /**
     * Puts position and count into the arguments, which the position label reads later.
     */
    public Fragment newInstance(int position, int count) {
        FitnessTestQuestionUserScaleFragment fragment = new FitnessTestQuestionUserScaleFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHeightCancelled() {

    }

    @Override
    public void onHeightSelected(float height) {
        // Stores the value locally and in the User at once, so the User reflects a pick even if
        // saveUserScale never runs. The unit code comes from the current flag (1 for metric, 2
        // otherwise), and the flag is then re-read from the User.
        this.height = height;

        user.height.set(height);
        user.isDefaultHeight.set(false);

        int unit = isDistanceMetric ? 1 : 2;
        user.unitSystemDistance.set(unit);
        isDistanceMetric = user.unitSystemDistance.get() == 1;

        updateHeight();
    }

    @Override
    public void onHeightUnitChanged() {
        // Toggles the unit and reopens the picker, which is built from the User's stored height
        // with the new unit.
        isDistanceMetric = !isDistanceMetric;

        if (height != null && height > 0) {
            updateHeight();
        }

        showHeightPicker();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_METRIC_DISTANCE, isDistanceMetric);
        outState.putBoolean(KEY_IS_METRIC_WEIGHT, isWeightMetric);
        // The boxed values are stored as Serializable so that a null, meaning not entered,
        // survives recreation.
        outState.putSerializable(KEY_WEIGHT, weight);
        outState.putSerializable(KEY_HEIGHT, height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title.setText(getString(2131951742));
        // The label is one-based: position 0 of 5 fills the format with 1 and 5.
        position.setText(String.format(getString(2131952758), getPosition() + 1, getCount()));

        editHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHeightPicker();
            }
        });

        editWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weight picker opens on the User's stored weight, not the local field.
                showWeightPicker(user.weight.get());
            }
        });

        // On first creation the units come from the User, and the values are taken only when the
        // User's values are not defaults. On recreation the saved bundle is used instead.
        if (savedInstanceState == null) {
            isDistanceMetric = user.unitSystemDistance.get() == 1;
            isWeightMetric = user.unitSystemWeight.get() == 0;

            if (!user.isDefaultHeight.get()) {
                height = user.height.get();
            }

            if (!user.isDefaultWeight.get()) {
                weight = user.weight.get();
            }
        } else {
            isDistanceMetric = savedInstanceState.getBoolean(KEY_IS_METRIC_DISTANCE);
            isWeightMetric = savedInstanceState.getBoolean(KEY_IS_METRIC_WEIGHT);
            weight = (Float) savedInstanceState.getSerializable(KEY_WEIGHT);
            height = (Float) savedInstanceState.getSerializable(KEY_HEIGHT);
        }

        // Replaying through the selection callbacks fills the labels and also writes the values
        // and unit codes back to the User.
        if (weight != null && weight > 0) {
            onWeightSelected(weight);
        }

        if (height != null && height > 0) {
            onHeightSelected(height);
        }
    }

    @Override
    public void onWeightCancelled() {

    }

    @Override
    public void onWeightSelected(float weight) {
        this.weight = weight;

        user.weight.set(weight);
        user.isDefaultWeight.set(false);

        // Weight unit codes are 0 for metric and 1 otherwise, unlike distance, which uses 1 and 2.
        int unit = isWeightMetric ? 0 : 1;
        user.unitSystemWeight.set(unit);
        isWeightMetric = user.unitSystemWeight.get() == 0;

        updateWeight();
    }

    @Override
    public void onWeightUnitChanged(float newWeight) {
        // Unlike onHeightUnitChanged, this reopens the picker with the weight the dialog passes
        // back.
        isWeightMetric = !isWeightMetric;

        if (this.weight != null && this.weight > 0) {
            updateWeight();
        }

        showWeightPicker(newWeight);
    }

    public boolean saveUserScale() {
        // Both values must be present and positive. Otherwise a short toast is shown and false is
        // returned; true is returned even when nothing changed.
        if (height != null && weight != null && height > 0 && weight > 0) {
            boolean hasChanges = saveChanges();

            if (hasChanges) {
                uploadChanges();
            }

            return true;
        } else {
            Toast.makeText(getActivity(), 2131952031, Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    public void showHeightPicker() {
        // This check makes the call a no-op while the other picker is attached.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Don't open while the weight picker is showing
        if (fm.findFragmentByTag("fragment_weight") != null) {
            return;
        }

        final HeightDialogFragment fragment = HeightDialogFragment.newInstance(user.height.get(), isDistanceMetric);

        fragment.callbacks = this;

        // Any earlier height picker is removed before the new one is added, so pickers do not
        // stack under the same tag.
        Fragment existing = fm.findFragmentByTag("fragment_height");
        if (existing != null) {
            fm.beginTransaction().remove(existing).commit();
        }

        fm.beginTransaction().add(fragment, "fragment_height").commit();
    }

    public void showWeightPicker(Float weight) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Don't open while the height picker is showing
        if (fm.findFragmentByTag("fragment_height") != null) {
            return;
        }

        final WeightDialogFragment fragment = WeightDialogFragment.newInstance(weight, isWeightMetric);
        fragment.callbacks = this;

        Fragment existing = fm.findFragmentByTag("fragment_weight");
        if (existing != null) {
            fm.beginTransaction().remove(existing).commit();
        }

        fm.beginTransaction().add(fragment, "fragment_weight").commit();
    }

}
