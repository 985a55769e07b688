/*
 * Registration step that shows the user's avatar and a welcome line, and lets the user set
 * country, height, weight and birthday. Every choice is written straight into the shared User
 * object as it is made. Height and weight are edited in HeightDialogFragment and
 * WeightDialogFragment, which call back here. Each callback stores the value and redraws its text,
 * and a unit switch changes the user's unit setting and reopens the dialog. saveAdditionalInfo,
 * the RegistrationAdditionalInfo entry point, only succeeds once a birthday passing
 * isOlderThanThirteen is set; it then stores the spinner's country code and marks the additional
 * info as saved in the app settings.
 */
package com.dradatro.android.common.ui.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.Settings;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.activities.TermsOfServiceActivity;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.glide.CircleTransform;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BasicRegistrationAdditionsFragment extends Fragment implements DatePickerDialog.OnDateSetListener, HeightDialogFragment.Callbacks, RegistrationAdditionalInfo, WeightDialogFragment.Callbacks {

    private ImageView profileImage;
    private TextView nameText;
    private Spinner countrySpinner;
    private TextView heightText;
    private TextView weightText;
    private TextView birthdayText;
    private DatePickerDialog birthdayDialog;

    /**
     * Shared by all handlers below; values land here before saveAdditionalInfo runs and are not
     * held back.
     */
    final User user = User.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_registration_additions, container, false);

        profileImage = (ImageView) view.findViewById(R.id.fragment_basic_registration_additions_image);
        nameText = (TextView) view.findViewById(R.id.fragment_basic_registration_additions_name);
        countrySpinner = (Spinner) view.findViewById(R.id.fragment_basic_registration_additions_country);
        heightText = (TextView) view.findViewById(R.id.fragment_basic_registration_additions_height);
        weightText = (TextView) view.findViewById(R.id.fragment_basic_registration_additions_weight);
        birthdayText = (TextView) view.findViewById(R.id.fragment_basic_registration_additions_birthday);
        final TextView tos = (TextView) view.findViewById(R.id.fragment_registration_tos);
        // Renders markup from the string resource; tapping the text opens TermsOfServiceActivity.
        tos.setText(Html.fromHtml(tos.getText().toString()));
        tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTos = new Intent(getActivity(), TermsOfServiceActivity.class);
                startActivity(intentTos);
            }
        });
        // Once the terms are accepted the notice is hidden.
        if(user.agbAccepted.get()){
            tos.setVisibility(View.GONE);
        }
        String countryCode = CommonUtils.getCountryCode(getActivity());
        String avatarUrl = user.avatarUrl.get();
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Both the avatar URL and the default picture are cropped by CircleTransform, so the
            // image looks the same whichever source is used.
            Glide.with(this).load(avatarUrl).transform(new BitmapTransformation[] { new CircleTransform(getActivity()) }).into(profileImage);
        }
        else {
            Glide.with(this).load(R.drawable.user_default_pic).transform(new BitmapTransformation[] { new CircleTransform(getActivity()) }).into(profileImage);
        }
        nameText.setText(getString(R.string.registration_welcome, user.firstName.get()));

        // When the device country is not in countries_short, the spinner keeps its first entry.
        int countryIndex = getCountryIndex(countryCode);
        if (countryIndex >= 0)
            countrySpinner.setSelection(countryIndex);

        updateHeightText();
        updateWeightText();
        heightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });
        weightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeightDialog(user.weight.get());
            }
        });

        // Without a birthday, the picker opens one day short of thirteen years back. For example,
        // on day 100 of year Y it opens on day 101 of year Y−13.
        Calendar cal = GregorianCalendar.getInstance();
        if (user.hasBirthday.get())
            cal.setTimeInMillis(user.birthdate.get().getTimeInMillis());
        else {
            cal.add(Calendar.YEAR, -13);
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }
        birthdayDialog = new DatePickerDialog(getActivity(), this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        birthdayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayDialog.show();
            }
        });
        // The birthday row is only shown while a valid birthday is still needed.
        boolean readyToCalculateCalories = user.hasBirthday.get() && user.isOlderThanThirteen();
        birthdayText.setVisibility(readyToCalculateCalories ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * Case-insensitive linear search in countries_short. It returns -1 when nothing matches,
     * including for a null code, since equalsIgnoreCase(null) is false.
     */
    private int getCountryIndex(String countryCode) {
        String[] countryCodes = getResources().getStringArray(R.array.countries_short);
        for (int i = 0; i < countryCodes.length; i++) {
            if (countryCodes[i].equalsIgnoreCase(countryCode))
                return i;
        }
        return -1;
    }

    /**
     * Height is kept in metres and both parts of the imperial display are truncated. For example,
     * 1.80 m is 70.866 in, shown as 5' 10''.
     */
    private void updateHeightText() {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        String heightString;
        if (user.isUnitSystemMetric()) {
            float rndCm = user.height.get() * 100;
            heightString = formatter.format(rndCm) + " " + getString(R.string.cm_short);
        }
        else {
            float inc = user.height.get() * 39.37008f;
            int ft = (int) (inc / 12);
            int in = (int) (inc % 12);
            heightString = ft + "' " + formatter.format(in) + "''";
        }
        heightText.setText(heightString);
    }

    private void updateWeightText() {
        boolean isWeightUnitKg = user.isWeightUnitKg();
        // Weight is kept in kilograms, so 70 kg becomes 154.322 before formatting.
        float weight = isWeightUnitKg ? user.weight.get() : user.weight.get() * 2.20460f;
        weightText.setText(UnitConverter.formatWeight(getActivity(), weight, isWeightUnitKg));
    }

    /**
     * Only called from onDateSet, so until a date is picked the row keeps the layout's text.
     */
    private void updateBirthdayText() {
        long val =  user.birthdate.get().getTimeInMillis();
        birthdayText.setText(DateUtils.formatDateTime(getActivity(), val, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
    }

    /**
     * Takes the weight as a parameter so that onWeightUnitChanged can carry the dialog's value
     * into the reopened dialog.
     */
    public void showWeightDialog(float weight) {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            WeightDialogFragment dialogFragment = WeightDialogFragment.newInstance(weight, user.isWeightUnitKg());
            dialogFragment.setCallbacks(this);
            dialogFragment.show(fm, "fragment_weight");
        }
        catch (Exception e) {
            // Errors while showing the dialog are ignored
        }
    }

    @Override
    public boolean saveAdditionalInfo() {
    	boolean success = false;
        // The same test decides whether the birthday row is shown in onCreateView.
        if (user.hasBirthday.get() && user.isOlderThanThirteen()) {
            // From here on, height and weight count as user-chosen rather than defaults.
            user.isDefaultHeight.set(false);
            user.isDefaultWeight.set(false);
            // The spinner position indexes countries_short directly, so the spinner's entries must
            // follow that array's order.
            user.countryCode.set(getResources().getStringArray(R.array.countries_short)[countrySpinner.getSelectedItemPosition()]);
            Settings.getAppSettings().additionalInfoSaved.set(true);
            success = true;
        }
        else {
            Toast.makeText(getActivity(), R.string.wrong_birthday, Toast.LENGTH_LONG).show();
        }
        return success;
    }

    public void showHeightDialog() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // The dialog opens in the user's current unit, with the stored height rather than any
            // unconfirmed picker value.
            HeightDialogFragment dialogFragment = HeightDialogFragment.newInstance(user.height.get(), user.isUnitSystemMetric());
            dialogFragment.setCallbacks(this);
            dialogFragment.show(fm, "fragment_height");
        }
        catch (Exception e) {
            // Errors while showing the dialog are ignored
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month from DatePicker is zero-based, which matches Calendar. The time of day keeps
        // the current time.
        Calendar cal = GregorianCalendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);

        // The date is stored even when it is too young. In that case hasBirthday keeps its
        // previous value, since it is only ever set to true here.
        user.birthdate.set(cal);
        if (user.isOlderThanThirteen()) {
            user.hasBirthday.set(true);
        }
        updateBirthdayText();
    }

    /**
     * Nothing is written until a value is selected, so cancelling needs no action.
     */
    @Override
    public void onHeightCancelled() {

    }

    @Override
    public void onHeightSelected(float newHeight) {
        user.height.set(newHeight);
        updateHeightText();
    }

    @Override
    public void onHeightUnitChanged() {
        boolean convertToMetric = !user.isUnitSystemMetric();
        // 1 = metric, 2 = imperial
        int newUnit = convertToMetric ? 1 : 2;
        // Redraws the text in the new unit, then reopens the dialog through showHeightDialog,
        // which reads the new unit.
        user.setUnitSystem(newUnit);
        updateHeightText();
        showHeightDialog();
    }

    @Override
    public void onWeightCancelled() {

    }

    @Override
    public void onWeightSelected(float newWeight) {
        user.weight.set(newWeight);
        updateWeightText();
    }

    /**
     * The weight passed in is reused unchanged for the reopened dialog, which only shows it in the
     * new unit.
     */
    @Override
    public void onWeightUnitChanged(float weight) {
        boolean convertToKg = !user.isWeightUnitKg();
        // 0 = kg, 1 = pounds
        user.setWeightUnit(convertToKg ? 0 : 1);
        updateWeightText();
        showWeightDialog(weight);
    }
}
