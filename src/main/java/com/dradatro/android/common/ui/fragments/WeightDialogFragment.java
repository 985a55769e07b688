package com.dradatro.android.common.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.CommonUtils;

import java.text.DecimalFormat;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Dialog that displays two {@link NumberPicker}s to select a weight.
 */
public class WeightDialogFragment extends DialogFragment {
    /**
     * True while the pickers show kilograms. The unit button flips it, and saved state restores
     * it.
     */
    private boolean kilogram;
    /**
     * Always held in kilograms, even when the pickers show pounds. createLbView converts it for
     * display and onSaveInstanceState stores the picked value back in kilograms.
     */
    private float currentValue;
    private NumberPicker leftPicker;
    private NumberPicker rightPicker;
    private boolean showUnitButton;
    private boolean showCancelButton;
    private Callbacks callbacks;

    private TextView unitLabel;

    private TextView commaSeparator;
    private boolean clearEnabled;

    /**
     * Returns the current weight value in kilograms.
     *
     * @return current weight value
     */
    private float getWeightValue() {
        // Called before the pickers are read, both here and when the state is saved.
        CommonUtils.applyNumberPickerInput(leftPicker, rightPicker);

        if (kilogram) {
            // The left picker holds whole units and the right holds tenths, so 72 and 5 give 72.5
            // kg.
            return leftPicker.getValue() + (float) rightPicker.getValue() / 10.0f;
        } else {
            // The pickers show pounds here, so the sum is divided by 2.2046 to return kilograms.
            // For example, 160.0 lb becomes 72.58 kg.
            return (leftPicker.getValue() + (float) rightPicker.getValue() / 10.0f) / 2.2046f;
        }
    }

