/*
 * Shows a dialog for picking a body weight as a whole-number picker plus a tenths picker, in
 * kilograms or pounds, and reports kilograms through Callbacks. onCreate takes the value and unit
 * from the saved state or the newInstance arguments and the button flags from the arguments;
 * onCreateDialog clamps the value, splits it across the two pickers and adds the buttons those
 * flags allow. getWeightInKg turns the picker values back into kilograms for OK, the unit toggle
 * and onSaveInstanceState, so the pickers must be built first. The receiver of Callbacks is found
 * in onAttach or, after recreation, through a saved fragment id.
 */
package com.dradatro.android.ui.picker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.picker.PickerUtils;
import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@Instrumented
public class WeightDialogFragment extends DialogFragment implements TraceFieldInterface {
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }


    /**
     * onWeightUnitChanged gets the weight read before the unit flag flips; the cancel and the
     * not-sure button both call onWeightCancelled.
     */
    public interface Callbacks {
        void onWeightCancelled();
        void onWeightSelected(float weightInKg);
        void onWeightUnitChanged(float weightInKg);
    }

    /**
     * Weight in kilograms; onCreateDialog clamps it to 15..349 and onSaveInstanceState refreshes
     * it from the pickers.
     */
    public float currentValue;
    public boolean isKilogram;
    public boolean showUnitButton;
    public boolean showCancelButton;
    public boolean clearEnabled;
    /**
     * pickerLeft holds the whole number and pickerRight the tenths digit, both in the active unit.
     */
    public NumberPicker pickerLeft;
    public NumberPicker pickerRight;
    public TextView commaSeparator;

    public Callbacks callbacks;

    /**
     * With the cancel button and without clearing (the two-argument form the profile and fitness
     * test screens use).
     */
    public static WeightDialogFragment newInstance(float newValue, boolean isKilogram) {
        return newInstance(newValue, isKilogram, true, false);
    }

    public static WeightDialogFragment newInstance(float newValue, boolean isKilogram,
                                                   boolean showCancelButton, boolean clearEnabled) {
        WeightDialogFragment fragment = new WeightDialogFragment();
        Bundle args = new Bundle();
        args.putFloat("currentValue", newValue);
        args.putBoolean("isKilogram", isKilogram);
        // Both factory methods enable the unit button.
        args.putBoolean("showUnitButton", true);
        args.putBoolean("showCancelButton", showCancelButton);
        args.putBoolean("clearEnabled", clearEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calculates the currently selected weight in kilogram from the picker values.
     */
    public final float getWeightInKg() {
        // Typed text is applied first, so a keyboard entry that was not yet confirmed counts.
        PickerUtils.syncValuesFromText(pickerLeft, pickerRight);
        final float weightInKg;
        if (isKilogram) {
            final float value = pickerLeft.getValue() * 1f;
            final float decimals = pickerRight.getValue() / 10f;
            // Left 72 and right 5 give 72.5 kg.
            weightInKg = value + decimals;
        } else {
            final float value = (float) pickerLeft.getValue() * 1f;
            final float decimals = (float) pickerRight.getValue() / 10f;
            // The pound total is then divided by 2.2046: 159.8 lb gives about 72.48 kg.
            final float weightInPounds = value + decimals;

            //weight * 0.45359237 = weight in kilogram
            weightInKg = weightInPounds / 2.2046f;
        }
        return weightInKg;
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
            callbacks.onWeightCancelled();
        }
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        TraceMachine.startTracing("WeightDialogFragment");
        // The loop body runs once: it enters the trace for this method, ignores a NoSuchFieldError
        // from that call, then breaks.
        while(true){try{TraceMachine.enterMethod(null, "WeightDialogFragment#onCreate", null);}catch(NoSuchFieldError ignored){}break;}
        super.onCreate(savedInstanceState);

        // Each saved value is taken only if its key is present; otherwise the field keeps its
        // default.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("currentValue")) {
                currentValue = savedInstanceState.getFloat("currentValue");
            }
            if (savedInstanceState.containsKey("isKilogram")) {
                isKilogram = savedInstanceState.getBoolean("isKilogram");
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
            currentValue = getArguments().getFloat("currentValue");
            isKilogram = getArguments().getBoolean("isKilogram");
        }
        // The button flags always come from the arguments, which the fragment keeps across
        // recreation, so they are not saved separately.
        showUnitButton = getArguments().getBoolean("showUnitButton");
        showCancelButton = getArguments().getBoolean("showCancelButton");
        clearEnabled = getArguments().getBoolean("clearEnabled");
        TraceMachine.exitMethod();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same single-pass trace entry as in onCreate.
        while(true){try{TraceMachine.enterMethod(null, "WeightDialogFragment#onCreateView", null);}catch(NoSuchFieldError ignored){}break;}
        // Asks the dialog window to keep the soft keyboard hidden when it is shown.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View retValue = super.onCreateView(inflater, container, savedInstanceState);
        TraceMachine.exitMethod();
        return retValue;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final int toggleButtonText = isKilogram ? R.string.settings_unit_system_imperial_lb : R.string.settings_unit_system_metric_kg;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.weight);

        if (isKilogram) {
            final float kilogramMin = 15;
            final float kilogramMax = 349;

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_weight, null);

            // Values outside 15..349 kg are moved to the nearest bound before splitting.
            if (currentValue < kilogramMin) {
                currentValue = kilogramMin;
            } else if (currentValue > kilogramMax){
                currentValue = kilogramMax;
            }

            // The value is rounded to tenths and split: 72.46 kg is 725 tenths, so left 72 and
            // right 5.
            final int intValue = Math.round(currentValue * 10);
            final int numberLeft = intValue / 10;
            final int numberRight = intValue - (numberLeft * 10);

            pickerLeft = (NumberPicker) dialogView.findViewById(R.id.dialog_weight_picker_left);
            pickerLeft.setMinValue((int) kilogramMin);
            pickerLeft.setMaxValue((int) kilogramMax);
            pickerLeft.setValue(numberLeft);

            pickerRight = (NumberPicker) dialogView.findViewById(R.id.dialog_weight_picker_right);
            pickerRight.setMinValue(0);
            pickerRight.setMaxValue(9);
            pickerRight.setValue(numberRight);

            commaSeparator = (TextView) dialogView.findViewById(R.id.dialog_weight_comma_seperator);
            // The separator follows the default locale, a comma where 72.5 is written 72,5.
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
            commaSeparator.setText(String.valueOf(format.getDecimalFormatSymbols().getDecimalSeparator()));

            TextView unitTextView = (TextView) dialogView.findViewById(R.id.dialog_weight_unit);
            unitTextView.setText(getString(R.string.kg_short));

            builder.setView(dialogView);
        } else {
            final float kilogramMin = 15;
            final float kilogramMax = 349;
            final float poundMin = 33;
            final float poundMax = 769;

            LayoutInflater inflater = getLayoutInflater();
            final View dialogView = inflater.inflate(R.layout.dialog_weight, null);

            // Clamping happens in kilograms before converting, so the pound value stays between
            // about 33.07 and 769.4 lb, inside the picker's 33..769 range.
            if (currentValue < kilogramMin) {
                currentValue = kilogramMin;
            } else if (currentValue > kilogramMax){
                currentValue = kilogramMax;
            }

            //weightInLb = kilogramValue * 2.2046
            float poundValue = currentValue * 2.2046f;

            // 72.5 kg is 159.8335 lb, 1598 tenths, so left 159 and right 8.
            final int intValue = Math.round(poundValue * 10);
            final int numberLeft = intValue / 10;
            final int numberRight = intValue - (numberLeft * 10);

            pickerLeft = (NumberPicker) dialogView.findViewById(R.id.dialog_weight_picker_left);
            pickerLeft.setMinValue((int) poundMin);
            pickerLeft.setMaxValue((int) poundMax);
            pickerLeft.setValue(numberLeft);

            pickerRight = (NumberPicker)dialogView.findViewById(R.id.dialog_weight_picker_right);
            pickerRight.setMinValue(0);
            pickerRight.setMaxValue(9);
            pickerRight.setValue(numberRight);

            commaSeparator= (TextView) dialogView.findViewById(R.id.dialog_weight_comma_seperator);
            DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
            commaSeparator.setText(String.valueOf(format.getDecimalFormatSymbols().getDecimalSeparator()));

            TextView unitTextView = (TextView) dialogView.findViewById(R.id.dialog_weight_unit);
            unitTextView.setText(getString(R.string.lb_short));

            builder.setView(dialogView);
        }
        //cancel (only visible when showCancelButton == true)
        if (showCancelButton) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int id) {
                    if (callbacks != null) {
                        callbacks.onWeightCancelled();
                    }
                }
            });
        }

        //(only visible when "clearEnabled" is true)
        if (clearEnabled) {
            // Both buttons use the single negative slot, so when showCancelButton and clearEnabled
            // are both true the not-sure button replaces cancel.
            builder.setNegativeButton(R.string.not_sure, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int id) {
                    if (callbacks != null) {
                        callbacks.onWeightCancelled();
                    }
                }
            });
        }

        //ok
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                if (callbacks != null) {
                    // The weight is read from the pickers when OK is pressed, not taken from
                    // currentValue.
                    callbacks.onWeightSelected(getWeightInKg());
                }
            }
        });

        //unit toggle
        if (showUnitButton) {
            builder.setNeutralButton(toggleButtonText, new DialogInterface.OnClickListener() {

                @Override
                public final void onClick(DialogInterface dialog, int id) {
                    if (callbacks != null) {
                        callbacks.onWeightUnitChanged(getWeightInKg());
                    }
                    // The flag flips after the listener was given the weight in kilograms; the
                    // pickers are not rebuilt here.
                    isKilogram = !isKilogram;
                }
            });
        }

        return builder.create();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Refreshed from the pickers so a recreated dialog shows the dialled weight, not the
        // starting value.
        currentValue = getWeightInKg();
        outState.putFloat("currentValue", currentValue);

        outState.putBoolean("isKilogram", isKilogram);
        // Only a fragment receiver is saved by id; an activity receiver is found again by
        // onAttach.
        if (callbacks != null && callbacks instanceof Fragment) {
            outState.putInt("callbackId", ((Fragment)callbacks).getId());
        }
    }

}
