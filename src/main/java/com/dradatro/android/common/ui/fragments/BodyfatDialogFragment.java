/*
 * Shows a dialog where the user picks a body-fat value from 3.0 to 65.0 in tenths, using one
 * picker for the whole part and one for the tenth. A label between them shows the default locale's
 * decimal separator. onCreate reads the starting value and whether a clear button appears from the
 * arguments bundle, and onCreateDialog clamps and splits that value across the pickers. The chosen
 * value goes back through Callbacks, taken from the host activity or else the parent fragment.
 */
package com.dradatro.android.common.ui.fragments;

import android.annotation.SuppressLint;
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

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.picker.numberpicker.NumberPicker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@Instrumented
public class BodyfatDialogFragment extends DialogFragment implements TraceFieldInterface {
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        _nr_trace = trace;
    }


    public interface Callbacks {
        void onBodyfatSelected(float bodyfat);
        void onBodyfatCleared();
    }

    public Callbacks callbacks;
    public float currentValue;
    public boolean clearEnabled;
    public NumberPicker integerPicker;
    public NumberPicker decimalPicker;
    public TextView commaSeparator;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity wins over the parent fragment; if neither implements Callbacks, callbacks
        // stays null and both buttons do nothing.
        if (activity instanceof Callbacks) {
            callbacks = (Callbacks)activity;
        } else if (getParentFragment() != null && getParentFragment() instanceof Callbacks){
            callbacks = (Callbacks)getParentFragment();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("BodyfatDialogFragment");
        TraceMachine.enterMethod(null, "BodyfatDialogFragment#onCreate", null);
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; absent keys read as 0f and false,
        // and a 0 start value is later clamped to 3.
        currentValue = getArguments().getFloat("currentValue");
        clearEnabled = getArguments().getBoolean("clearEnabled");
        TraceMachine.exitMethod();
    }

    @SuppressLint("UseGetLayoutInflater")
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.bodyfat);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bodyfat, null);

        // Clamps to the pickers' range of 3 to 65.
        if (currentValue < 3) {
            currentValue = 3;
        } else if (currentValue > 65f) {
            currentValue = 65f;
        }
        // Splits into whole and tenth parts: 23.46 gives round(234.6) = 235, so left is 23 and
        // right is 5; 65 gives 650, so 65 and 0.
        int value = Math.round(10*currentValue);
        int left = value/10;
        int right = value-left*10;


        decimalPicker = (NumberPicker)view.findViewById(R.id.dialog_bodyfat_picker_right);
        decimalPicker.setMinValue(0);
        // At 65 the tenths picker is capped at 0, so 65.0 is the largest value the dialog can
        // return.
        if(left == 65){
            decimalPicker.setMaxValue(0);
            right = 0;
        } else {
            decimalPicker.setMaxValue(9);
        }
        decimalPicker.setValue(right);

        integerPicker = (NumberPicker)view.findViewById(R.id.dialog_bodyfat_picker_left);
        integerPicker.setMinValue(3);
        integerPicker.setMaxValue(65);
        // The listener applies the same 65 rule to the tenths picker whenever the user changes the
        // whole number.
        integerPicker.setOnValueChangedListener(valueChangeListener);
        integerPicker.setValue(left);


        commaSeparator = (TextView) view.findViewById(R.id.dialog_bodyfat_comma_seperator);

        // The cast assumes the default NumberFormat is a DecimalFormat, and the separator follows
        // the default locale, for example a dot or a comma.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        char decimalSeparator = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();


        commaSeparator.setText(String.valueOf(decimalSeparator));

        builder.setView(view);

        // The clear button exists only when clearEnabled was passed in the arguments.
        if (clearEnabled) {
            builder.setNegativeButton(R.string.not_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (callbacks != null) {
                        callbacks.onBodyfatCleared();
                    }
                }
            });
        }

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callbacks != null) {
                    // Recombines the parts: 23 and 5 give 23 + 5/10f = 23.5.
                    float value = (float)integerPicker.getValue()+decimalPicker.getValue()/10f;
                    callbacks.onBodyfatSelected(value);
                }
            }
        });
        return builder.create();
    }

    public final NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener(){
        @Override
        public void onValueChange(int newVal) {
            // The tenth is reset to 0 before the maximum drops to 0, so the picker never holds a
            // value above its new maximum.
            if(newVal == 65){
                decimalPicker.setValue(0);
                decimalPicker.setMaxValue(0);
            } else {
                decimalPicker.setMaxValue(9);
            }
        }
    };

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        TraceMachine.enterMethod(null, "BodyfatDialogFragment#onCreateView", null);
        // Relies on the dialog created in onCreateDialog already existing; the soft keyboard is
        // kept hidden because input comes only from the pickers.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TraceMachine.exitMethod();
        return view;
    }
}
