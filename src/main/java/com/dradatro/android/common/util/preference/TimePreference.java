/*
 * Keeps a time of day as a short English time string, edited in a TimePicker dialog.
 * onSetInitialValue loads the persisted or default string into date and the summary.
 * onCreateDialogView seeds a new picker from getDate, and onClick copies the picker's hour and
 * minute into pendingDate through onTimeChanged. onDialogClosed then commits pendingDate, persists
 * it, refreshes the summary and notifies the change listener with a Calendar. Stored strings
 * always use the fixed English formatter, while the summary uses the device's own time format.
 * When the preference is not persistent, instance state carries the date string through
 * SavedState.
 */
package com.dradatro.android.common.util.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimePreference extends DialogPreference implements TimePicker.OnTimeChangedListener {
    public TimePicker picker;
    public String date;
    public String pendingDate;

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 18:30 on 1 January 1970 in the default time zone, used whenever no value exists or a stored
     * string cannot be parsed.
     */
    public static Calendar defaultCalendar() {
        return new GregorianCalendar(1970, Calendar.JANUARY, 1, 18,30);
    }

    /**
     * Renders the default through the storage formatter, giving an English 12-hour string such as
     * 6:30 PM. It is the fallback that getDate, getDateFor and onSetInitialValue write or compare
     * against.
     */
    public static String defaultCalendarString() {
        return formatter().format(defaultCalendar().getTime());
    }

    /**
     * A null date is first replaced by the default string, so calling this also fills the field.
     * The short time format carries no date, so the parsed Date, and thus the Calendar, lands on 1
     * January 1970 with only hour and minute meaningful. Any unparsable string yields the 18:30
     * default instead of an exception.
     */
    public Calendar getDate() {
        try {
            final DateFormat format = formatter();
            if (date == null)
                setDate(defaultCalendarString());
            Date d = format.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            return cal;
        } catch (ParseException e) {
            return defaultCalendar();
        }
    }

    /**
     * Static reader for code that has only SharedPreferences. A missing key falls back to the
     * default string, and an unparsable value falls back to the default time, so the result is
     * never null.
     */
    public static Calendar getDateFor(SharedPreferences preferences, String key) {
        final DateFormat format = formatter();
        String defStr = defaultCalendarString();
        String targetStr = preferences.getString(key, defStr);
        Date date;
        try {
            date = format.parse(targetStr);

        } catch (ParseException e) {
            date = defaultCalendar().getTime();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * A fixed English short time format makes stored strings parse the same whatever the device
     * locale. A new DateFormat is built on each call, so callers never share one instance.
     */
    public static DateFormat formatter() {
        return DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH);
    }

    /**
     * Display-only format that follows the device's 12 or 24-hour setting. Its output is never
     * parsed back.
     */
    public static DateFormat summaryFormatter(Context context) {
        return android.text.format.DateFormat.getTimeFormat(context);
    }

    /**
     * clearFocus comes first so a value still being typed into the picker is taken before it is
     * read. onTimeChanged then turns the shown hour and minute into pendingDate, so a positive
     * close commits exactly what the picker displays.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        picker.clearFocus();
        this.onTimeChanged(picker, picker.getCurrentHour(), picker.getCurrentMinute());
        onDialogClosed(which == DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * A new picker is built each time the dialog opens. It starts from the stored time, or 18:30
     * when there is none, and uses the 24-hour view only when the system is set to it.
     */
    @Override
    public final View onCreateDialogView() {
        picker = new TimePicker(getContext());
        Calendar date = getDate();
        if (android.text.format.DateFormat.is24HourFormat(getContext()))
            picker.setIs24HourView(true);
        picker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(date.get(Calendar.MINUTE));
        return picker;
    }

    /**
     * Commits only on a positive result with a pending value. The listener gets a Calendar on 1
     * January 1970 built from the picker, and its return value is not checked, because the string
     * is already persisted. Clearing pendingDate turns a second close call into a no-op.
     */
    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult && pendingDate != null) {
            Calendar calendar = new GregorianCalendar(1970, Calendar.JANUARY, 1, picker.getCurrentHour(), picker.getCurrentMinute());

            setDate(pendingDate);
            persistString(pendingDate);
            setSummary(summaryFormatter(getContext()).format(getDate().getTime()));
            callChangeListener(calendar);

            pendingDate = null;
        }
    }

    /**
     * The XML default is read as a raw string, so it must match the storage formatter (for example
     * 6:30 PM) to parse later.
     */
    @Override public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    /**
     * Any state that is not a SavedState goes straight to the superclass. Otherwise the saved
     * string is restored, persisted and shown; a null string is later replaced by the default in
     * getDate.
     */
    @Override public final void onRestoreInstanceState(Parcelable state) {
        if (state == null || !(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState customState = (SavedState) state;
        super.onRestoreInstanceState(customState);
        String date = customState.savedDate;
        setDate(date);
        persistString(date);
        setSummary(summaryFormatter(getContext()).format(getDate().getTime()));
    }

    /**
     * A persistent preference recovers its value from storage, so only a non-persistent one packs
     * date into a SavedState.
     */
    @Override public final Parcelable onSaveInstanceState() {
        if (isPersistent()) {
            return super.onSaveInstanceState();
        }
        final Parcelable superState = super.onSaveInstanceState();
        final TimePreference.SavedState myState = new TimePreference.SavedState(superState);
        myState.savedDate = date;
        return myState;
    }

    /**
     * On restore, date is first made non-null so getPersistedString has the default as its
     * fallback. The persisted value, if any, then replaces it and is written back.
     */
    @Override public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            if (date == null)
                setDate(defaultCalendarString());
            String date = getPersistedString(this.date);
            this.date = date;
            setDate(date);
            persistString(date);
            setSummary(summaryFormatter(getContext()).format(getDate().getTime()));
        } else {
            // The default is kept in memory, persisted and shown in the summary.
            setDate((String) defaultValue);
            persistString(date);
            setSummary(summaryFormatter(getContext()).format(getDate().getTime()));
        }
    }

    /**
     * Builds the pending value from the given hour and minute. For example, 7 and 5 format to 7:05
     * AM. Nothing is stored until a positive close.
     */
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Calendar calendar = new GregorianCalendar(1970, Calendar.JANUARY, 1, hourOfDay, minute);
        pendingDate = formatter().format(calendar.getTime());
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Parcels the superclass state followed by savedDate. The Parcel constructor reads fields in
     * the same order writeToParcel writes them, and the two must stay in step.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Required by Parcelable so the framework can rebuild SavedState objects and arrays from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        public String savedDate;

        public SavedState(Parcel source) {
            super(source);
            savedDate = source.readString();
        }

        // Keeps only the superclass state.
        public SavedState(Parcelable superState) {
            super(superState);
            savedDate = null;
        }

        @Override public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(savedDate);
        }
    }
}
