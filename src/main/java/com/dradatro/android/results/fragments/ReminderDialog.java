/*
 * Runs a two-step reminder picker: a date dialog, then a time dialog, and reports the combined
 * moment to a DateTimePickerCallback supplied through showDialog. selectedTimeMillis carries the
 * partial choice between the steps. dateSet, timeSet and dismissHandled decide whether a dismissal
 * counts as a cancel. Times earlier than now are rejected through onInvalidDateTimePicked; a valid
 * time is reported and the fragment then dismisses itself. Start and stop also notify New Relic's
 * ApplicationStateMonitor and record tracking.
 */
package com.dradatro.android.results.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import java.util.Calendar;

@Instrumented
public class ReminderDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, TraceFieldInterface
{
    /**
     * cipherKey and encodedChars are read only by decodeString.
     */
    private static long cipherKey = 2767534540956918795L;
    private static char[] encodedChars = {};
    /**
     * dismissHandled lets onDismiss ignore exactly one dismissal: the date dialog closing after a
     * date was picked, while the time dialog is still pending.
     */
    private boolean dismissHandled;
    /**
     * The callback is only assigned by showDialog, and every use checks it for null.
     */
    private DateTimePickerCallback callback;
    private boolean timeSet;
    private long selectedTimeMillis;
    private boolean dateSet;
    private Calendar calendar;

    public interface DateTimePickerCallback
    {
        void onDateTimePickerCanceled();

        void onDateTimeSet(long timeMillis);

        void onInvalidDateTimePicked();
    }

    /**
     * Builds 25 chars. Each one is encodedChars[i] XOR i * cipherKey XOR a fixed constant,
     * narrowed to char.
     */
    private static String decodeString()
    {
        char[] chrarr = new char[25];
        for (int i = 0; i < 25; i++) {
            chrarr[i] = (char) (encodedChars[i] ^ i * cipherKey ^ 0x56ebL);
        }
        String v1 = new String(chrarr);
        return v1;
    }

    public static void showDialog(FragmentManager fragmentManager, DateTimePickerCallback dateTimePickerCallback)
    {
        ReminderDialog reminderDialog = new ReminderDialog();
        reminderDialog.callback = dateTimePickerCallback;
        reminderDialog.show(fragmentManager, "reminderDialogTag");
    }

    /**
     * Suggests a default time before showing the date dialog. At or after 17:00 it picks 09:00 the
     * next day, otherwise 19:00 today. For example, 16:30 gives 19:00 today and 18:10 gives 09:00
     * tomorrow. Minutes and seconds are zeroed, but milliseconds keep the current value.
     */
    public Dialog onCreateDialog(Bundle bundle)
    {
        this.calendar = Calendar.getInstance();
        if (this.calendar.get(Calendar.HOUR_OF_DAY) >= 17)
        {
            this.calendar.set(Calendar.HOUR_OF_DAY, 9);
            this.calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        else
        {
            this.calendar.set(Calendar.HOUR_OF_DAY, 19);
        }
        this.calendar.set(Calendar.MINUTE, 0);
        this.calendar.set(Calendar.SECOND, 0);
        this.selectedTimeMillis = this.calendar.getTimeInMillis();
        this.calendar.setTimeInMillis(this.selectedTimeMillis);
        Calendar instance = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        // On API 21 and above the earliest selectable date is five minutes from now. Below that it
        // is two seconds before now.
        if(Build.VERSION.SDK_INT >= 21) {
            instance.add(Calendar.MINUTE, 5);
            datePickerDialog.getDatePicker().setMinDate(instance.getTimeInMillis());
        } else {
            datePickerDialog.getDatePicker().setMinDate(instance.getTimeInMillis() - 2000);
        }
        datePickerDialog.setTitle("");
        // The flags are reset each time the dialog is built, so a recreated dialog starts a fresh
        // flow.
        this.dateSet = false;
        this.timeSet = false;
        this.dismissHandled = false;
        return datePickerDialog;
    }

    public void onDateSet(DatePicker datePicker, int i, int i2, int i3)
    {
        // Starts from the stored selection, so the default hour and minute survive while year,
        // month (zero-based, as Calendar uses) and day are replaced.
        this.calendar.setTimeInMillis(this.selectedTimeMillis);
        this.calendar.set(Calendar.YEAR, i);
        this.calendar.set(Calendar.MONTH, i2);
        this.calendar.set(Calendar.DAY_OF_MONTH, i3);
        this.selectedTimeMillis = this.calendar.getTimeInMillis();
        this.dateSet = true;

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), this, this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), true);
        // This listener fires when the time dialog closes for any reason. It reports a cancel
        // unless both the date and time steps completed.
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                if(!ReminderDialog.this.dateSet || !ReminderDialog.this.timeSet) {
                    if(ReminderDialog.this.callback != null) {
                        ReminderDialog.this.callback.onDateTimePickerCanceled();
                    }
                }
            }
        });
        timePickerDialog.setTitle("");
        timePickerDialog.show();
    }

    /**
     * The first dismissal that has a date but no time is the date dialog giving way to the time
     * dialog, so it is marked handled and ignored. Any other dismissal reports a cancel to the
     * callback.
     */
    public void onDismiss(DialogInterface dialogInterface)
    {
        super.onDismiss(dialogInterface);
        if (!this.dismissHandled && this.dateSet && !this.timeSet)
        {
            this.dismissHandled = true;
            return;
        }
        if (this.callback != null) {
            this.callback.onDateTimePickerCanceled();
        }
    }

    public void onStart() {
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
        Activity activity = this.getActivity();
        // Tracks a screen view under the decoded name, then records usage with the fixed
        // "reminder" label.
        String event = decodeString().intern();
        ResultsTrackingHelper.getInstance().trackScreenView(activity, event);
        ResultsTrackingHelper.getInstance().trackUsage(getActivity(), false, "reminder");
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Combines the chosen hour and minute with the stored date. If the result is before now, it
     * reports onInvalidDateTimePicked and returns with timeSet still false. The time dialog's
     * dismiss listener then also reports a cancel when that dialog closes.
     */
    public void onTimeSet(TimePicker timePicker, int i, int i2)
    {
        this.calendar.setTimeInMillis(this.selectedTimeMillis);
        this.calendar.set(Calendar.HOUR_OF_DAY, i);
        this.calendar.set(Calendar.MINUTE, i2);
        this.selectedTimeMillis = this.calendar.getTimeInMillis();
        if (this.selectedTimeMillis < Calendar.getInstance().getTimeInMillis())
        {
            if (this.callback != null) {
                this.callback.onInvalidDateTimePicked();
            }
            return;
        }
        this.timeSet = true;
        if (this.callback != null) {
            this.callback.onDateTimeSet(this.selectedTimeMillis);
        }
        // Closes the fragment, which runs onDismiss above.
        dismiss();
    }
}
