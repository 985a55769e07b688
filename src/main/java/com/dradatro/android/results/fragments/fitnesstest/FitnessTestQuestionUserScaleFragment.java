/*
 * Asks for the user's height and weight as one step of the fitness test, using picker dialogs, and
 * writes the values into the shared User. onViewCreated takes units and non-default values from
 * User on first creation, or from saved state after recreation. It then replays them through
 * onHeightSelected and onWeightSelected to render them. The pickers answer through the Callbacks
 * interfaces, and a unit change flips the local flag and reopens the picker. saveUserScale is the
 * exit check: it needs both values positive, and saves and syncs the profile only when saveChanges
 * reports a difference.
 */
package com.dradatro.android.results.fragments.fitnesstest;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
    private static final String KEY_COUNT = "count";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_IS_METRIC_DISTANCE = "isDistanceMetric";
    private static final String KEY_IS_METRIC_WEIGHT = "isWeightMetric";
    private static final String KEY_POSITION = "position";
    private static final String KEY_WEIGHT = "weight";
    private static final String TAG = FitnessTestQuestionUserScaleFragment.class.getName();
    @BindView(R.id.fragment_fitness_test_user_scale_height)
    View editHeight;
    @BindView(R.id.fragment_fitness_test_user_scale_weight)
    View editWeight;
    /**
     * Null until a non-default stored value is loaded or one is picked. It must be positive for
     * saveUserScale to pass, and the same holds for weight.
     */
    private Float height;
    @BindView(R.id.fragment_fitness_test_user_scale_height_value)
    TextView heightTextView;
    /**
     * Distance unit 1 and weight unit 0 mean metric here. The flags track the unit shown, which
     * can differ from User until a value is picked.
     */
    private boolean isDistanceMetric;
    private boolean isWeightMetric;
    @BindView(R.id.fragment_fitness_test_question_questionposition)
    TextView position;
    final User user = User.getInstance();
    @BindView(R.id.fragment_fitness_test_question_title)
    TextView title;
    private Float weight;
    @BindView(R.id.fragment_fitness_test_user_scale_weight_value)
    TextView weightTextView;

    private int getCount() {
        return getArguments().getInt(KEY_COUNT);
    }

    private int getPosition() {
        return getArguments().getInt(KEY_POSITION);
    }

    /**
     * Returns true when either User value differs from the local one under != on the boxed Float;
     * that value is then written with its default flag cleared. It also returns true when User
     * holds metric distance or weight while this screen shows imperial.
     */
    private boolean saveChanges() {
        boolean changed = false;
        if (this.user.heightProperty.get() != this.height) {
            changed = true;
            this.user.heightDefault.set(Boolean.valueOf(false));
            this.user.heightProperty.set(this.height);
        }
        if (this.user.weightProperty.get() != this.weight) {
            changed = true;
            this.user.weightDefault.set(Boolean.valueOf(false));
            this.user.weightProperty.set(this.weight);
        }
        if ((this.user.distanceUnitProperty.get().equals(Integer.valueOf(1)) && !this.isDistanceMetric) || (this.user.weightUnitProperty.get().equals(Integer.valueOf(0)) && !this.isWeightMetric)) {
            return true;
        }
        return changed;
    }

    /**
     * Height is stored in metres. Metric: 1.8 gives "180 cm". Imperial: 1.8 × 39.37008 ≈ 70.87
     * inches, so 70.87 / 12 gives 5 feet and the remainder 10.87 is cut to 10, shown as 5' 10''.
     */
    private void updateHeight() {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        String heightString = "";
        if (this.isDistanceMetric) {
            heightString = nf.format((double) (this.user.heightProperty.get().floatValue() * 100.0f)) + " " + getString(R.string.cm_short);
        } else {
            float inches = this.user.heightProperty.get().floatValue() * 39.37008f;
            heightString = ((int) (inches / 12.0f)) + "' " + nf.format((long) ((int) (inches % 12.0f))) + "''";
        }
        this.heightTextView.setText(heightString);
    }

    private void updateWeight() {
        // The stored value is shown as is in metric and times 2.2046 otherwise, so 80 becomes
        // 176.368 before formatWeight.
        float displayedWeight = this.isWeightMetric ? this.user.weightProperty.get().floatValue() : this.user.weightProperty.get().floatValue() * 2.2046f;
        this.weightTextView.setText(UnitConverter.formatWeight(getActivity(), displayedWeight, this.isWeightMetric));
    }

    private void uploadChanges() {
        // Only a logged-in user with a valid profile is saved and synced; otherwise the values are
        // only set on User.
        if (this.user.isLoggedIn() && this.user.hasValidProfile()) {
            this.user.save();
            UserHelper.sync();
        }
    }

    /**
     * Declared non-static, so it is called on an existing instance and returns a new fragment.
     * Position is 0-based and, with count, fills the position label.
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
    public void onHeightSelected(float newHeight) {
        this.height = Float.valueOf(newHeight);
        // Writes through to User immediately. The unit is stored as 1 for metric and 2 otherwise,
        // so re-reading it leaves isDistanceMetric unchanged.
        this.user.heightProperty.set(Float.valueOf(newHeight));
        this.user.heightDefault.set(Boolean.valueOf(false));
        this.user.distanceUnitProperty.set(this.isDistanceMetric ? Integer.valueOf(1) : Integer.valueOf(2));
        this.isDistanceMetric = this.user.distanceUnitProperty.get().intValue() == 1;
        updateHeight();
    }

    @Override
    public void onHeightUnitChanged() {
        // Only the display unit flips and the stored metres stay. Re-rendering only changes the
        // format, and the picker reopens in the new unit.
        this.isDistanceMetric = !this.isDistanceMetric;
        if (this.height != null && this.height.floatValue() > 0.0f) {
            updateHeight();
        }
        showHeightPicker();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_METRIC_DISTANCE, this.isDistanceMetric);
        outState.putBoolean(KEY_IS_METRIC_WEIGHT, this.isWeightMetric);
        // Either value may be null and comes back as null, so an unset field stays unset after
        // recreation.
        outState.putSerializable(KEY_WEIGHT, this.weight);
        outState.putSerializable(KEY_HEIGHT, this.height);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.title.setText(getString(R.string.results_fitness_test_user_info));
        this.position.setText(String.format(getString(R.string.schedule_anamnesis_activity_fitness_test_position), new Object[]{Integer.valueOf(getPosition() + 1), Integer.valueOf(getCount())}));
        this.editHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FitnessTestQuestionUserScaleFragment.this.showHeightPicker();
            }
        });
        this.editWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FitnessTestQuestionUserScaleFragment.this.showWeightPicker(FitnessTestQuestionUserScaleFragment.this.user.weightProperty.get());
            }
        });
        if (savedInstanceState == null) {
            // Fresh start: a stored value is taken only when its default flag is false, so a
            // placeholder leaves the field null.
            this.isDistanceMetric = this.user.distanceUnitProperty.get().intValue() == 1;
            this.isWeightMetric = this.user.weightUnitProperty.get().intValue() == 0;
            if (!this.user.heightDefault.get().booleanValue()) {
                this.height = this.user.heightProperty.get();
            }
            if (!this.user.weightDefault.get().booleanValue()) {
                this.weight = this.user.weightProperty.get();
            }
        } else {
            this.isDistanceMetric = savedInstanceState.getBoolean(KEY_IS_METRIC_DISTANCE);
            this.isWeightMetric = savedInstanceState.getBoolean(KEY_IS_METRIC_WEIGHT);
            this.weight = (Float) savedInstanceState.getSerializable(KEY_WEIGHT);
            this.height = (Float) savedInstanceState.getSerializable(KEY_HEIGHT);
        }
        // Replaying the selections renders the texts and also writes the values and units back
        // into User.
        if (this.weight != null && this.weight.floatValue() > 0.0f) {
            onWeightSelected(this.weight.floatValue());
        }
        if (this.height != null && this.height.floatValue() > 0.0f) {
            onHeightSelected(this.height.floatValue());
        }
    }

    @Override
    public void onWeightCancelled() {
    }

    @Override
    public void onWeightSelected(float newWeight) {
        this.weight = Float.valueOf(newWeight);
        this.user.weightProperty.set(Float.valueOf(newWeight));
        this.user.weightDefault.set(Boolean.valueOf(false));
        // Weight unit is stored as 0 for metric and 1 otherwise.
        this.user.weightUnitProperty.set(this.isWeightMetric ? Integer.valueOf(0) : Integer.valueOf(1));
        this.isWeightMetric = this.user.weightUnitProperty.get().intValue() == 0;
        updateWeight();
    }

    @Override
    public void onWeightUnitChanged(float unformattedWeight) {
        this.isWeightMetric = !this.isWeightMetric;
        if (this.weight != null && this.weight.floatValue() > 0.0f) {
            updateWeight();
        }
        // Reopens the picker with the raw weight the dialog reported, now in the new unit.
        showWeightPicker(Float.valueOf(unformattedWeight));
    }

    public boolean saveUserScale() {
        // A valid pair returns true even when nothing changed; saving and syncing happen only if
        // saveChanges sees a difference. An invalid pair shows a short toast and returns false.
        if (this.height != null && this.weight != null && this.height.floatValue() > 0.0f && this.weight.floatValue() > 0.0f) {
            if (saveChanges()) {
                uploadChanges();
            }
            return true;
        }
        Toast.makeText(getActivity(), R.string.results_fitness_test_invalid_height_weight, 0).show();
        return false;
    }

    public void showHeightPicker() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Skipped while a fragment tagged fragment_weight exists, and showWeightPicker checks the
        // reverse. An older height dialog is removed before the new one is added under the same
        // tag.
        if (fragmentManager.findFragmentByTag("fragment_weight") != null) {
            return;
        }
        // Starts from User's stored height, not the local field.
        HeightDialogFragment dialogfragment = HeightDialogFragment.newInstance(this.user.heightProperty.get().floatValue(), this.isDistanceMetric);
        dialogfragment.callbacks = this;
        Fragment heightPickerFragment = fragmentManager.findFragmentByTag("fragment_height");
        if (heightPickerFragment != null) {
            fragmentManager.beginTransaction().remove(heightPickerFragment).commit();
        }
        fragmentManager.beginTransaction().add(dialogfragment, "fragment_height").commit();
    }

    public void showWeightPicker(Float unFormattedWeight) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("fragment_height") != null) {
            return;
        }
        // Starts from the weight passed in: User's weight from the click listener, or the dialog's
        // own value after a unit change.
        WeightDialogFragment dialogfragment = WeightDialogFragment.newInstance(unFormattedWeight, this.isWeightMetric);
        dialogfragment.callbacks = this;
        Fragment weightPickerFragment = fragmentManager.findFragmentByTag("fragment_weight");
        if (weightPickerFragment != null) {
            fragmentManager.beginTransaction().remove(weightPickerFragment).commit();
        }
        fragmentManager.beginTransaction().add(dialogfragment, "fragment_weight").commit();
    }
}
