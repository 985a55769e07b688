/*
 * Shows and edits the shared User profile: names, gender, country, height, weight and avatar.
 * onViewCreated fills the views from User through loadUserData and wires the click handlers.
 * Dialog callbacks write country, height and weight into User at once. Names, gender and avatar
 * are held in fields and only written in onDestroy, which then sends an update request and saves
 * User on success or error. The two unit flags start from User's unit settings, are toggled by the
 * pickers, and survive recreation through the saved state bundle. Subclasses only supply the
 * activity title.
 */
package com.dradatro.android.results.fragments.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.ChangeAvatarActivity;
import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.content.react.DradatroReactManager;
import com.dradatro.android.content.react.events.ContentEvent;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.events.GoldSkusChangedEvent;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;
import com.dradatro.android.user.User;
import com.dradatro.android.user.UserHelper;
import com.dradatro.android.webservice.Webservice;
import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.io.File;
import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the callbacks of both picker dialogs; showHeightPicker and showWeightPicker assign it
 * to each new dialog.
 */
public abstract class BaseUserProfileFragment extends ResultsFragment implements HeightDialogFragment.Callbacks, WeightDialogFragment.Callbacks {

    /**
     * Argument flag: when true, onViewCreated opens the avatar chooser at once, and
     * onActivityResult finishes the host activity when the chooser returns, whatever its result.
     */
    public static final String ARG_CHANGE_AVATAR = "changeAvatar";
    private static final String TAG = BaseUserProfileFragment.class.getName();
    private static final String KEY_IS_METRIC_DISTANCE = "isDistanceMetric";
    private static final String KEY_IS_METRIC_WEIGHT = "isWeightMetric";
    private static final int REQUEST_CODE_CHANGE_AVATAR = 128;
    /**
     * Same object that the callbacks modify and onDestroy sends and saves.
     */
    private final User user = User.getInstance();
    @BindView(R.id.profile_image)
    ImageView image;
    @BindView(R.id.premium_badge)
    ImageView premiumImage;
    @BindView(R.id.first_name_edit_text)
    EditText firstNameEditText;
    @BindView(R.id.last_name_edit_text)
    EditText lastNameEditText;
    @BindView(R.id.gender_label)
    TextView genderLabelTextView;
    @BindView(R.id.email_text_view)
    TextView eMailTextView;
    @BindView(R.id.country_text_view)
    TextView countryTextView;
    @BindView(R.id.height_text_view)
    TextView heightTextView;
    @BindView(R.id.weight_text_view)
    TextView weightTextView;
    @BindView(R.id.container_layout_countries)
    ViewGroup countryContainer;
    @BindView(R.id.container_layout_height)
    ViewGroup heightContainer;
    @BindView(R.id.container_layout_weight)
    ViewGroup weightContainer;
    /**
     * Null means no gender chosen yet, which shows the unset label and makes onDestroy leave the
     * stored gender alone.
     */
    private Boolean isMale;
    private boolean isDistanceMetric;
    private boolean isWeightMetric;
    private int selectedColor;
    private int offColor;
    /**
     * Position shared by countries_short and countries_long, so both arrays must list the
     * countries in the same order.
     */
    private int selectedCountryIndex;
    /**
     * Filled from the edit texts in onStop, so onDestroy works from strings rather than views; an
     * empty string means keep the stored name.
     */
    private String newLastName = "";
    private String newFirstName = "";
    private String avatarFilePath;
    /**
     * Set only when the chosen photo file exists; being non-null is what makes onDestroy upload
     * the avatar.
     */
    private File avatarImageFile;

    /**
     * Case-insensitive linear search that falls back to 0 when nothing matches. For example, a
     * code missing from the list selects the first country.
     */
    private int getCountryPosFromCountryCode(String countryCode) {
        String countryCodeList[] = getResources().getStringArray(R.array.countries_short);
        int countryCodePos = 0;
        for (int i = 0; i < countryCodeList.length; i++) {
            if (countryCodeList[i].equalsIgnoreCase(countryCode)) {
                countryCodePos = i;
                break;
            }
        }
        return countryCodePos;
    }