    private View createKgView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_weight, viewGroup);

        // do range check
        if (currentValue < 15.0f) {
            // The clamp matches the left picker's 15..349 range, so setValue below gets a value
            // the picker accepts.
            currentValue = 15.0f;
        } else if (currentValue > 349.0f) {
            currentValue = 349.0f;
        }

        // Works in tenths so a single rounding decides both pickers. For example, 72.46 becomes
        // 725, which sets left 72 and right 5.
        int currentKgInt = Math.round(currentValue * 10);
        // Equals currentKgInt % 10 here, because the clamp keeps the value positive.
        int rightKgValue = currentKgInt - ((currentKgInt / 10) * 10);
        int leftKgValue = (currentKgInt / 10);

        leftPicker = (NumberPicker) view.findViewById(R.id.dialog_weight_picker_left);
        leftPicker.setMinValue(15);
        leftPicker.setMaxValue(349);
        leftPicker.setValue(leftKgValue);

        rightPicker = (NumberPicker) view.findViewById(R.id.dialog_weight_picker_right);
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(9);
        rightPicker.setValue(rightKgValue);

        commaSeparator = (TextView) view.findViewById(R.id.dialog_weight_comma_seperator);
        // Shows the default locale's decimal separator between the two pickers, which is ',' in
        // locales that use a comma.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        commaSeparator.setText(String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));

        unitLabel = (TextView) view.findViewById(R.id.dialog_weight_unit);
        unitLabel.setText(getString(R.string.kg_short));

        return view;
    }

    /**
     * Creates a new instance of {@link WeightDialogFragment}.
     *
     * @param currentValue the value which is initially shown in the dialog
     * @param metricUnits  whether metric unit system (kg instead of lb) is activated
     * @return a new instance of {@link WeightDialogFragment}
     */
    public static WeightDialogFragment newInstance(float currentValue, boolean metricUnits) {
        // Shows both the unit and cancel buttons, with clearing off.
        return newInstance(currentValue, metricUnits, true, true);
    }

    /**
     * Creates a new instance of {@link WeightDialogFragment}.
     *
     * @param currentValue     the value which is initially shown in the dialog
     * @param metricUnits      whether metric unit system (kg instead of lb) is activated
     * @param showUnitButton   whether 'change weight unit' button should be shown
     * @param showCancelButton whether 'cancel' button should be shown
     * @return a new instance of {@link WeightDialogFragment}
     */
    public static WeightDialogFragment newInstance(float currentValue, boolean metricUnits, boolean showUnitButton, boolean showCancelButton) {
        return newInstance(currentValue, metricUnits, showUnitButton, showCancelButton, false);

    }

    /**
     * Creates a new instance of {@link WeightDialogFragment}.
     *
     * @param currentValue     the value which is initially shown in the dialog
     * @param metricUnits      whether metric unit system (kg instead of lb) is activated
     * @param showUnitButton   whether 'change weight unit' button should be shown
     * @param showCancelButton whether 'cancel' button should be shown
     * @param clearEnabled     whether 'not sure' button should be shown
     * @return a new instance of {@link WeightDialogFragment}
     */
    public static WeightDialogFragment newInstance(float currentValue, boolean metricUnits, boolean showUnitButton, boolean showCancelButton, boolean clearEnabled) {
        WeightDialogFragment dialogFragment = new WeightDialogFragment();

        Bundle bundle = new Bundle();
        // These keys are read back in onCreate and must match there.
        bundle.putFloat("currentValue", currentValue);
        bundle.putBoolean("isKilogram", metricUnits);
        bundle.putBoolean("showUnitButton", showUnitButton);
        bundle.putBoolean("showCancelButton", showCancelButton);
        bundle.putBoolean("clearEnabled", clearEnabled);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private View createLbView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_weight, viewGroup);
        // The clamp is applied in kilograms before converting, because currentValue is always
        // kilograms.
        if (currentValue < 15.0f) {
            currentValue = 15.0f;
        } else if (currentValue > 349.0f) {
            currentValue = 349.0f;
        }

        // Converts to tenths of a pound. For example, 70 kg gives 154.322 lb, which rounds to 1543
        // and sets left 154 and right 3.
        int currentLbInt = Math.round(currentValue * 2.2046f * 10);
        int rightLbValue = currentLbInt - ((currentLbInt / 10) * 10);
        int leftLbValue = (currentLbInt / 10);

        leftPicker = (NumberPicker) view.findViewById(R.id.dialog_weight_picker_left);
        leftPicker.setMinValue(33);
        leftPicker.setMaxValue(769);
        leftPicker.setValue(leftLbValue);

        rightPicker = (NumberPicker) view.findViewById(R.id.dialog_weight_picker_right);
        rightPicker.setMinValue(0);
        rightPicker.setMaxValue(9);
        rightPicker.setValue(rightLbValue);

        commaSeparator = (TextView) view.findViewById(R.id.dialog_weight_comma_seperator);
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance();
        commaSeparator.setText(String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator()));

        unitLabel = (TextView) view.findViewById(R.id.dialog_weight_unit);
        unitLabel.setText(getString(R.string.lb_short));

        return view;
    }

    /**
     * Sets the {@link Callbacks}.
     *
     * @param callbacks the {@link Callbacks} to notify
     */
    public void setCallbacks(final Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity implementing Callbacks takes precedence over the parent fragment. Either one
        // replaces a listener passed to setCallbacks before attach.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else if (getParentFragment() != null && getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over the arguments for the value and the unit, so a unit switch or a
        // picked value survives recreation. The button flags always come from the arguments.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("currentValue")) {
                currentValue = savedInstanceState.getFloat("currentValue");
            }
            if (savedInstanceState.containsKey("isKilogram")) {
                kilogram = savedInstanceState.getBoolean("isKilogram");
            }
            // Only a Fragment listener is restored this way, by looking up its id in the
            // activity's fragment manager. An activity listener comes back through onAttach
            // instead.
            if (savedInstanceState.containsKey("callbackId")) {
                int id = savedInstanceState.getInt("callbackId");
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(id);
                if (fragment != null && fragment instanceof Callbacks) {
                    setCallbacks((Callbacks) fragment);
                }
            }
        } else {
            currentValue = getArguments().getFloat("currentValue");
            kilogram = getArguments().getBoolean("isKilogram");
        }

        showUnitButton = getArguments().getBoolean("showUnitButton");
        showCancelButton = getArguments().getBoolean("showCancelButton");
        clearEnabled = getArguments().getBoolean("clearEnabled");

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The neutral button is labelled with the unit that is not currently shown.
        int unitButtonText;

        if (kilogram) {
            unitButtonText = R.string.settings_unit_system_imperial_lb;
        } else {
            unitButtonText = R.string.settings_unit_system_metric_kg;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.weight);

        if (kilogram) {
            builder.setView(createKgView(LayoutInflater.from(getActivity()), null));
        } else {
            builder.setView(createLbView(LayoutInflater.from(getActivity()), null));
        }

        if (showCancelButton) {
            // Cancel and "not sure" share the single negative slot of the builder. When
            // clearEnabled is set, "not sure" replaces cancel. Both report onWeightCancelled.
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int which) {
                    if (callbacks != null) {
                        callbacks.onWeightCancelled();
                    }
                }
            });
        }

        if (clearEnabled) {
            builder.setNegativeButton(R.string.not_sure, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, final int which) {
                    if (callbacks != null) {
                        callbacks.onWeightCancelled();
                    }
                }
            });
        }

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // convert to metric
                if (callbacks != null) {
                    // The callback always receives kilograms, whichever unit the pickers show.
                    callbacks.onWeightSelected(getWeightValue());
                }
            }
        });

        if (showUnitButton) {
            builder.setNeutralButton(unitButtonText, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int which) {
                    if (callbacks != null) {
                        // The value is read before the unit flag flips, so the pickers are still
                        // interpreted in the old unit. The listener still receives kilograms.
                        callbacks.onWeightUnitChanged(getWeightValue());
                    }

                    kilogram = !kilogram;
                }
            });
        }

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the dialog window appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores what the user has dialed, converted to kilograms, so recreation restores it
        // rather than the initial argument.
        currentValue = getWeightValue();
        outState.putFloat("currentValue", currentValue);
        outState.putBoolean("isKilogram", kilogram);
        // we must save this, otherwise we won't have a callback after rotation
        if (callbacks != null && callbacks instanceof Fragment) {
            // Only a Fragment listener can be stored, by its id. Listeners of any other kind are
            // not kept.
            outState.putInt("callbackId", ((Fragment) callbacks).getId());
        }
    }

    /**
     * Interface that handles responses of {@link WeightDialogFragment}.
     */
    public interface Callbacks {
        /**
         * Callback that will be executed when the weight set dialog was cancelled.
         */
        void onWeightCancelled();

        /**
         * Callback that will be executed when a value of {@link WeightDialogFragment} was selected.
         *
         * @param weightValue the new weight value in kilograms
         */
        void onWeightSelected(float weightValue);

        /**
         * Callback that will be executed when weight unit of {@link WeightDialogFragment} changed.
         *
         * @param weightValue the current weight value in kilograms
         */
        void onWeightUnitChanged(float weightValue);
    }
}
