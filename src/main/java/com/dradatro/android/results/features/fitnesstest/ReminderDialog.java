/*
 * Lets the user pick a reminder date and then a time, and reports the result to a
 * DateTimePickerCallback. showDialog attaches the callback and shows the fragment. onCreateDialog
 * opens a date picker preset to a default slot, onDateSet opens a time picker, and onTimeSet
 * checks the combined moment against now. selectedTimeMillis carries the chosen date into the time
 * step, while three flags decide whether a dismissal counts as a cancel.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import java.util.Calendar;

@Instrumented
public class ReminderDialog extends DialogFragment implements
        TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, TraceFieldInterface
{
    /**
     * Outcomes of a pick: a future time in epoch milliseconds, a cancel, or a rejected past time.
     */
    public interface DateTimePickerCallback
    {
        void onDateTimeSet(long dateTimeInMillis);

        void onDateTimePickerCanceled();

        void onInvalidDateTimePicked();
    }

    /**
     * Set once a date is chosen; together with timePicked it tells the dismiss handlers whether
     * the flow completed.
     */
    private boolean dateSelected;
    private boolean timePicked;
    /**
     * Lets onDismiss swallow a single dismissal: the date picker closing as the time picker takes
     * over.
     */
    private boolean dismissHandled;
    /**
     * Holds the moment chosen so far, so onTimeSet keeps the chosen date and changes only the hour
     * and minute.
     */
    private long selectedTimeMillis;
    /**
     * Assigned only in showDialog, so every use checks it for null.
     */
    private DateTimePickerCallback callback;
    private Calendar calendar;

    public static void showDialog(FragmentManager fragmentManager, DateTimePickerCallback callback)
    {
        ReminderDialog dateTimePickerDialog = new ReminderDialog();
        dateTimePickerDialog.callback = callback;
        dateTimePickerDialog.show(fragmentManager, "reminderDialogTag");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // set initially selected date/time
        calendar = Calendar.getInstance();
        // Default slot: from 17:00 on it is 09:00 the next day, otherwise 19:00 today. For
        // example, opening at 18:30 gives tomorrow 09:00, and opening at 10:15 gives today 19:00.
        // Minutes and seconds are zeroed below.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 17) {
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 19);
        }
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        selectedTimeMillis = calendar.getTimeInMillis();
        calendar.setTimeInMillis(selectedTimeMillis);

        // A local calendar at the current moment, used only for the picker's minimum date; the
        // field keeps the default slot.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the earliest selectable date is five minutes from now; older
            // versions allow down to two seconds before now.
            calendar.add(Calendar.MINUTE, 5);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        } else {
            // leave a small margin below the current time for the minimum date
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 2 * 1000);
        }
        dialog.setTitle("");

        // The flags are reset each time the dialog is built, so a new pick starts clean.
        dateSelected = false;
        timePicked = false;
        dismissHandled = false;

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        // update calendar with new values
        calendar.setTimeInMillis(selectedTimeMillis);
        // Starts from the stored moment so the default hour and minute survive the date change.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        selectedTimeMillis = calendar.getTimeInMillis();

        dateSelected = true;
        // A 24-hour time picker preset to the stored hour and minute.
        TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                // The time picker closing without an accepted time reports a cancel.
                if (!dateSelected || !timePicked) {
                    if (callback != null) {
                        callback.onDateTimePickerCanceled();
                    }
                }
            }
        });
        dialog.setTitle("");
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // the first dismiss after a date was picked, while no time is set yet, is ignored
        if (!dismissHandled && dateSelected && !timePicked) {
            dismissHandled = true;
            return;
        }
        // Only that one dismissal is swallowed. Any other dismissal of this fragment, including
        // one after a time was accepted, reaches the callback as a cancel.
        if (callback != null) {
            callback.onDateTimePickerCanceled();
        }
    }

    @Override
    public void onStart()
    {
        // Reports the app as started before super.onStart and as stopped after super.onStop, then
        // tracks the reminder screen.
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), "fitness_test_set_reminder");
        ResultsTrackingHelper.getInstance().trackView(getActivity(), false, "reminder");
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute)
    {
        // update calendar with new values
        calendar.setTimeInMillis(selectedTimeMillis);
        // Example: picking tomorrow and then 08:00 gives tomorrow at 08:00. Picking today with an
        // hour that has already passed fails the check below.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        selectedTimeMillis = calendar.getTimeInMillis();

        // check whether selected time is in past
        if (selectedTimeMillis < Calendar.getInstance().getTimeInMillis()) {
            // A past time leaves timePicked false and does not dismiss the fragment, so the
            // callback decides what happens next.
            if (callback != null) {
                callback.onInvalidDateTimePicked();
            }

            return;
        }

        // Marked before the callback runs, so the time picker's dismiss listener sees a completed
        // pick.
        timePicked = true;
        if (callback != null) {
            callback.onDateTimeSet(selectedTimeMillis);
        }
        dismiss();
    }
}
