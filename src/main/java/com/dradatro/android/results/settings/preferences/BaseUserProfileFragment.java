/*
 * Shows and edits the user profile held in the shared UserRepo: names, gender, country, height,
 * weight and avatar. Subclasses supply only the title. onViewCreated wires the row clicks and
 * fills the views from the repo. The height and weight pickers report back through the dialog
 * Callbacks, which write the repo at once, and a country is written when its dialog is confirmed.
 * Names and gender are kept in fields and written only in onDestroy, using the names onStop
 * copied, after which the repo is pushed if it reports changes. With ARG_CHANGE_AVATAR set, the
 * screen opens the photo picker at once and closes after a photo is chosen or on a cancelled
 * picker result.
 */
package com.dradatro.android.results.settings.preferences;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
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
import com.dradatro.android.common.util.UnitConverter;
import com.dradatro.android.constants.Gender;
import com.dradatro.android.content.react.modules.ContentModule;
import com.dradatro.android.content.react.modules.NewsFeedModule;
import com.dradatro.android.gold.GoldProvider;
import com.dradatro.android.gold.events.GoldSkusChangedEvent;
import com.dradatro.android.photopicker.PhotoInfo;
import com.dradatro.android.photopicker.PhotoPickerInterface;
import com.dradatro.android.photopicker.PhotoPickerUtils;
import com.dradatro.android.photopicker.RtPhotoPicker;
import com.dradatro.android.results.fragments.ResultsFragment;
import com.dradatro.android.ui.avatar.AvatarImageHelper;
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment;
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment;
import com.dradatro.android.user2.UnitSystemDistance;
import com.dradatro.android.user2.UnitSystemWeight;
import com.dradatro.android.user2.UserRepo;
import com.dradatro.android.user2.UserServiceLocator;
import com.dradatro.android.user2.util.RxJavaExtensions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.NumberFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must implement getTitle, which onViewCreated sets as the activity title.
 */
public abstract class BaseUserProfileFragment extends ResultsFragment implements HeightDialogFragment.Callbacks, WeightDialogFragment.Callbacks {
    /**
     * Boolean argument. When true, the avatar picker opens on view creation, and the activity
     * finishes after a photo is picked or a picker result comes back cancelled.
     */
    public static final String ARG_CHANGE_AVATAR = "changeAvatar";
    private static final String KEY_IS_METRIC_DISTANCE = "isDistanceMetric";
    private static final String KEY_IS_METRIC_WEIGHT = "isWeightMetric";
    private static final String TAG = BaseUserProfileFragment.class.getName();
    /**
     * Both stay null until a photo is picked. A non-null file makes onDestroy upload it.
     */
    private String avatarFilePath;
    private File avatarImageFile;
    @BindView(R.id.other_country_container)
    ViewGroup countryContainer;
    @BindView(R.id.other_country_value)
    TextView countryTextView;
    @BindView(R.id.other_mail_value)
    TextView eMailTextView;
    @BindView(R.id.other_first_name_edittext)
    EditText firstNameEditText;
    @BindView(R.id.other_gender_value)
    TextView genderLabelTextView;
    @BindView(R.id.other_height_container)
    ViewGroup heightContainer;
    @BindView(R.id.other_height_value)
    TextView heightTextView;
    @BindView(R.id.other_image)
    ImageView image;
    private boolean isDistanceMetric;
    /**
     * Null while the stored gender code is neither M nor F. onGenderClicked turns null into true
     * and then flips between true and false.
     */
    private Boolean isMale;
    private boolean isWeightMetric;
    @BindView(R.id.other_last_name_edittext)
    EditText lastNameEditText;
    /**
     * Label colours for the unset and set gender states. They are zero until initGenderButtons
     * reads them.
     */
    private int offColor;
    @BindView(R.id.other_premium_image)
    ImageView premiumImage;
    private int selectedColor;
    /**
     * Used as an index into both countries_short and countries_long, so the two arrays must list
     * the same countries in the same order.
     */
    private int selectedCountryIndex;
    @BindView(R.id.other_weight_container)
    ViewGroup weightContainer;
    @BindView(R.id.other_weight_value)
    TextView weightTextView;
    /**
     * One repo instance shared by every method here. Its setters change it directly, and onDestroy
     * pushes it.
     */
    private final UserRepo user = UserServiceLocator.getUserRepo3();
    /**
     * Copies of the name fields taken in onStop. An empty copy means nothing is written.
     */
    private String newLastName = "";
    private String newFirstName = "";
    /**
     * Receives picker results that onActivityResult passes through
     * PhotoPickerUtils.handleActivityResult.
     */
    private PhotoPickerInterface photoCallback = new PhotoPickerInterface() {
        public int getMaxPhotoCount() {
            return  400;
        }

        public String getPickerTitle() {
            return "avatar_";
        }

        // The avatar URL is set to the picked URI at once so the image reloads. The file itself is
        // uploaded only in onDestroy.
        public void onPhotoSelected(Uri uri, PhotoInfo photoInfo) {
            BaseUserProfileFragment.this.user.avatarUrl.set(uri.toString());
            AvatarImageHelper.loadAvatar(BaseUserProfileFragment.this.image, !BaseUserProfileFragment.this.user.avatarUrl.invoke().isEmpty(), BaseUserProfileFragment.this.user.avatarUrl.invoke(), BaseUserProfileFragment.this.user.gender.invoke());
            BaseUserProfileFragment.this.avatarImageFile = new File(uri.getPath());
            BaseUserProfileFragment.this.avatarFilePath = uri.getPath();
            // In change-avatar mode, finishing here ends the screen, which leads to onDestroy and
            // the upload.
            if (BaseUserProfileFragment.this.getArguments() != null && BaseUserProfileFragment.this.getArguments().getBoolean(BaseUserProfileFragment.ARG_CHANGE_AVATAR, false) && BaseUserProfileFragment.this.getActivity() != null) {
                BaseUserProfileFragment.this.getActivity().finish();
            }
        }
    };

