/*
 * Shows a dialog for picking a body height, either on one centimetre picker or on feet and inches
 * pickers, and reports the result in meters through Callbacks. onCreate takes the value and unit
 * from the saved state or from the arguments set by newInstance, and onCreateDialog builds the
 * pickers from them. getHeightInMeters reads the pickers back for the OK button, the unit toggle
 * and onSaveInstanceState, so the pickers must exist before any of these run. The receiver of
 * Callbacks is found in onAttach or, after recreation, through a saved fragment id.
 */
package com.dradatro.android.ui.picker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.ResultsCallbackAdapter;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.picker.PickerUtils;
import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

@Instrumented
public class HeightDialogFragment extends DialogFragment implements TraceFieldInterface {
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }


    /**
     * onHeightSelected receives meters, while onHeightUnitChanged carries no value.
     */
    public interface Callbacks {
        void onHeightCancelled();
        void onHeightSelected(float heightInMeters);
        void onHeightUnitChanged();
    }

    public static final int DEFAULT_CALLBACK_ID = 0;

    /**
     * A dialog showing heightInMeters in the given unit (the arguments onCreate reads).
     */
    public static HeightDialogFragment newInstance(float heightInMeters, boolean isMetric) {
        HeightDialogFragment fragment = new HeightDialogFragment();
        Bundle args = new Bundle();
        args.putFloat("currentValue", heightInMeters);
        args.putBoolean("isMetric", isMetric);
        fragment.setArguments(args);
        return fragment;
    }

    public float currentValue;
    public boolean isMetric;
    public Callbacks callbacks;

    /**
     * Only the pickers for the active unit are set by onCreateDialog; the others stay null until a
     * dialog in that unit is built.
     */
    public NumberPicker pickerFeet;
    public NumberPicker pickerInches;
    public NumberPicker pickerCm;

    /**
     * Calculates the currently selected height in meters from the picker values.
     */
    public final float getHeightInMeters() {
        float heightInMeters = 0f;
        try {
            if (isMetric) {
                // Typed text is applied first, so a keyboard entry counts: 175 on the centimetre
                // picker gives 1.75 m.
                PickerUtils.syncValuesFromText(pickerCm);
                heightInMeters = pickerCm.getValue() / 100f;
            } else {
                PickerUtils.syncValuesFromText(pickerFeet, pickerInches);
                // Feet and inches become total inches, then centimetres: 5 ft 10 in is 70 in,
                // 177.8 cm, 1.778 m.
                int inch = pickerFeet.getValue() * 12 + pickerInches.getValue();
                double cm = inch * 2.54;
                heightInMeters = (float) (cm / 100.0);
            }
        } catch (Exception ex) {
            // If reading the pickers throws, the last stored height is returned rather than 0.
            heightInMeters = currentValue;
        }
        return heightInMeters;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity implementing Callbacks wins over a parent fragment that also does; with
        // neither, callbacks stays null and the buttons report nothing.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks)activity;
        } else if (getParentFragment() != null && getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks)getParentFragment();
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (callbacks != null) {
            callbacks.onHeightCancelled();
        }
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        TraceMachine.startTracing("HeightDialogFragment");
        // The loop body runs once: it enters the trace for this method, ignores a NoSuchFieldError
        // from that call, then breaks.
        while(true){try{TraceMachine.enterMethod(null, "HeightDialogFragment#onCreate", null);}catch(NoSuchFieldError ignored){}break;}
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("currentValue")) {
                currentValue = savedInstanceState.getFloat("currentValue");
            }
            if (savedInstanceState.containsKey("isMetric")) {
                isMetric = savedInstanceState.getBoolean("isMetric");
            }
            // The receiver fragment's id, saved in onSaveInstanceState, is looked up in the
            // activity's fragment manager so callbacks points at the recreated instance.
            if (savedInstanceState.containsKey("callbackId")) {
                int callbackId = savedInstanceState.getInt("callbackId");
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(callbackId);
                if (fragment != null && fragment instanceof Callbacks) {
                    callbacks = ((Callbacks)fragment);
                }
            }
        } else {
            // On first creation the arguments must exist, so the fragment has to be built through
            // newInstance.
            currentValue = getArguments().getFloat("currentValue");
            isMetric = getArguments().getBoolean("isMetric");
        }
        TraceMachine.exitMethod();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final int toggleButtonText = isMetric ? R.string.settings_unit_system_imperial_ft : R.string.settings_unit_system_metric_cm;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.height);

        if (isMetric) {
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_height_metric, null);

            pickerCm = (NumberPicker) dialogView.findViewById(R.id.dialog_height_metric_picker_cm);
            // The centimetre picker spans 120 to 220; currentValue is not clamped here, so 1.75 m
            // is passed as 175.
            pickerCm.setMinValue(120);
            pickerCm.setMaxValue(220);

            pickerCm.setValue(Math.round(currentValue * 100));

            builder.setView(dialogView);
        } else {
            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_height_imperial, null);

            // The imperial branch clamps the height to 122..218 cm, then converts at 0.3937008 in
            // per cm.
            int minHeightInt = 122;
            int maxHeightInt = 218;

            // These bounds set the feet range: 122 cm is about 48.03 in, rounding to 4 ft, and 218
            // cm about 85.83 in, rounding to 7 ft.
            float minInch = minHeightInt * 0.3937008f;
            float maxInch = maxHeightInt * 0.3937008f;

            float value = currentValue * 100;
            float newValue = Math.max(value, minHeightInt);
            newValue = Math.min(newValue, maxHeightInt);

            float inch = newValue * 0.3937008f;

            // The cast applies before the division, so inches are truncated first: 180 cm is 70.87
            // in, and 70 / 12 gives 5 ft.
            int feet = (int) inch / 12;

            pickerFeet = (NumberPicker) dialogView.findViewById(R.id.dialog_height_imperial_picker_feet);
            pickerFeet.setMinValue(Math.round(minInch / 12));
            pickerFeet.setMaxValue(Math.round(maxInch / 12));
            pickerFeet.setValue(feet);

            pickerInches = (NumberPicker) dialogView.findViewById(R.id.dialog_height_imperial_picker_inches);
            pickerInches.setMinValue(0);
            // The remaining inches, floored: 70.87 % 12 is 10.87, so 10 in, giving 5 ft 10 in for
            // 180 cm.
            pickerInches.setValue((int) Math.floor(inch % 12));
            // At 7 ft the inches stop at 2 (86 in, about 218 cm); otherwise 0 to 11. This uses the
            // feet value at build time only.
            if (pickerFeet.getValue() == 7f) {
                pickerInches.setMaxValue(2);
            } else {
                pickerInches.setMaxValue(11);
            }

            pickerFeet.setOnValueChangedListener(new ResultsCallbackAdapter(this, 18));

            builder.setView(dialogView);
        }

        // Cancel
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                if (callbacks != null) {
                    callbacks.onHeightCancelled();
                }
            }
        });
        // Ok
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                if (callbacks != null) {
                    // The height is read from the pickers when OK is pressed, not taken from
                    // currentValue.
                    callbacks.onHeightSelected(getHeightInMeters());
                }
            }
        });

        // Unit toggle
        builder.setNeutralButton(toggleButtonText, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int id) {
                if (callbacks != null) {
                    callbacks.onHeightUnitChanged();
                }
                // The height shown is kept, then the unit flag flips. The listener is notified
                // before the flip and receives no value.
                currentValue = getHeightInMeters();
                isMetric = !isMetric;
            }
        });

        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Refreshed from the pickers so a recreated dialog shows what the user had dialled, not
        // the starting value.
        currentValue = getHeightInMeters();
        outState.putFloat("currentValue", currentValue);

        outState.putBoolean("isMetric", isMetric);
        // Only a fragment receiver is saved by id; an activity receiver is found again by
        // onAttach.
        if (callbacks != null && callbacks instanceof Fragment) {
            outState.putInt("callbackId", ((Fragment)callbacks).getId());
        }
    }

}