    /**
     * The colours must be loaded before setGenderOnUi runs, or the label would be painted with
     * colour 0.
     */
    private void initGenderButtons() {
        offColor = ContextCompat.getColor(getActivity(), R.color.text_color_tertiary);
        selectedColor = ContextCompat.getColor(getActivity(), R.color.light_primary);
        setGenderOnUi();
    }

    protected abstract String getTitle();

    private void loadUserData() {
        firstNameEditText.setText(user.firstName.get());
        lastNameEditText.setText(user.lastName.get());
        eMailTextView.setText(user.email.get());

        String genderValue = user.gender.get();

        // Any value other than M or F leaves isMale as it was, which is null on first load, so the
        // unset label is shown.
        if (genderValue.equalsIgnoreCase("M")) {
            isMale = true;
        } else if (genderValue.equalsIgnoreCase("F")) {
            isMale = false;
        }
        setGenderOnUi();

        // Must be set before updateCountry, which indexes countries_long with it.
        this.selectedCountryIndex = getCountryPosFromCountryCode(user.country.get());

        updateCountry();
        updateHeight();
        updateWeight();
        AvatarImageHelper.loadAvatar(getActivity(), image);
        if (User.getInstance().premium.get()) {
            premiumImage.setVisibility(View.VISIBLE);
        } else {
            premiumImage.setVisibility(View.GONE);
        }
    }

    private void setGenderOnUi() {
        if (isMale == null) {
            genderLabelTextView.setTextColor(offColor);
            genderLabelTextView.setText(R.string.set);
        } else if (isMale) {
            genderLabelTextView.setTextColor(selectedColor);
            genderLabelTextView.setText(R.string.settings_male);
        } else {
            genderLabelTextView.setTextColor(selectedColor);
            genderLabelTextView.setText(R.string.settings_female);
        }
    }