    /**
     * Linear, case-insensitive search of countries_short. An unknown or null code gives 0, so the
     * first country is shown. For example, if "DE" is at index 1, then "de" returns 1.
     */
    private int getCountryPosFromCountryCode(String countryCode) {
        String[] stringArray = getResources().getStringArray(R.array.countries_short);
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equalsIgnoreCase(countryCode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The colours must be read before setGenderOnUi uses them, which is why onViewCreated calls
     * this before loadUserData.
     */
    private void initGenderButtons() {
        this.offColor = ContextCompat.getColor(getActivity(), R.color.light_secondary);
        this.selectedColor = ContextCompat.getColor(getActivity(), R.color.light_primary);
        setGenderOnUi();
    }

    private void loadUserData() {
        this.firstNameEditText.setText(this.user.firstName.invoke());
        this.lastNameEditText.setText(this.user.lastName.invoke());
        this.eMailTextView.setText(this.user.email.invoke());
        // A code other than M or F leaves isMale as it was, which is null on first load.
        String genderCode = this.user.gender.invoke().getCode();
        if (genderCode.equalsIgnoreCase("M")) {
            this.isMale = Boolean.valueOf(true);
        } else {
            if (genderCode.equalsIgnoreCase("F")) {
                this.isMale = Boolean.valueOf(false);
            }
        }
        setGenderOnUi();
        // updateCountry also clears the cached Gold SKUs and posts GoldSkusChangedEvent, so that
        // happens on every view creation, not only on a country change.
        this.selectedCountryIndex = getCountryPosFromCountryCode(this.user.country.invoke());
        updateCountry();
        updateHeight();
        updateWeight();
        AvatarImageHelper.loadAvatar(this.image, !this.user.avatarUrl.invoke().isEmpty(), this.user.avatarUrl.invoke(), this.user.gender.invoke());
        if (UserServiceLocator.getUserRepo3().isPremium.invoke().booleanValue()) {
            this.premiumImage.setVisibility(View.VISIBLE);
        } else {
            this.premiumImage.setVisibility(View.GONE);
        }
    }

    /**
     * Null shows the "other" text in the off colour. True or false shows male or female in the
     * selected colour.
     */
    private void setGenderOnUi() {
        if (this.isMale == null) {
            this.genderLabelTextView.setTextColor(this.offColor);
            this.genderLabelTextView.setText(R.string.other);
        } else if (this.isMale) {
            this.genderLabelTextView.setTextColor(this.selectedColor);
            this.genderLabelTextView.setText(R.string.settings_male);
        } else {
            this.genderLabelTextView.setTextColor(this.selectedColor);
            this.genderLabelTextView.setText(R.string.settings_female);
        }
    }

    private void showCountryDialog() {
        // The working index is reset to the stored country each time the dialog opens, so a choice
        // made in a cancelled dialog does not carry over.
        int countryPosFromCountryCode = getCountryPosFromCountryCode(this.user.country.invoke());
        this.selectedCountryIndex = countryPosFromCountryCode;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.country);
        builder.setSingleChoiceItems(getResources().getStringArray(R.array.countries_long), countryPosFromCountryCode, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only records the tap. Nothing is saved until the positive button is pressed.
                BaseUserProfileFragment.this.selectedCountryIndex = which;
            }
        });
        builder.setPositiveButton(2131952452, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                // Writes the short code for the chosen index into the repo. It is pushed in
                // onDestroy only if the repo then reports changes.
                BaseUserProfileFragment.this.user.country.set(BaseUserProfileFragment.this.getResources().getStringArray(R.array.countries_short)[BaseUserProfileFragment.this.selectedCountryIndex]);
                BaseUserProfileFragment.this.updateCountry();
            }
        });
        // Cancel does nothing, leaving the stored country and its label unchanged.
        builder.setNegativeButton(com.dradatro.android.login.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });
        builder.create().show();
    }

    private void updateCountry() {
        this.countryTextView.setText(getResources().getStringArray(R.array.countries_long)[this.selectedCountryIndex]);
        // Nulling both SKUs and posting the event lets any GoldSkusChangedEvent subscriber reload
        // them.
        GoldProvider instance = GoldProvider.getInstance(getActivity());
        instance.yearlySku = null;
        instance.monthlySku = null;
        EventBus.getDefault().post(new GoldSkusChangedEvent());
    }

    private void updateHeight() {
        String heightText;
        // No fraction digits are shown. For example, 1.8 m in metric shows as 180 followed by the
        // cm_short text.
        NumberFormat instance = NumberFormat.getInstance();
        instance.setMaximumFractionDigits(0);
        if (this.isDistanceMetric) {
            heightText = instance.format((this.user.height.invoke().floatValue() * 100.0f)) + " " + getString(com.dradatro.android.ui.R.string.cm_short);
        } else {
            // height is stored in meters; convert to inches, then split into feet and inches
            float inches = this.user.height.invoke().floatValue() * 39.37008f;
            // Example: 1.80 m is 70.87 in, which gives 5 feet and a remainder of 10.87 that is cut
            // to 10, so the label reads 5' 10''. Inches are truncated, not rounded.
            int feet = (int) (inches / 12.0f);
            heightText = feet + "' " + instance.format((int) (inches % 12.0f)) + "''";

        }
        this.heightTextView.setText(heightText);
    }

    private void updateWeight() {
        float floatValue;
        // Weight is stored in kilograms. The pound branch multiplies by 2.2046, so 70 kg becomes
        // about 154.3 before UnitConverter.formatWeight formats it.
        if (this.isWeightMetric) {
            floatValue = this.user.weight.invoke().floatValue();
        } else {
            floatValue = this.user.weight.invoke().floatValue() * 2.2046f;
        }
        this.weightTextView.setText(UnitConverter.formatWeight(getActivity(), floatValue, this.isWeightMetric));
    }

    private void uploadAvatarPhoto(File file) {
        NewsFeedModule.sendEventAvatarUploadStarted();
        // onErrorComplete turns a failed upload into completion, so the finished event follows the
        // started event whether or not the upload succeeded.
        RxJavaExtensions.uploadAvatarPhotoCompletable(this.user, file).onErrorComplete().subscribe(new Action() {
            public void run() {
                NewsFeedModule.sendEventAvatarUploadFinished();
            }
        });
    }

    protected abstract String getTitle();

    /**
     * The result goes to the photo picker first. A cancelled result for either picker request
     * code also closes the screen when it was opened only to change the avatar.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoPickerUtils.handleActivityResult(this, requestCode, resultCode, data, this.photoCallback);
        if (resultCode == Activity.RESULT_CANCELED && (requestCode == 7346 || requestCode == 7347) && getArguments() != null && getArguments().getBoolean(ARG_CHANGE_AVATAR, false) && getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick({R.id.other_image})
    public void onAvatarClicked() {
        // The picker has no title; prefix and size are the photo callback's (read again on the result).
        RtPhotoPicker.startFragmentPicker(this, RtPhotoPicker.Source.CAMERA_OR_GALLERY, false, null, this.photoCallback.getPickerTitle(), this.photoCallback.getMaxPhotoCount(), true, 7001, RtPhotoPicker.CropOption.SQUARE);
    }

    /**
     * On a fresh start, both flags come from the repo: distance code 1 counts as metric and weight
     * code 0 as kilograms. On recreation, the saved flags are restored, which keeps a unit toggle
     * that has not been confirmed yet.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            this.isDistanceMetric = this.user.unitSystem.invoke().getCode() == 1;
            this.isWeightMetric = this.user.unitSystemWeight.invoke().getCode() == 0;
            return;
        }
        this.isDistanceMetric = bundle.getBoolean(KEY_IS_METRIC_DISTANCE);
        this.isWeightMetric = bundle.getBoolean(KEY_IS_METRIC_WEIGHT);
    }

    @Override
    public void onDestroy() {
        // An empty name copy leaves the stored name as it was.
        super.onDestroy();
        if (!this.newFirstName.isEmpty()) {
            this.user.firstName.set(this.newFirstName);
        }
        if (!this.newLastName.isEmpty()) {
            this.user.lastName.set(this.newLastName);
        }
        if (this.isMale != null) {
            // Gender is set only when the choice differs from the stored code, so an unchanged
            // choice is not set again.
            if (this.isMale && !"M".equalsIgnoreCase(this.user.gender.invoke().getCode())) {
                this.user.gender.set(Gender.MALE);
            } else if (!(this.isMale || "F".equalsIgnoreCase(this.user.gender.invoke().getCode()))) {
                this.user.gender.set(Gender.FEMALE);
            }
        }
        // Nothing is pushed unless the repo reports changes, and a picked avatar is uploaded only
        // inside this branch.
        if (this.user.hasChanged()) {
            if (this.avatarImageFile != null) {
                // Before the push, the avatar URL is replaced by a file URL built from the picked
                // path.
                this.user.avatarUrl.set("file:///" + this.avatarFilePath);
                uploadAvatarPhoto(this.avatarImageFile);
            }
            // Changes are cleared on both success and failure. Only success sends the
            // user-data-changed event.
            RxJavaExtensions.pushCompletable(this.user).subscribe(new Action() {
                public void run() {
                    BaseUserProfileFragment.this.user.clearChanges();
                    ContentModule.sendEventUserDataChanged();
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable exc) {
                    BaseUserProfileFragment.this.user.clearChanges();
                }
            });
        }
    }

    @OnClick({R.id.other_gender_container})
    public void onGenderClicked() {
        // Null or false becomes true, and true becomes false. The new value is only shown here;
        // onDestroy writes it.
        boolean male = true;
        if (this.isMale != null) {
            if (this.isMale) {
                male = false;
            }
            this.isMale = Boolean.valueOf(male);
            setGenderOnUi();
            return;
        }
        this.isMale = Boolean.valueOf(true);
        setGenderOnUi();
    }

    public void onHeightCancelled() {
        // Reverts any unit toggle to the stored unit system and redraws the label.
        this.isDistanceMetric = this.user.unitSystem.invoke().getCode() == 1;
        updateHeight();
    }

    public void onHeightSelected(float heightInMeters) {
        // The height arrives in meters. The unit system is stored from the toggle in effect at
        // pick time, and the flag is then read back from the repo.
        this.user.height.set(Float.valueOf(heightInMeters));
        this.user.isDefaultHeight.set(Boolean.valueOf(false));
        this.user.unitSystem.set(this.isDistanceMetric ? UnitSystemDistance.METRIC : UnitSystemDistance.IMPERIAL);
        this.isDistanceMetric = this.user.unitSystem.invoke().getCode() == 1;
        updateHeight();
    }

    public void onHeightUnitChanged() {
        // The reopened picker starts from the stored height, not from the value being picked.
        this.isDistanceMetric = !this.isDistanceMetric;
        updateHeight();
        showHeightPicker();
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the unit flags are saved. The views are refilled from the repo in onViewCreated.
        bundle.putBoolean(KEY_IS_METRIC_DISTANCE, this.isDistanceMetric);
        bundle.putBoolean(KEY_IS_METRIC_WEIGHT, this.isWeightMetric);
    }

    public void onStop() {
        super.onStop();
        // The text is copied while the views are still bound. onDestroy reads these copies instead
        // of the edit texts.
        this.newFirstName = this.firstNameEditText.getText().toString();
        this.newLastName = this.lastNameEditText.getText().toString();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getTitle());
        this.countryContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BaseUserProfileFragment.this.showCountryDialog();
            }
        });
        this.heightContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BaseUserProfileFragment.this.showHeightPicker();
            }
        });
        this.weightContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens at the stored weight. A unit toggle later reopens the picker at the
                // picker's own current value.
                BaseUserProfileFragment.this.showWeightPicker(BaseUserProfileFragment.this.user.weight.invoke().floatValue());
            }
        });
        // The colours must exist before loadUserData draws the gender label.
        initGenderButtons();
        loadUserData();
        // In change-avatar mode, the picker opens straight after the data is loaded.
        if (getArguments() != null && getArguments().getBoolean(ARG_CHANGE_AVATAR, false)) {
            onAvatarClicked();
        }
    }

    public void onWeightCancelled() {
        // Reverts any unit toggle to the stored weight unit and redraws the label.
        this.isWeightMetric = this.user.unitSystemWeight.invoke().getCode() == 0;
        updateWeight();
    }

    public void onWeightSelected(float weightInKg) {
        // The weight arrives in kilograms. The stored unit follows the toggle in effect at pick
        // time.
        this.user.weight.set(Float.valueOf(weightInKg));
        this.user.isDefaultWeight.set(Boolean.valueOf(false));
        this.user.unitSystemWeight.set(this.isWeightMetric ? UnitSystemWeight.KILOGRAM : UnitSystemWeight.POUND);
        this.isWeightMetric = this.user.unitSystemWeight.invoke().getCode() == 0;
        updateWeight();
    }

    /**
     * weightInKg is the picker's current value, so the reopened dialog keeps it while switching
     * units.
     */
    public void onWeightUnitChanged(float weightInKg) {
        boolean weightMetric = true;
        if (this.isWeightMetric) {
            weightMetric = false;
        }
        this.isWeightMetric = weightMetric;
        updateWeight();
        showWeightPicker(weightInKg);
    }

    public void showHeightPicker() {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        // Returns without opening while the weight dialog exists, so the two pickers are never
        // shown together. An existing height dialog is removed and replaced, so only one fragment
        // uses the tag.
        if (supportFragmentManager.findFragmentByTag("fragment_weight") != null) {
            return;
        }
        HeightDialogFragment fragment = HeightDialogFragment.newInstance(this.user.height.invoke().floatValue(), this.isDistanceMetric);
        // Set directly on the new instance, so its results reach this fragment.
        fragment.callbacks = this;
        Fragment dialogFragment = supportFragmentManager.findFragmentByTag("fragment_height");
        if (dialogFragment != null) {
            supportFragmentManager.beginTransaction().remove(dialogFragment).commit();
        }
        supportFragmentManager.beginTransaction().add(fragment, "fragment_height").commit();
    }

    public void showWeightPicker(float weightInKg) {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        // Mirrors showHeightPicker: the height dialog blocks this one, and an older weight dialog
        // is replaced.
        if (supportFragmentManager.findFragmentByTag("fragment_height") != null) {
            return;
        }
        WeightDialogFragment fragment = WeightDialogFragment.newInstance(weightInKg, this.isWeightMetric);
        fragment.callbacks = this;
        Fragment dialogFragment = supportFragmentManager.findFragmentByTag("fragment_weight");
        if (dialogFragment != null) {
            supportFragmentManager.beginTransaction().remove(dialogFragment).commit();
        }
        supportFragmentManager.beginTransaction().add(fragment, "fragment_weight").commit();
    }
}
