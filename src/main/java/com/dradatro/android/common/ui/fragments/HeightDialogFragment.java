/*
 * Dialog for choosing a height, always reported in metres, using either one centimetre picker or
 * feet and inches pickers. The starting height and unit come from the newInstance arguments, or
 * from saved state after recreation. Saved state also records the id of a callbacks fragment so it
 * can be found again. OK sends the picker value to Callbacks, Cancel reports a cancel, and the
 * neutral button asks the owner to switch units. Callbacks set through setCallbacks are replaced
 * in onAttach when the activity or parent fragment implements Callbacks, because attaching happens
 * after show.
 */
package com.dradatro.android.common.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.debug.Log;

import net.simonvt.numberpicker.NumberPicker;

public class HeightDialogFragment extends DialogFragment {

    /**
     * Chooses which picker set is built and read. The neutral button flips it.
     */
    private boolean metric;
    /**
     * Height in metres; it is also the fallback when the pickers cannot be read.
     */
    private float height;
    private NumberPicker cmPicker;
    private NumberPicker feetPicker, inchesPicker;
    private Callbacks callbacks;

    /**
     * Returns metres, or the last known height when the pickers cannot be read. For example, 5 ft 11 in is 71 in ×
     * 2.54 = 180.34 cm, returned as 1.8034.
     */
    private float getHeightValue() {
        float newHeight = 0f;
        try {
            if (metric) {
                CommonUtils.commitPickerValue(cmPicker);
                newHeight = cmPicker.getValue() / 100f;
            }
            else {
            	CommonUtils.commitPickerValues(feetPicker, inchesPicker);
                int feet = feetPicker.getValue();
                int inches = inchesPicker.getValue();
                float centimeters = (float)((feet * 12 + inches) * 2.54 / 100);
                newHeight = centimeters;
            }
        } catch (Exception e) {
            Log.error("HeightDialogFr", e.getMessage());
            newHeight = height;
        }
        return newHeight;
    }

    private View createMetricView(LayoutInflater inflater, ViewGroup container) {
        View dialogRoot = inflater.inflate(R.layout.dialog_height_metric, container);
        cmPicker = (NumberPicker) dialogRoot.findViewById(R.id.dialog_height_metric_picker_cm);
        cmPicker.setMinValue((int) (120));
        cmPicker.setMaxValue((int) (220));
        // The value is truncated, so 1.805 m starts the picker at 180. The picker range is 120 to
        // 220.
        cmPicker.setValue((int) (height * 100));
        return dialogRoot;
    }

    public static HeightDialogFragment newInstance(float currentValueAdj, boolean isMetric) {
        HeightDialogFragment f = new HeightDialogFragment();

        Bundle args = new Bundle();
        args.putFloat("currentValue", currentValueAdj);
        args.putBoolean("isMetric", isMetric);

        f.setArguments(args);

        return f;
    }

    private View createImperialView(LayoutInflater inflater, ViewGroup container) {
        View dialogRoot = inflater.inflate(R.layout.dialog_height_imperial, container);
        // The centimetre value is clamped to 122–218 before conversion. For example, 1.00 m
        // becomes 122 cm, which is 48.03 in and shows as 4 ft 0 in.
        int correctedValueCms = Math.round(121.92f);
        int correctedValueCme = Math.round(218.44f);
        float correctedValueTmp = height * 100;
        if (correctedValueTmp < correctedValueCms)
            correctedValueTmp = correctedValueCms;
        else if (correctedValueTmp > correctedValueCme)
            correctedValueTmp = correctedValueCme;

        float inc = correctedValueTmp * 0.3937008f;
        // Feet and inches are both truncated, so 180 cm is 70.866 in, shown as 5 ft 10 in.
        int ft = (int) (inc / 12);
        int in = (int) (inc % 12);

        feetPicker = (NumberPicker) dialogRoot.findViewById(R.id.dialog_height_imperial_picker_feet);
        // The feet picker runs from 4 to 7 after rounding, matching the clamped range.
        feetPicker.setMinValue(Math.round(3.9370081f));
        feetPicker.setMaxValue(Math.round(7.217848f));
        feetPicker.setValue(ft);
        inchesPicker = (NumberPicker) dialogRoot.findViewById(R.id.dialog_height_imperial_picker_inches);
        inchesPicker.setMinValue(0);
        inchesPicker.setMaxValue(11);
        inchesPicker.setValue((int) Math.floor(in));

        return dialogRoot;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof Callbacks) {
            callbacks = (Callbacks) activity;
        } else if (getParentFragment() != null && getParentFragment() instanceof Callbacks) {
            callbacks = (Callbacks) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved picker state wins over the original arguments.
        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("currentValue"))
                height = savedInstanceState.getFloat("currentValue");
            if(savedInstanceState.containsKey("isMetric"))
                metric = savedInstanceState.getBoolean("isMetric");
            if (savedInstanceState.containsKey("callbackId")) {
                int id = savedInstanceState.getInt("callbackId");
                // Only a callbacks fragment whose id was saved in onSaveInstanceState can be found
                // again here.
                Fragment f = getActivity().getSupportFragmentManager().findFragmentById(id);
                if (f != null && f instanceof Callbacks)
                    setCallbacks((Callbacks)f);
            }
        }
        else {
            height = getArguments().getFloat("currentValue");
            metric = getArguments().getBoolean("isMetric");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The neutral button is labelled with the other unit.
        int neutralStringId = metric ? R.string.settings_unit_system_imperial_ft : R.string.settings_unit_system_metric_cm;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.height);

        if (metric) {
            builder.setView(createMetricView(LayoutInflater.from(getActivity()), null));
        } else {
            builder.setView(createImperialView(LayoutInflater.from(getActivity()), null));
        }

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (callbacks != null)
                    callbacks.onHeightCancelled();
            }
        });

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callbacks != null) {
                    // getHeightValue converts the picker reading to metres before it is reported.
                    callbacks.onHeightSelected(getHeightValue());
                }
            }
        });
        builder.setNeutralButton(neutralStringId,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The owner is told first. BasicRegistrationAdditionsFragment reacts by
                        // opening a fresh dialog in the new unit.
                        if (callbacks != null)
                            callbacks.onHeightUnitChanged();
                        height = getHeightValue();
                        metric = !metric;
                    }
                });

        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the current picker values so an unconfirmed choice survives recreation. If the
        // pickers are unreadable, the last known height is saved.
        height = getHeightValue();
        outState.putFloat("currentValue", height);
        outState.putBoolean("isMetric", metric);

        // Only fragments are stored by id. An activity acting as callbacks is found again in
        // onAttach.
        if(this.callbacks != null && this.callbacks instanceof Fragment) {
            outState.putInt("callbackId", ((Fragment)this.callbacks).getId());
        }
    }

    /**
     * Heights passed through onHeightSelected are in metres.
     */
    public interface Callbacks {

        void onHeightUnitChanged();

        void onHeightSelected(float height);

        void onHeightCancelled();
    }
}
