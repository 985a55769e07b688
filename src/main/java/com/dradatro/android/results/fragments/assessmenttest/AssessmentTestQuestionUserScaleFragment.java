/*
 * Collects the user's height and weight as one step of the assessment test and writes them to the
 * User from the settings view model. Tapping either edit view opens a height or weight dialog
 * fragment. Its callbacks update the User, the unit flags distanceMetric and weightMetric, and the
 * shown text. A dialog opens only when the other kind is not showing, and a unit change flips the
 * flag and reopens the dialog. The host calls saveIfValid to finish the step; it needs both values
 * picked here and may upload the User to the webservice.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dradatro.android.common.ui.fragments.HeightDialogFragment;
import com.dradatro.android.common.ui.fragments.WeightDialogFragment;
import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.common.util.debug.Log;
import com.dradatro.android.common.util.net.WebserviceDataWrapper;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.gold.R;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.results.viewmodel.ResultsViewModel;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.text.NumberFormat;

public class AssessmentTestQuestionUserScaleFragment extends ResultsFragment implements HeightDialogFragment.Callbacks, WeightDialogFragment.Callbacks {

    private static final String LOG_TAG = AssessmentTestQuestionUserScaleFragment.class.getName();

    @BindView(2131820880)
    View editHeightView;
    @BindView(2131820882)
    View editWeightView;
    @BindView(2131820881)
    TextView heightTextView;
    @BindView(2131820883)
    TextView weightTextView;
    @BindView(2131821261)
    TextView titleView;
    @BindView(2131821262)
    TextView positionView;

    /**
     * The unit flags survive recreation through the saved state. In the User, distance unit 1 and
     * weight unit 0 mean metric.
     */
    private boolean weightMetric;
    private boolean distanceMetric;

    /**
     * These stay null until a value is picked in this fragment; saveIfValid requires both to be
     * set and above 0.
     */
    private Float selectedHeight;
    private Float selectedWeight;

    /**
     * This reference is fetched when the fragment object is built, and every dialog callback and
     * save step reads and writes through it.
     */
    final User user = ResultsViewModel.getInstance().getSettingsViewModel().getUserSettings();

    /**
     * Stores the zero-based position and the count, which onViewCreated shows as position + 1 and
     * count.
     */
    public Fragment newInstance(int position,int count) {
        AssessmentTestQuestionUserScaleFragment fragment = new AssessmentTestQuestionUserScaleFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        arguments.putInt("count", count);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start reads the units from the User; after recreation, the flags as toggled
        // in the dialogs are restored instead.
        if (savedInstanceState == null) {
            distanceMetric = user.unitSystemDistance.get() == 1;
            weightMetric = user.unitSystemWeight.get() == 0;
        } else {
            distanceMetric = savedInstanceState.getBoolean("isDistanceMetric");
            weightMetric = savedInstanceState.getBoolean("isWeightMetric");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("isDistanceMetric", distanceMetric);
        outState.putBoolean("isWeightMetric", weightMetric);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(getString(2131298123));
        positionView.setText(String.format(getString(2131298398), getPositionArgument() + 1, getCountArgument()));

        editHeightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });
        editWeightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the weight dialog at the stored weight, while a unit change reopens
                // it at the weight the dialog passed back.
                showWeightDialog(user.weight.get());
            }
        });
    }

    private int getPositionArgument() {
        return getArguments().getInt("position");
    }

    private int getCountArgument() {
        return getArguments().getInt("count");
    }

    private void updateHeightText() {
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        String formattedHeight = "";

        if (distanceMetric) {
            // The stored height is multiplied by 100 for the metric text and by 39.37008 for
            // inches, so it is held in meters; 1.8 shows as 180 followed by the short unit string.
            formattedHeight = numberFormat.format(user.height.get() * 100) + " " + getString(R.string.cm_short);
        } else {
            float heightInInch = (user.height.get() * 39.37008f);
            // Feet are the whole twelfths and inches the truncated remainder: 1.8 m is 70.87 in,
            // which gives 5' and 10''.
            formattedHeight = (int) (heightInInch / 12) + "' " + numberFormat.format(((int) (heightInInch % 12))) + "''";
        }

        heightTextView.setText(formattedHeight);
    }


    private void updateWeightText() {
        // Weight is multiplied by 2.20460 when not metric, so 70 becomes about 154.3 before
        // UnitConverter.a formats it with the unit choice.
        float localWeight = weightMetric ? user.weight.get() : user.weight.get() * 2.20460f;
        weightTextView.setText(UnitConverter.a(getActivity(), localWeight, weightMetric));
    }

    @Override
    public void onHeightUnitChanged() {
        // The text is refreshed only once a height has been picked here; the dialog is then
        // reopened in the new unit.
        distanceMetric = !distanceMetric;

        if (selectedHeight != null && selectedHeight > 0f) {
            updateHeightText();
        }
        showHeightDialog();
    }

    @Override
    public void onHeightSelected(float newHeight) {
        this.selectedHeight = newHeight;
        user.height.set(newHeight);
        user.isDefaultHeight.set(false);
        // Writes the unit back to the User (1 for metric, 2 otherwise) and re-reads the flag from
        // it so both agree.
        user.setUnitSystemDistance(distanceMetric ? 1 : 2);
        distanceMetric = user.unitSystemDistance.get() == 1;

        updateHeightText();
    }

    @Override
    public void onHeightCancelled() {
    }

    public void showHeightDialog() {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Nothing opens while a weight dialog is showing. An existing height dialog is removed
        // before the new one is added under the same tag, so only one stays.
        if (fragmentManager.findFragmentByTag("fragment_weight") == null) {
            final HeightDialogFragment heightDialog = HeightDialogFragment.a(user.height.get(), distanceMetric);
            heightDialog.a(this);
            Fragment weightDialog = fragmentManager.findFragmentByTag("fragment_height");
            if (weightDialog != null) {
                fragmentManager.beginTransaction().remove(weightDialog).commit();
            }
            fragmentManager.beginTransaction().add(heightDialog, "fragment_height").commit();
        }
    }

    @Override
    public void onWeightUnitChanged(float newWeight) {
        weightMetric = !weightMetric;

        if (selectedWeight != null && selectedWeight > 0f) {
            updateWeightText();
        }
        showWeightDialog(newWeight);
    }

    @Override
    public void onWeightSelected(float newWeight) {
        this.selectedWeight = newWeight;
        user.weight.set(newWeight);
        user.isDefaultWeight.set(false);
        user.setUnitSystemWeight(weightMetric ? 0 : 1);
        weightMetric = user.unitSystemWeight.get() == 0;

        updateWeightText();
    }

    @Override
    public void onWeightCancelled() {
    }

    public void showWeightDialog(Float weight) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // Mirrors showHeightDialog: it is blocked while a height dialog is showing and replaces
        // any weight dialog already present.
        if (fragmentManager.findFragmentByTag("fragment_height") == null) {

            final WeightDialogFragment weightDialog = WeightDialogFragment.a(weight, weightMetric);
            weightDialog.a(this);
            Fragment weightDialogFragment = fragmentManager.findFragmentByTag("fragment_weight");
            if (weightDialogFragment != null) {
                fragmentManager.beginTransaction().remove(weightDialogFragment).commit();
            }
            fragmentManager.beginTransaction().add(weightDialog, "fragment_weight").commit();
        }
    }

    public boolean saveIfValid() {
        // Both values must have been picked in this fragment and be above 0. Otherwise a toast is
        // shown and false is returned; for example, picking only a height gives false.
        if (selectedHeight != null && selectedWeight != null && selectedHeight > 0f && selectedWeight > 0f) {
            // True is returned for any valid pair, even when nothing changed and nothing is
            // uploaded.
            if (applyUserChanges()) {
                uploadUserData();
            }
            return true;
        }
        Toast.makeText(getActivity(), 2131298161, Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean applyUserChanges() {
        boolean dataOnServerHasBeenChanged = false;
        // A value that compares unequal to the User's is written back with its default flag
        // cleared and counts as a change.
        if (user.height.get() != selectedHeight) {
            user.isDefaultHeight.set(false);
            user.height.set(selectedHeight);
            dataOnServerHasBeenChanged = true;
        }
        if (user.weight.get() != selectedWeight) {
            user.isDefaultWeight.set(false);
            user.weight.set(selectedWeight);
            dataOnServerHasBeenChanged = true;
        }
        // A change is also reported when the User stores a metric unit (distance 1, weight 0) but
        // this fragment's matching flag is not metric.
        if ((user.unitSystemDistance.get().equals(1) && !distanceMetric)
                || (user.unitSystemWeight.get().equals(0) && !weightMetric)) {
            dataOnServerHasBeenChanged = true;
        }
        return dataOnServerHasBeenChanged;
    }

    private void uploadUserData() {
        // Uploads only for a logged-in user with unsaved changes. The dirty flag is cleared before
        // the request is sent, and both outcomes are only logged.
        if (user.isUserLoggedIn() && user.isDirty()) {
            user.setClean();
            Webservice.d(WebserviceDataWrapper.a(user), new NetworkListener() {
                @Override
                public void onSuccess(int requestCode, Object result) {
                    Log.a(LOG_TAG, "uploadUserData: onSuccess");
                }

                @Override
                public void onError(int requestCode, Exception e, String errorMessage) {
                    Log.a(LOG_TAG, "uploadUserData: onError");
                }
            });
        }
    }
}