    /**
     * The choice is re-read from User on each opening, so a pick left behind by a cancelled dialog
     * is not preselected. Only OK maps the index back to a short code and stores it; Cancel
     * changes nothing in User.
     */
    private void showCountryDialog() {
        int countryPos = getCountryPosFromCountryCode(user.country.get());
        selectedCountryIndex = countryPos;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.country);
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.countries_long), countryPos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only records the tapped row; nothing is stored until OK.
                        selectedCountryIndex = which;
                    }
                });
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                user.country.set(getResources().getStringArray(R.array.countries_short)[selectedCountryIndex]);

                updateCountry();
            }
        });
        builder.setNegativeButton(com.dradatro.android.login.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Besides the label, clears GoldProvider's cached skus and details and posts
     * GoldSkusChangedEvent so subscribers reload. This also runs on every loadUserData, not only
     * on a real change.
     */
    private void updateCountry() {
        countryTextView.setText(getResources().getStringArray(R.array.countries_long)[selectedCountryIndex]);
        GoldProvider goldProvider = GoldProvider.getInstance(getActivity());
        goldProvider.skus = null;
        goldProvider.skuDetails = null;
        EventBus.getDefault().post(new GoldSkusChangedEvent());
    }

    /**
     * Height is held in metres. Metric multiplies by 100 and rounds to whole centimetres, so 1.80
     * gives "180 cm". Imperial converts to inches and truncates both parts: 1.80 × 39.37008 =
     * 70.87 in, 70.87 / 12 gives 5 ft and 70.87 % 12 gives 10 in, shown as 5' 10''.
     */
    private void updateHeight() {
        String heightString;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(0);
        if (isDistanceMetric) {
            heightString = nf.format(user.height.get() * 100) +
                    " " +
                    getString(com.dradatro.android.ui.R.string.cm_short);
        } else {
            float height = user.height.get() * 39.37008f;
            int heightFeet = (int) (height / 12);
            int heightInch = (int) (height % 12);
            heightString = heightFeet + "' " + nf.format(heightInch) + "''";
        }
        heightTextView.setText(heightString);
    }

    private void updateWeight() {
        // The stored weight is converted for imperial with 2.20460 per unit, the kilogram-to-pound
        // factor: for example, 70 becomes about 154.32. The unit flag is also passed, so
        // UnitConverter formats the matching unit.
        float weightToFormat = isWeightMetric ? user.weight.get() : user.weight.get() * 2.20460f;
        weightTextView.setText(UnitConverter.formatWeight(getActivity(), weightToFormat, isWeightMetric));
    }

    /**
     * The photo is shown at once, but the upload waits for onDestroy. If the returned file does
     * not exist, nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_AVATAR) {
            if (resultCode == Activity.RESULT_OK) {
                String photoPath = data.getStringExtra("photoPath");
                File avatarFile = new File(photoPath);
                if (avatarFile.exists()) {
                    avatarFilePath = photoPath;
                    user.avatar.set("file:///" + avatarFilePath);
                    AvatarImageHelper.loadAvatar(getActivity(), image);
                    this.avatarImageFile = avatarFile;
                }
            }
            if (getArguments() != null && getArguments().getBoolean(ARG_CHANGE_AVATAR, false)) {
                getActivity().finish();
            }
        }
    }

    @OnClick(R.id.profile_image)
    public void onAvatarClicked() {
        Intent intent = new Intent(getActivity(), ChangeAvatarActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHANGE_AVATAR);
    }

    /**
     * A fresh start takes the units from User: distance code 1 and weight code 0 mean metric.
     * Saved state wins on recreation, so a unit toggled but not yet confirmed is kept.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            isDistanceMetric = user.distanceUnit.get() == 1;
            isWeightMetric = user.weightUnit.get() == 0;
        } else {
            isDistanceMetric = savedInstanceState.getBoolean(KEY_IS_METRIC_DISTANCE);
            isWeightMetric = savedInstanceState.getBoolean(KEY_IS_METRIC_WEIGHT);
        }
    }

    /**
     * Does nothing when User is invalid. Otherwise it writes the pending names and a gender that
     * differs from the stored one, then starts the avatar upload before sending the update
     * request. Both outcomes save User locally, but only success sends UserDataChanged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (!user.isValid()) {
            return;
        }

        if (!newFirstName.isEmpty()) {
            user.firstName.set(newFirstName);
        }

        if (!newLastName.isEmpty()) {
            user.lastName.set(newLastName);
        }

        if (isMale != null) {
            if (isMale && !"M".equalsIgnoreCase(user.gender.get())) {
                user.gender.set("M");
            } else if (!isMale && !"F".equalsIgnoreCase(user.gender.get())) {
                user.gender.set("F");
            }
        }

        if (avatarImageFile != null) {
            user.avatar.set("file:///" + avatarFilePath);
            uploadAvatarPhoto(avatarImageFile);
        }

        Webservice.execute(UserHelper.createUpdateRequest(user), new NetworkListener() {
            @Override
            public void onSuccess(int requestId, @Nullable Object data) {
                user.save();
                DradatroReactManager.getInstance().sendEvent(ContentEvent.UserDataChanged.toString(), new Bundle());
            }

            @Override
            public void onError(int requestId, @Nullable Exception exception, @Nullable String msg) {
                user.save();
            }
        });
    }

    /**
     * Sends a start event and then a finish event when the upload callback fires, whether it
     * succeeded or failed.
     */
    private void uploadAvatarPhoto(File avatarFile) {
        DradatroReactManager.getInstance().sendEvent(ContentEvent.AvatarUploadStarted.toString(), new Bundle());
        UserHelper.uploadAvatar(getActivity(), avatarFile, new UserHelper.UserAvatarUploadCallback() {
            @Override
            public void onUserAvatarUploaded(boolean success) {
                DradatroReactManager.getInstance().sendEvent(ContentEvent.AvatarUploadFinished.toString(), new Bundle());
            }
        });
    }


    /**
     * Cycles unset or female to male, and male to female; once chosen, gender cannot go back to
     * unset here.
     */
    @OnClick(R.id.container_layout_gender)
    public void onGenderClicked() {
        if (isMale == null || !isMale) {
            isMale = true;
        } else {
            isMale = false;
        }
        setGenderOnUi();
    }

    /**
     * Drops a unit toggled in the picker by re-reading the stored unit.
     */
    @Override
    public void onHeightCancelled() {
        isDistanceMetric = user.distanceUnit.get() == 1;
        updateHeight();
    }

    /**
     * Stores the value, clears heightChanged and saves the unit currently shown in the picker as
     * the user's distance unit.
     */
    @Override
    public void onHeightSelected(float value) {
        user.height.set(value);
        user.heightChanged.set(false);
        // 1 = metric, 2 = imperial
        user.distanceUnit.set(isDistanceMetric ? 1 : 2);
        isDistanceMetric = user.distanceUnit.get() == 1;
        updateHeight();
    }

    /**
     * Flips the unit and reopens the picker. showHeightPicker removes the old height dialog first,
     * so only one stays open.
     */
    @Override
    public void onHeightUnitChanged() {
        isDistanceMetric = !isDistanceMetric;
        updateHeight();
        showHeightPicker();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_METRIC_DISTANCE, isDistanceMetric);
        outState.putBoolean(KEY_IS_METRIC_WEIGHT, isWeightMetric);
    }

    /**
     * Captures the names here so that onDestroy can write them later.
     */
    @Override
    public void onStop() {
        super.onStop();
        newFirstName = firstNameEditText.getText().toString();
        newLastName = lastNameEditText.getText().toString();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclasses set the title through getTitle.
        getActivity().setTitle(getTitle());

        countryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });

        heightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightPicker();
            }
        });

        weightContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with the stored weight. A unit change instead reopens it with the weight
                // currently in the picker.
                showWeightPicker(user.weight.get());
            }
        });

        // Must run before loadUserData so the gender colours exist.
        initGenderButtons();
        loadUserData();

        if (getArguments() != null && getArguments().getBoolean(ARG_CHANGE_AVATAR, false)) {
            onAvatarClicked();
        }
    }

    /**
     * Drops a unit toggled in the picker by re-reading the stored unit.
     */
    @Override
    public void onWeightCancelled() {
        isWeightMetric = user.weightUnit.get() == 0;
        updateWeight();
    }

    /**
     * Stores the value, clears weightChanged and saves the shown unit: 0 means metric and 1 means
     * imperial.
     */
    @Override
    public void onWeightSelected(float value) {
        user.weight.set(value);
        user.weightChanged.set(false);
        // 0 = metric, 1 = imperial
        user.weightUnit.set(isWeightMetric ? 0 : 1);
        isWeightMetric = user.weightUnit.get() == 0;
        updateWeight();
    }

    /**
     * Flips the unit and reopens the picker with the picker's current weight, so the value carries
     * over.
     */
    @Override
    public void onWeightUnitChanged(float currentWeight) {
        isWeightMetric = !isWeightMetric;
        updateWeight();
        showWeightPicker(currentWeight);
    }

    /**
     * Does nothing while a weight dialog is attached, so at most one picker is shown. Any earlier
     * height dialog is removed before the new one is added under the same tag.
     */
    public void showHeightPicker() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.findFragmentByTag("fragment_weight") != null) {
            return;
        }

        HeightDialogFragment fragment = HeightDialogFragment.newInstance(user.height.get(), isDistanceMetric);
        fragment.callbacks = BaseUserProfileFragment.this;

        Fragment heightDialog = fm.findFragmentByTag("fragment_height");
        if (heightDialog != null) {
            fm.beginTransaction().remove(heightDialog).commit();
        }
        fm.beginTransaction().add(fragment, "fragment_height").commit();
    }

    /**
     * Mirrors showHeightPicker: it is blocked while a height dialog is attached and replaces any
     * earlier weight dialog.
     */
    public void showWeightPicker(float currentWeight) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.findFragmentByTag("fragment_height") != null) {
            return;
        }

        WeightDialogFragment fragment = WeightDialogFragment.newInstance(currentWeight, isWeightMetric);
        fragment.callbacks = BaseUserProfileFragment.this;

        Fragment weightDialog = fm.findFragmentByTag("fragment_weight");
        if (weightDialog != null) {
            fm.beginTransaction().remove(weightDialog).commit();
        }
        fm.beginTransaction().add(fragment, "fragment_weight").commit();
    }
}
