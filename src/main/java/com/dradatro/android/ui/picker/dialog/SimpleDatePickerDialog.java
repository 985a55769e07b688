/*
 * Shows a date picker inside an AlertDialog with a set button and a cancel button, starting at the
 * date of the given Calendar. Pressing set hands the picker's year, zero-based month and day to
 * the OnDateSetListener, and the shown date is kept across recreation through the instance state.
 */
package com.dradatro.android.ui.picker.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.dradatro.android.results.lite.R;

import java.util.Calendar;

public class SimpleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener {

    public final DatePicker datePicker;
    public final DatePickerDialog.OnDateSetListener dateSetListener;

    public SimpleDatePickerDialog(ContextThemeWrapper context, DatePickerDialog.OnDateSetListener onDateSetListener,
                                  Calendar initialCalendar, int titleResId) {
        // Theme id 0 lets AlertDialog take its theme from the context.
        super(context, 0);
        dateSetListener = onDateSetListener;

        Context themeContext = getContext();
        setButton(BUTTON_POSITIVE, themeContext.getText(R.string.picker_dialog_set_value_cta), this);
        // A null listener means cancel only dismisses the dialog and reports nothing.
        setButton(BUTTON_NEGATIVE, themeContext.getText(R.string.cancel), (DialogInterface.OnClickListener)null);
        setIcon(0);

        setTitle(titleResId);

        LayoutInflater inflater =
                (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View view = inflater.inflate(R.layout.dialog_simple_date_picker, null);
        setView(view);
        datePicker = (DatePicker)view.findViewById(R.id.dialog_simple_date_picker_picker);

        int year = initialCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePicker expects, so it is passed unchanged.
        int monthOfYear = initialCalendar.get(Calendar.MONTH);
        int dayOfMonth = initialCalendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, monthOfYear, dayOfMonth, this);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (dateSetListener != null) {
            // Clearing focus forces the dialog to commit any pending
            // changes, e.g. typed text in a NumberPicker.
            datePicker.clearFocus();
            dateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
        }
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int month, int day) {
        // Re-initialises the picker at the new date with no listener, so later changes do not call
        // back here until init is called with this again, as onRestoreInstanceState does.
        datePicker.init(year, month, day, null);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0.
        final int year = savedInstanceState.getInt("year");
        final int month = savedInstanceState.getInt("month");
        final int day = savedInstanceState.getInt("day");
        datePicker.init(year, month, day, this);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The three keys written here are the ones onRestoreInstanceState reads back.
        state.putInt("year", datePicker.getYear());
        state.putInt("month", datePicker.getMonth());
        state.putInt("day", datePicker.getDayOfMonth());
        return state;
    }
}
