/*
 * Collects the sign-up details (first and last name, email, password, birthday, gender and an
 * optional avatar photo), checks them with one InputValidator per field, and hands the values to
 * its RegistrationFragment base through the overridden getters. onViewCreated binds the views,
 * builds the birthday dialog and gender popup, installs the validators and click handlers, and
 * then prefills the form. The prefill comes from the User singleton when the arguments hold
 * "updateOnly", or from a serialized RegisterUserRequest under "facebookRequest". The gender code,
 * birthday and avatar path survive recreation through onSaveInstanceState and onViewStateRestored.
 * The join button submits through RegistrationActivity only when validateAll passes.
 */
package com.dradatro.android.common.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.activities.ChangeAvatarActivity;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.common.ui.activities.TermsOfServiceActivity;
import com.dradatro.android.common.util.CommonConstants;
import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.glide.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class RegistrationFragment2 extends RegistrationFragment
{
    private EditText firstNameInput;
    private EditText lastNameInput;
    private AutoCompleteTextView emailInput;
    private EditText passwordInput;
    /**
     * Wraps the password field, so hiding it removes the whole password row for prefilled
     * accounts.
     */
    private View passwordContainer;
    /**
     * The press-and-hold reveal control, which PasswordTextWatcher shows only while the password
     * field holds text.
     */
    private View showPasswordButton;
    private EditText birthdayInput;
    private EditText genderInput;

    private ImageView avatarView;
    /**
     * The hitboxes take the clicks that open the birthday dialog and gender popup, so those two
     * fields receive text only from code.
     */
    private View birthdayHitbox;
    private View genderHitbox;
    private TextView tosText;
    private Button facebookButton;
    private Button joinButton;
    private Button joinDisabledButton;

    /**
     * Rebuilt by each setupBirthdayPicker call, so it opens on the most recent calendar passed in,
     * with its max date 13 years back.
     */
    private SimpleDatePickerDialog birthdayDialog;

    /**
     * Holds, in order, the first name, last name, email, password, birthday and gender validators;
     * validateAll walks every entry.
     */
    private List<InputValidator> validators;

    private PopupMenu genderMenu;

    /**
     * Stays null until a birthday is picked, prefilled or restored; it is boxed so that "not
     * chosen" differs from zero, and it is saved only when non-null.
     */
    private Long birthdayMillis;

    /**
     * Set only when ChangeAvatarActivity returns a file that exists, or on restore; it is returned
     * unchanged by getAvatarFilePath.
     */
    private String avatarFilePath = "";
    /**
     * Once the user has chosen a photo, this makes setAvatarPath ignore prefilled URLs so they
     * cannot replace it.
     */
    private boolean avatarSet = false;

    /**
     * True after prefilling from the User singleton or a request; it makes the password validator
     * pass and keeps the password row hidden.
     */
    private boolean prefilled = false;

    /**
     * Non-null only when the arguments carried "facebookRequest".
     */
    private RegisterUserRequest facebookRequest;

    /**
     * Source of the prefilled values in update mode, and receives the normalized avatar URL in
     * setAvatarPath.
     */
    final User user = User.getInstance();

    /**
     * Gender code: 0 means none chosen, 1 male, 2 female; getGenderCode maps it to "", "M" or "F".
     */
    private int gender = 0;

    /**
     * Use this method instead of a constructor, to create a new instance of this class.
     *
     * @return a new instance of this class
     */
    public static RegistrationFragment2 newInstance()
    {
        RegistrationFragment2 result = new RegistrationFragment2();

        // An empty bundle is still attached, so getArguments() in onViewCreated is non-null and
        // both containsKey checks simply fail unless a caller adds keys.
        Bundle arguments = new Bundle();
        result.setArguments(arguments);

        return result;
    }

    /**
     * Runs from onViewCreated when the arguments contain "updateOnly", so every view and validator
     * already exists. It copies name, email, gender, birthday and avatar from the User singleton.
     */
    private void applyUpdateArguments(Bundle arguments){
        if (arguments != null && !arguments.isEmpty())
        {
            facebookButton.setVisibility(View.GONE);
            prefilled = true;
            passwordContainer.setVisibility(View.GONE);
            emailInput.setText(user.email.get());
            // Facebook proxy addresses stay read-only
            emailInput.setEnabled(!user.email.get().toString().contains("proxymail.facebook.com"));
            firstNameInput.setText(user.firstName.get());
            lastNameInput.setText(user.lastName.get());

            // Matching ignores case; any other value leaves gender at 0, so the gender field stays
            // unset and its validator reports an error.
            String gender = user.gender.get();
            if (gender.equalsIgnoreCase("M"))
            {
                this.gender = 1;
                genderInput.setText(R.string.settings_male);
            }
            else if (gender.equalsIgnoreCase("F"))
            {
                this.gender = 2;
                genderInput.setText(R.string.settings_female);
            }

            //初始化birthdayMillis
            birthdayMillis = user.birthdate.get().getTimeInMillis();
            // The calendar starts at the current time and moves to the stored birthday only when
            // one exists, so the rebuilt picker opens on that date.
            Calendar calendar = GregorianCalendar.getInstance();
            if (birthdayMillis != null)
            {
                calendar.setTimeInMillis(birthdayMillis);
                updateBirthdayText();
            }
            else if (user.email.get() != null)
            {
                birthdayInput.setFocusableInTouchMode(true);
                birthdayInput.requestFocus();
            }
            setupBirthdayPicker(calendar);
            setAvatarPath(user.avatarUrl.get());

            // Shows error markers at once for any prefilled value that does not pass, e.g. a
            // one-letter first name.
            validateAll();
        }
    }
    /**
     * Needs the inputs already bound. Name, email and password are first checked when focus leaves
     * them (see ValidateOnFocusChangeListener); birthday and gender are checked on each text
     * change because only code sets their text.
     */
    private void setupValidators(View parent)
    {
        validators = new ArrayList<>(5);


        InputValidator firstNameValidator = new InputValidator(firstNameInput)
        {
            @Override
            public boolean isValid()
            {
                // A name needs at least two characters: "A" fails, "Al" passes.
                return !TextUtils.isEmpty(editText.getText()) && editText.getText().length() >= 2;
            }

            @Override
            protected int getErrorMessageRes()
            {
                return R.string.invalid_first_name;
            }
        };
        validators.add(firstNameValidator);
        firstNameInput.setOnFocusChangeListener(new ValidateOnFocusChangeListener(firstNameValidator));

        InputValidator lastNameValidator = new InputValidator(lastNameInput)
        {
            @Override
            public boolean isValid()
            {
                return !TextUtils.isEmpty(editText.getText()) && editText.getText().length() >= 2;
            }

            @Override
            protected int getErrorMessageRes()
            {
                return R.string.invalid_last_name;
            }
        };
        validators.add(lastNameValidator);
        lastNameInput.setOnFocusChangeListener(new ValidateOnFocusChangeListener(lastNameValidator));

        InputValidator emailValidator = new InputValidator(emailInput)
        {
            @Override
            public boolean isValid()
            {
                // The whole text must match the shared email pattern, not just a part of it.
                return CommonConstants.Patterns.EMAIL.matcher(editText.getText()).matches();
            }

            @Override
            protected int getErrorMessageRes()
            {
                return R.string.invalid_email;
            }
        };
        validators.add(emailValidator);
        // The email listener also tints the email icon while the field has focus.
        emailInput.setOnFocusChangeListener(new ValidateOnFocusChangeListener(emailValidator, (ImageView) parent.findViewById(R.id.fragment_registration_email_icon)));

        // A non-prefilled password needs six characters: "abc12" fails, "abc123" passes.
        InputValidator passwordValidator = new InputValidator(passwordInput)
        {
            @Override
            public boolean isValid()
            {
                // prefilled accounts have no password field
                return prefilled || editText.getText().length() >= 6;
            }

            @Override
            protected int getErrorMessageRes()
            {
                return R.string.passwords_length;
            }
        };
        validators.add(passwordValidator);
        passwordInput.setOnFocusChangeListener(new ValidateOnFocusChangeListener(passwordValidator, (ImageView) parent.findViewById(R.id.fragment_registration_password_icon)));

        InputValidator birthdayValidator = new InputValidator(birthdayInput)
        {
            @Override
            public boolean isValid()
            {
                // A birthday is valid only when it is set, non-zero and strictly before the moment
                // exactly 13 years before now, the same bound the picker uses as its max date.
                if (birthdayMillis != null)
                {
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTimeInMillis(birthdayMillis);
                    Calendar cal13 = Calendar.getInstance();
                    cal13.add(Calendar.YEAR, -13);
                    return birthdayMillis != 0 && cal1.before(cal13);
                }
                return false;
            }

            @Override
            protected int getErrorMessageRes()
            {
                return R.string.wrong_birthday;
            }
        };
        validators.add(birthdayValidator);
        birthdayInput.addTextChangedListener(new ValidateTextWatcher(birthdayValidator));

        InputValidator genderValidator = new InputValidator(genderInput)
        {
            @Override
            public boolean isValid()
            {
                // Valid once the gender popup, a prefill or a restore has set a code of 1 or 2.
                return gender != 0;
            }

            @Override
            protected int getErrorMessageRes()
            {
                return R.string.please_select_gender;
            }
        };
        validators.add(genderValidator);
        // The popup and prefills set this text, so the watcher revalidates on each pick.
        genderInput.addTextChangedListener(new ValidateTextWatcher(genderValidator));
    }

    private void setAvatarPath(String avatarPath) {
        if (!avatarSet){
            if (TextUtils.isEmpty(avatarPath)){
                showDefaultAvatar();
            }else {
                if (avatarPath.startsWith("/")){
                    avatarPath = "file://" + avatarPath;
                }
                user.avatarUrl.set(avatarPath);
                loadAvatar(avatarPath);
            }
        }
    }

    /**
     * Skipped while there is no activity or it is finishing, which leaves the previous dialog in
     * place.
     */
    private void setupBirthdayPicker (Calendar calendar)
    {
        if (getActivity() != null && !getActivity().isFinishing())
        {
            Calendar maxCal = GregorianCalendar.getInstance();
            maxCal.add(Calendar.YEAR, -13);
            // This fragment is the dialog's listener, so a picked date arrives in onDateSet.
            birthdayDialog = new SimpleDatePickerDialog(getActivity(), this, calendar, R.string.settings_birthday);
            birthdayDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
        }
    }

    /**
     * Reads the keys written by onSaveInstanceState; getInt falls back to 0 when "gender" is
     * absent. It runs after onViewCreated, so restored values override argument prefills, and
     * avatarSet keeps the restored photo from being replaced.
     */
    private void restoreInstanceState(Bundle savedInstanceState)
    {
        avatarFilePath = savedInstanceState.getString("avatarFilePath");
        gender = savedInstanceState.getInt("gender");
        if (savedInstanceState.containsKey("birthdayMillis")) birthdayMillis = savedInstanceState.getLong("birthdayMillis");
        if (!StringUtil.isEmpty(avatarFilePath))
        {
            avatarSet = true;
            loadAvatar(avatarFilePath);
        }
        if (gender == 1) genderInput.setText(R.string.settings_male);
        else if (gender == 2) genderInput.setText(R.string.settings_female);
        if (birthdayMillis != null)
        {
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.setTimeInMillis(birthdayMillis);
            setupBirthdayPicker(calendar);
            updateBirthdayText();
        }
        validateAll();
    }

    /**
     * Accepts a file path or URL string and shows it circle-cropped in the avatar view.
     */
    private void loadAvatar (String avatarFilePath)
    {
        Glide.with(this)
                .load(avatarFilePath)
                .transform(new CircleTransform(getActivity()))
                .into(avatarView);
    }

    /**
     * Anchored at the gender hitbox; any item other than the male entry sets code 2. Setting the
     * text then triggers the gender validator.
     */
    private void setupGenderMenu ()
    {
        genderMenu = new PopupMenu(getActivity(), genderHitbox);
        genderMenu.inflate(R.menu.menu_gender);
        genderMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                if (item.getItemId() == R.id.menu_gender_male) gender = 1;
                else gender = 2;

                genderInput.setText(item.getTitle());
                return true;
            }
        });
    }

    /**
     * Formats the stored birthday as a localized date with year and abbreviated month;
     * birthdayMillis must be non-null here.
     */
    private void updateBirthdayText ()
    {
        birthdayInput.setText(DateUtils.formatDateTime(getActivity(), birthdayMillis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH));
    }

    /**
     * Code 1 picks the male image; 0 and 2 both pick the female image.
     */
    private void showDefaultAvatar ()
    {
        int avatarDrawable = gender == 1 ? R.drawable.img_user_male : R.drawable.img_user_female;
        Glide.with(this)
                .load(avatarDrawable)
                .transform(new CircleTransform(getActivity()))
                .into(avatarView);
    }

    @Override
    public String getFirstName3()
    {
        // Returned as typed, without trimming.
        return firstNameInput.getText().toString();
    }

    /**
     * Prefills like applyUpdateArguments but from a RegisterUserRequest. The email stays editable
     * here, and an empty request email moves focus to the email field instead. The gender is
     * lowercased before a case-insensitive match, so "M" and "m" both map to code 1.
     */
    @Override
    public void fillFromRequest(RegisterUserRequest request, String avatarUrl)
    {
        facebookButton.setVisibility(View.GONE);
        prefilled = true;
        passwordContainer.setVisibility(View.GONE);
        firstNameInput.setText(request.getUserData().getFirstName());
        lastNameInput.setText(request.getUserData().getLastName());
        String gender = request.getUserData().getGender().toLowerCase();
        if (gender.equalsIgnoreCase("M"))
        {
            this.gender = 1;
            genderInput.setText(R.string.settings_male);
        }
        else if (gender.equalsIgnoreCase("F"))
        {
            this.gender = 2;
            genderInput.setText(R.string.settings_female);
        }
        birthdayMillis = request.getUserData().getBirthday();

        if (!TextUtils.isEmpty(request.getEmail()))
        {
            emailInput.setText(request.getEmail());
        }
        else
        {
            emailInput.setFocusableInTouchMode(true);
            emailInput.requestFocus();
        }
        // If the request gave no birthday, the picker opens at the current date.
        Calendar calendar = GregorianCalendar.getInstance();
        if (birthdayMillis != null)
        {
            calendar.setTimeInMillis(birthdayMillis);
            updateBirthdayText();
        }
        setupBirthdayPicker(calendar);
        setAvatarPath(avatarUrl);
        validateAll();
    }

    @Override
    public String getLastName3()
    {
        return lastNameInput.getText().toString();
    }

    @Override
    public String getEmail()
    {
        return emailInput.getText().toString();
    }

    @Override
    public String getPassword()
    {
        return passwordInput.getText().toString();
    }

    @Override
    public long getBirthdayMillis()
    {
        return birthdayMillis;
    }

    @Override
    public String getGenderCode()
    {
        // E.g. code 2 gives "F"; code 0 gives an empty string.
        return gender == 1 ? "M" : gender == 2 ? "F" : "";
    }

    @Override
    public String getAvatarFilePath()
    {
        return avatarFilePath;
    }

    /**
     * Uses &= rather than && so every validator runs and marks its field, even after an earlier
     * failure. With a bad email and no gender, both fields show errors and the result is false.
     */
    @Override
    public boolean validateAll()
    {
        boolean result = true;
        for (InputValidator validator : validators)
        {
            result &= validator.validate();
        }
        return result;
    }

    @Override
    public RegisterUserRequest getFacebookRequest()
    {
        return facebookRequest;
    }

    /**
     * Clearing focus on the four text fields also fires their focus listeners, so the first loss
     * of focus validates them. Opening the birthday dialog or gender popup therefore marks errors
     * on untouched fields.
     */
    public void hideKeyboard ()
    {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing())
        {
            // clear focus to hide soft keyboard
            firstNameInput.clearFocus();
            lastNameInput.clearFocus();
            emailInput.clearFocus();
            passwordInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(firstNameInput.getWindowToken(), 0);
        }
    }

    /**
     * Request code 128 matches the avatar click below. A returned "photoPath" is used only if that
     * file exists, and it then counts as a user-chosen avatar.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 128)
        {
            String photoPath = data.getStringExtra("photoPath");
            if (new File(photoPath).exists())
            {
                avatarSet = true;
                avatarFilePath = photoPath;
                loadAvatar(photoPath);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching; the views are bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_registration_2, container, false);
    }

    /**
     * The month is zero-based in both DatePicker and Calendar, so it passes straight through.
     * Fields not set here keep the current time of day. The new text fires the birthday
     * validator's watcher.
     */
    @Override
    public void onDateSet (DatePicker view, int year, int month, int dayOfMonth)
    {
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        birthdayMillis = calendar.getTimeInMillis();
        updateBirthdayText();
    }

    /**
     * The birthday is written only when set, so restoreInstanceState can use containsKey to keep
     * null meaning "not chosen".
     */
    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("avatarFilePath", avatarFilePath);
        outState.putInt("gender", gender);
        if (birthdayMillis != null) outState.putLong("birthdayMillis", birthdayMillis);
    }

    /**
     * Order matters: views are bound before the dialog, menu and validators are built, and both
     * prefill paths run last because they set text that the validators watch and call validateAll.
     */
    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        avatarView = (ImageView) view.findViewById(R.id.fragment_registration_image);
        firstNameInput = (EditText) view.findViewById(R.id.fragment_registration_first_name);
        lastNameInput = (EditText) view.findViewById(R.id.fragment_registration_last_name);
        emailInput = (AutoCompleteTextView) view.findViewById(R.id.fragment_registration_email);
        passwordContainer = view.findViewById(R.id.fragment_registration_password_container);
        passwordInput = (EditText) view.findViewById(R.id.fragment_registration_password);
        showPasswordButton = view.findViewById(R.id.fragment_registration_show_password);
        birthdayInput = (EditText) view.findViewById(R.id.fragment_registration_birthday);
        genderInput = (EditText) view.findViewById(R.id.fragment_registration_gender);
        birthdayHitbox = view.findViewById(R.id.fragment_registration_birthday_hitbox);
        genderHitbox = view.findViewById(R.id.fragment_registration_gender_hitbox);
        tosText = (TextView) view.findViewById(R.id.fragment_registration_tos);
        facebookButton = (Button) view.findViewById(R.id.fragment_registration_use_facebook);
        joinButton = (Button) view.findViewById(R.id.fragment_registration_join);
        joinDisabledButton = (Button) view.findViewById(R.id.fragment_registration_join_disabled);

        // The initial picker opens on today's date; prefills and restores rebuild it with the
        // stored birthday.
        setupBirthdayPicker(GregorianCalendar.getInstance());

        setupGenderMenu();

        // The email field suggests addresses from the login fragment's shared adapter.
        emailInput.setAdapter(DradatroLoginFragment.getEmailAdapter(getActivity()));

        // The font is reset to the default and the masking is set explicitly, so the field starts
        // masked.
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        // Holding the button shows the plain password; releasing or cancelling masks it again. The
        // cursor is moved to the end after each switch, and returning true consumes the touch.
        showPasswordButton.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN)
                {
                    passwordInput.setTransformationMethod(null);
                }
                else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                {
                    passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                }

                passwordInput.setSelection(passwordInput.getText().length());

                return true;
            }
        });

        // Hides the password row if the prefilled flag was already set before the view was built.
        if (prefilled)
            passwordContainer.setVisibility(View.GONE);

        birthdayHitbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideKeyboard();
                birthdayDialog.show();
            }
        });

        // The drag listener opens the popup with a press-and-drag gesture; a plain click opens it
        // too.
        genderHitbox.setOnTouchListener(genderMenu.getDragToOpenListener());
        genderHitbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                hideKeyboard();
                genderMenu.show();
            }
        });

        // getText keeps any styling defined in the agreement string resource.
        tosText.setText(getText(R.string.registration_agreement));

        tosText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),TermsOfServiceActivity.class);
                startActivity(intent);
            }
        });
        setupValidators(view);

        // The watcher's constructor applies the visibility rule at once, so the reveal button
        // starts hidden for an empty password.
        passwordInput.addTextChangedListener(new PasswordTextWatcher(passwordInput, showPasswordButton));


        // The add-photo placeholder shown first; prefills and restores that run later may replace
        // it.
        Glide.with(RegistrationFragment2.this)
                .load(R.drawable.img_user_add_photo)
                .transform(new CircleTransform(getActivity()))
                .into(avatarView);
        avatarView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), ChangeAvatarActivity.class);
                startActivityForResult(intent, 128);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Acts only when the host is RegistrationActivity.
                if (getActivity() != null && getActivity() instanceof RegistrationActivity) ((RegistrationActivity)getActivity()).startLoginFlow();
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Submission needs a RegistrationActivity host and a passing validateAll; a
                // failure just leaves the error markers showing.
                if (getActivity() != null && getActivity() instanceof RegistrationActivity && RegistrationFragment2.this.validateAll()) ((RegistrationActivity)getActivity()).submitRegistration();
            }
        });

        // Update mode prefills from the User singleton.
        if (this.getArguments().containsKey("updateOnly")){
            applyUpdateArguments(this.getArguments());
        }

        // If both keys are present, both prefills run and this one, running second, wins on shared
        // fields.
        if (this.getArguments().containsKey("facebookRequest")){
            facebookRequest = (RegisterUserRequest)this.getArguments().getSerializable("facebookRequest");
            String avatarUrl  = this.getArguments().getString("avatarUrl");
            fillFromRequest(facebookRequest,avatarUrl);
        }
    }

    @Override
    public void onViewStateRestored (@Nullable Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Runs only on recreation; a first launch has no saved state.
        if (savedInstanceState != null) restoreInstanceState(savedInstanceState);
    }

    /**
     * Revalidates its field on every text change; it is added directly for birthday and gender,
     * and lazily by ValidateOnFocusChangeListener.
     */
    private static class ValidateTextWatcher implements TextWatcher
    {
        private final InputValidator validator;

        public ValidateTextWatcher (InputValidator validator)
        {
            this.validator = validator;
        }

        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count)
        {
            if (validator != null) validator.validate();
        }

        @Override
        public void afterTextChanged (Editable s)
        {

        }
    }

    /**
     * Waits for the first loss of focus before validating, so no error appears while the user
     * first types. After that it adds a text watcher that revalidates on every change. The flag
     * belongs to each listener instance, and super handles the icon tint.
     */
    private static class ValidateOnFocusChangeListener extends TintIconOnFocusChangeListener
    {
        boolean firstFocus = true;
        InputValidator validator;

        public ValidateOnFocusChangeListener (InputValidator validator)
        {
            this(validator, null);
        }

        public ValidateOnFocusChangeListener (InputValidator validator, ImageView iconView)
        {
            super(iconView);
            this.validator = validator;
        }

        @Override
        public void onFocusChange (View v, boolean hasFocus)
        {
            super.onFocusChange(v, hasFocus);

            if (!hasFocus && firstFocus)
            {
                firstFocus = false;
                validator.validate();
                validator.editText.addTextChangedListener(new ValidateTextWatcher(validator));
            }
        }
    }

    /**
     * Tints an optional icon with the theme's colorControlActivated value while its field has
     * focus, and with a fixed color otherwise; a null icon makes it a no-op.
     */
    private static class TintIconOnFocusChangeListener implements View.OnFocusChangeListener
    {
        private final ImageView iconView;

        private int unfocusedColor;
        private int focusedColor;

        public TintIconOnFocusChangeListener (ImageView iconView)
        {
            this.iconView = iconView;

            if (iconView != null)
            {
                unfocusedColor = 0xFF737373;
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = iconView.getContext().getTheme();
                // Both colors are resolved once here, so a theme change later is not picked up by
                // an existing listener.
                theme.resolveAttribute(R.attr.colorControlActivated, typedValue, true);
                focusedColor = typedValue.data;
            }
        }

        @Override
        public void onFocusChange (View v, boolean hasFocus)
        {
            if (iconView != null)
            {

                iconView.setColorFilter(hasFocus ? focusedColor : unfocusedColor);
            }
        }
    }

    /**
     * Each subclass supplies the check and the error text. validate sets or clears the error on
     * the field and returns the check result.
     */
    private abstract static class InputValidator
    {
        public EditText editText;

        public InputValidator (EditText editText)
        {
            this.editText = editText;
        }

        protected abstract boolean isValid();

        @StringRes
        protected abstract int getErrorMessageRes();

        public boolean validate()
        {
            if (isValid())
            {
                editText.setError(null);
                return true;
            }
            else
            {
                editText.setError(editText.getContext().getString(getErrorMessageRes()));
                return false;
            }
        }
    }

    /**
     * Shows the reveal toggle only while the password holds text; the constructor applies the rule
     * to the current text at once.
     */
    private class PasswordTextWatcher implements TextWatcher
    {
        private final View toggleView;

        public PasswordTextWatcher (EditText passwordInput, View toggleView)
        {
            this.toggleView = toggleView;
            afterTextChanged(passwordInput.getText());
        }

        @Override
        public void beforeTextChanged (CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged (CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged (Editable s)
        {
            if (toggleView != null)
                toggleView.setVisibility(s.toString().length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
