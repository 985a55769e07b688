/*
 * Runs the first registration step: it collects name, email, password, gender, birthday and
 * avatar, checks them, and hands the values to the surrounding registration flow through
 * RegistrationFragment overrides. onCreateView looks up the views, wires listeners and the date
 * picker, and calls bindViews. It then prefills from the stored User when the arguments hold
 * "updateOnly", or from a RegisterUserRequest when they hold "facebookRequest". Saved instance
 * state is applied last, so it wins over both. The fields isMale, birthdayMillis, avatarFilePath
 * and hasCustomAvatar, plus the User singleton's avatarUrl, are shared by the listeners, validate,
 * the getters and the save/restore pair.
 */
package com.dradatro.android.common.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.R;
import com.dradatro.android.common.settings.User;
import com.dradatro.android.common.ui.activities.ChangeAvatarActivity;
import com.dradatro.android.common.ui.activities.TermsOfServiceActivity;
import com.dradatro.android.common.util.CommonConstants;
import com.dradatro.android.common.util.StringUtil;
import com.dradatro.android.glide.CircleTransform;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class RegistrationFragment1 extends RegistrationFragment
{
	/**
	 * The singleton whose avatarUrl is both read and written here, so an avatar chosen on this
	 * screen is also visible through User.
	 */
	final User user = User.getInstance();
	
	private AutoCompleteTextView emailInput;
	private EditText passwordInput;
	private View passwordContainer;
	private TextView birthdayText;
	private EditText firstNameInput, lastNameInput;
	private FrameLayout maleLayout;
	private FrameLayout femaleLayout;
	private TextView maleText;
	private TextView femaleText;
	/**
	 * Set true by validate when every field checked before gender passed but no gender was picked;
	 * cleared on other passes.
	 */
	private boolean genderError;
	/**
	 * Tri-state: null means nothing is picked yet, true means male and false means female. It
	 * drives the tinting, the default avatar and the "M"/"F"/"" gender string.
	 */
	private Boolean isMale = null;
	private ImageView avatarImage;
	/**
	 * Once true, setAvatar ignores any URL, so a photo the user picked is not overwritten by a
	 * server or default image.
	 */
	private boolean hasCustomAvatar = false;
	/**
	 * Stays null until a date is picked, prefilled or restored. validate treats null as a missing
	 * birthday.
	 */
	private Long birthdayMillis = null;
	/**
	 * Absolute path of the photo returned by the avatar screen; empty when none has been picked.
	 */
	private String avatarFilePath = "";
	private SimpleDatePickerDialog birthdayPicker;
	private ImageView showPasswordButton;
	private ViewGroup emailLayout;
	private ViewGroup passwordLayout;
	private ViewGroup birthdayLayout;
	private Drawable maleDrawable;
	private Drawable femaleDrawable;
	private int genderOffColor;
	private int maleColor;
	private int femaleColor;
	private RegisterUserRequest registerRequest;
	/**
	 * True when the form is prefilled from existing data. It hides the password field, and
	 * validate then skips the password length check.
	 */
	private boolean updateMode = false;
	
	/**
	 * Removes the error marker from its field as soon as the user edits it, so an error shown by
	 * validate lasts only until the next change.
	 */
	private class ClearErrorTextWatcher implements TextWatcher{
		EditText mEditText;
		public ClearErrorTextWatcher(EditText input) {
			mEditText = input;
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			mEditText.setError(null);
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
	}
	
	public static RegistrationFragment1 newInstance() {
		RegistrationFragment1 fragment = new RegistrationFragment1();
		// An empty Bundle makes sure getArguments() is non-null for the containsKey checks in
		// onCreateView.
		fragment.setArguments(new Bundle());
		return fragment;
	}
	
	private void bindViews(final View view) {
		maleLayout = (FrameLayout) view.findViewById(R.id.fragment_registration_male);
		femaleLayout = (FrameLayout) view.findViewById(R.id.fragment_registration_female);
		maleText = (TextView) view.findViewById(R.id.fragment_registration_male_text);
		femaleText = (TextView) view.findViewById(R.id.fragment_registration_female_text);

		maleDrawable = getResources().getDrawable(R.drawable.ic_register_male);
		femaleDrawable = getResources().getDrawable(R.drawable.ic_register_female);
		// mutate gives these drawables their own state, so the colour filters set in
		// updateGenderColors do not tint other users of the same resource.
		maleDrawable.mutate();
		femaleDrawable.mutate();

		genderOffColor = getResources().getColor(R.color.gender_off);
		maleColor = getResources().getColor(R.color.gender_male);
		femaleColor = getResources().getColor(R.color.gender_female);

		maleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegistrationFragment1.this.isMale = true;
				updateGenderColors();
				// With no avatar URL stored and a prefilled request present, setAvatar(null) falls
				// through to the default image. The next check reloads the default again when
				// there is no custom photo, so the placeholder always matches the newly chosen
				// gender.
				if(TextUtils.isEmpty(user.avatarUrl.get()) && registerRequest != null){
					setAvatar(null);
				}
				if(!hasCustomAvatar && TextUtils.isEmpty(user.avatarUrl.get())){
					loadDefaultAvatar();
				}
			}
		});

		femaleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegistrationFragment1.this.isMale = false;
				updateGenderColors();
				if(TextUtils.isEmpty(user.avatarUrl.get()) && registerRequest != null){
					setAvatar(null);
				}
				if(!hasCustomAvatar && TextUtils.isEmpty(user.avatarUrl.get())){
					loadDefaultAvatar();
				}
			} 
		});

		updateGenderColors();
	}

	private void setAvatar(String url){
		if(!hasCustomAvatar){
			if(TextUtils.isEmpty(url)){
				loadDefaultAvatar();
			}
			else{
				if(url.startsWith("/")){
					url = "file://"+ url;
				}
				user.avatarUrl.set(url);
				loadAvatar(url);
			}
		}
	}
	
	private void initBirthdayPicker(Calendar startDate){
		// date picker setup
		final Calendar maxDateCalendar = GregorianCalendar.getInstance();
		// The latest selectable day is today minus 13 years. For example, if today is the 10th of
		// a month in year Y, the picker stops at the same day in Y-13.
		maxDateCalendar.add(GregorianCalendar.YEAR, -13);

		// This fragment is the dialog's date listener, so a confirmed choice arrives in onDateSet.
		// Each call replaces the previous dialog, and the click handler shows whichever one is
		// current.
		birthdayPicker = new SimpleDatePickerDialog(getActivity(), this, startDate, R.string.settings_birthday);
		birthdayPicker.getDatePicker().setMaxDate(maxDateCalendar.getTimeInMillis());
	}
	
	/**
	 * Gender is only changed for "M" or "F", so an empty saved value keeps whatever prefill set.
	 * Any saved avatar path, including a URL saved from user.avatarUrl, is treated as a custom
	 * avatar. The picker and text are rebuilt only when a birthday key was saved.
	 */
	private void restoreState(final Bundle savedInstanceState){
		if(savedInstanceState != null){
			this.avatarFilePath = savedInstanceState.getString("avatarFilePath");
			
			String gender = savedInstanceState.getString("gender");
			if(gender != null && gender.equalsIgnoreCase("M")){
				this.isMale = true;
			}
			else if(gender != null && gender.equalsIgnoreCase("F")){
				this.isMale = false;
			}
			
			if(!StringUtil.isEmpty(this.avatarFilePath)){
				this.hasCustomAvatar = true;
				loadAvatar(this.avatarFilePath);
			}
			else{
				loadDefaultAvatar();
			}
			updateGenderColors();
			
			if(savedInstanceState.containsKey("birthdayMillis")){
				this.birthdayMillis = savedInstanceState.getLong("birthdayMillis");
				Calendar pickerCal = GregorianCalendar.getInstance();
				if(this.birthdayMillis != null){
					pickerCal.setTimeInMillis(this.birthdayMillis);
				}
				initBirthdayPicker(pickerCal);
				updateBirthdayText();
			}
		}
	}
	
	/**
	 * Loads through Glide with a circular crop; an empty URL falls back to the gender default.
	 */
	private void loadAvatar(String url){
		if(!TextUtils.isEmpty(url)){
			Glide.with(this).load(url).transform(new CircleTransform(getActivity())).into(avatarImage);
		}
		else{
			loadDefaultAvatar();
		}
	}
	
	private void loadDefaultAvatar(){
		// The female placeholder is used only when female was explicitly chosen; null and true
		// both give the male image.
		int defaultRes = isMale != null && !isMale ? R.drawable.img_user_female : R.drawable.img_user_male;
		Glide.with(this).load(defaultRes).transform(new CircleTransform(getActivity())).into(avatarImage);
	}

	/**
	 * SRC_ATOP tints only the opaque pixels of each icon. The chosen side gets its gender colour
	 * and the other side, or both when nothing is picked, gets the off colour.
	 */
	private void updateGenderColors() {
		if(isMale == null){
			maleText.setTextColor(genderOffColor);
			femaleText.setTextColor(genderOffColor);
			maleDrawable.setColorFilter(genderOffColor, PorterDuff.Mode.SRC_ATOP);
			femaleDrawable.setColorFilter(genderOffColor, PorterDuff.Mode.SRC_ATOP);
		}
		else if (isMale) {
			maleText.setTextColor(maleColor);
			femaleText.setTextColor(genderOffColor);

			maleDrawable.setColorFilter(maleColor, PorterDuff.Mode.SRC_ATOP);
			femaleDrawable.setColorFilter(genderOffColor, PorterDuff.Mode.SRC_ATOP);
		} else {
			maleText.setTextColor(genderOffColor);
			femaleText.setTextColor(femaleColor);

			maleDrawable.setColorFilter(genderOffColor, PorterDuff.Mode.SRC_ATOP);
			femaleDrawable.setColorFilter(femaleColor, PorterDuff.Mode.SRC_ATOP);
		}
		
		// Re-attaching the drawables to the text views makes them show the updated tint.
		maleText.setCompoundDrawablesWithIntrinsicBounds(maleDrawable, null, null, null);
		femaleText.setCompoundDrawablesWithIntrinsicBounds(femaleDrawable, null, null, null);
	}

	private void updateBirthdayText() {
		// Returns without effect when the fragment has no live activity, the view is not created
		// yet, or no birthday is set.
		if (getActivity() != null && !getActivity().isFinishing() && birthdayText != null && birthdayMillis != null) {
			// Formats a locale-dependent short date with abbreviated month, day and year.
			birthdayText.setText(DateUtils.formatDateTime(getActivity(), birthdayMillis, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH));
		}
	}

	@Override
	public String getFirstName2() {
		return firstNameInput.getText().toString();
	}
	
	@Override
	public void setRegistrationData(final RegisterUserRequest request, final String avatarUrl){
		this.updateMode = true;
		passwordContainer.setVisibility(View.GONE);
		
		firstNameInput.setText(request.getUserData().getFirstName());
		lastNameInput.setText(request.getUserData().getLastName());
		String gender = request.getUserData().getGender().toLowerCase();
		if(gender.equalsIgnoreCase("M")){
			this.isMale = true;
		}
		else if(gender.equalsIgnoreCase("F")){
			this.isMale = false;
		}
		this.birthdayMillis = request.getUserData().getBirthday();

		if(!TextUtils.isEmpty(request.getEmail())){
			emailInput.setText(request.getEmail());
		} else {
			emailInput.setFocusableInTouchMode(true);
			emailInput.requestFocus();
		}
		
		// date picker setup
		Calendar pickerCal = GregorianCalendar.getInstance();
		if(this.birthdayMillis != null){
			pickerCal.setTimeInMillis(this.birthdayMillis);
			updateBirthdayText();
		}
		else if(request.getEmail() != null) {
			birthdayText.setFocusableInTouchMode(true);
			birthdayText.requestFocus();
		}
		
		initBirthdayPicker(pickerCal);
		setAvatar(avatarUrl);
		updateGenderColors();
	}

	@Override
	public String getLastName2() {
		return lastNameInput.getText().toString();
	}

	@Override
	public String getEmail() {
		return emailInput.getText().toString();
	}

	@Override
	public String getPassword() {
		return passwordInput.getText().toString();
	}

	@Override
	public long getBirthdayMillis() {
		// Unboxes birthdayMillis, so call it only after validate has returned true, which
		// guarantees a birthday is set.
		return birthdayMillis;
	}

	@Override 
	public String getGender2() {
		// Returns "M", "F", or "" when no gender was chosen.
		return isMale != null ? ( isMale ? "M" : "F") : "";
	}
	
	@Override
	public String getAvatarFilePath() {
		return avatarFilePath;
	}

	@Override
	public boolean validate() {
		boolean result = true;
		
		if(TextUtils.isEmpty(firstNameInput.getText()) || firstNameInput.getText().length() < 2) {
			firstNameInput.setError(getString(R.string.invalid_first_name));
			result = false;
		}

		if(TextUtils.isEmpty(lastNameInput.getText()) || lastNameInput.getText().length() < 2) {
			lastNameInput.setError(getString(R.string.invalid_last_name));
			result = false;
		}
		
		if(!CommonConstants.Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
			emailInput.setError(getString(R.string.invalid_email));
			result = false;
		}

		if(!updateMode){
			if(passwordInput.getText().length() < 6){
				passwordInput.setError(getString(R.string.passwords_length));
				result = false;
			}
		}

		if(result && isMale == null) {
			Toast.makeText(getActivity(), R.string.please_select_gender, Toast.LENGTH_LONG).show();
			genderError = true;
			result = false;
		} else
			genderError = false;

		if(birthdayMillis == null )
		{
			birthdayText.setError(getString(R.string.wrong_birthday));
			Toast.makeText(getActivity(), R.string.wrong_birthday, Toast.LENGTH_LONG).show();
			result = false;
		}
		else
		{
			Calendar selectedDate = Calendar.getInstance(); // Today
			selectedDate.setTimeInMillis(birthdayMillis); // Birthday

			Calendar minDate = Calendar.getInstance(); // Today
		    minDate.add(Calendar.YEAR, -13); // Minimum date of 13

			if( result && ( birthdayMillis == 0 || selectedDate.after(minDate) ) )
			{
				Toast.makeText(getActivity(), R.string.wrong_birthday, Toast.LENGTH_LONG).show();
				result = false;
			}
		}
		
		return result;
	}
	
	@Override
	public RegisterUserRequest getRegisterUserRequest(){
		return this.registerRequest;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 128 matches the avatar click below. The returned "photoPath" is accepted
		// only if that file exists. Marking the avatar as custom stops later setAvatar calls from
		// replacing it.
		if(resultCode == Activity.RESULT_OK){
			if(requestCode == 128){
				String tempImagePath = data.getStringExtra("photoPath");
				File tempImage = new File(tempImagePath);
				if(tempImage.exists()){
					this.hasCustomAvatar = true;
					this.avatarFilePath = tempImagePath;
					loadAvatar(tempImagePath);
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_registration_1, container, false);
		avatarImage = (ImageView) root.findViewById(R.id.fragment_registration_image);
		firstNameInput = (EditText) root.findViewById(R.id.fragment_registration_first_name);
		lastNameInput = (EditText) root.findViewById(R.id.fragment_registration_last_name);
		emailInput = (AutoCompleteTextView) root.findViewById(R.id.fragment_registration_email);
		passwordInput = (EditText) root.findViewById(R.id.fragment_registration_password);
		passwordContainer = root.findViewById(R.id.fragment_registration_password_container);
		birthdayText = (TextView) root.findViewById(R.id.fragment_registration_birthday);
		showPasswordButton = (ImageView) root.findViewById(R.id.fragment_registration_show_password);

		emailLayout = (ViewGroup) root.findViewById(R.id.fragment_registration_email_layout);
		passwordLayout = (ViewGroup) root.findViewById(R.id.fragment_registration_password_layout);
		birthdayLayout = (ViewGroup) root.findViewById(R.id.fragment_registration_birthday_layout);

		firstNameInput.addTextChangedListener(new ClearErrorTextWatcher(firstNameInput));
		lastNameInput.addTextChangedListener(new ClearErrorTextWatcher(lastNameInput));
		emailInput.addTextChangedListener(new ClearErrorTextWatcher(emailInput));
		passwordInput.addTextChangedListener(new ClearErrorTextWatcher(passwordInput));
		
		// email autocomplete
		emailInput.setAdapter(DradatroLoginFragment.createEmailAdapter(getActivity()));

		TextView termsOfServiceTextView = (TextView) root.findViewById(R.id.fragment_registration_tos);
		termsOfServiceTextView.setText(getText(R.string.registration_agreement));

		termsOfServiceTextView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), TermsOfServiceActivity.class);
				startActivity(intent);
			}
		});

		// Keeps the default typeface on the password field while the transformation method below
		// masks its characters.
		passwordInput.setTypeface(Typeface.DEFAULT);
		passwordInput.setTransformationMethod(new PasswordTransformationMethod());

		avatarImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(getActivity(), ChangeAvatarActivity.class);
				startActivityForResult(intent, 128);
			}
		});

		GregorianCalendar pickerCal = new GregorianCalendar();
		initBirthdayPicker(pickerCal);

		birthdayLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				birthdayPicker.show();
			}
		});

		emailLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				emailInput.requestFocus();
			}
		});

		passwordLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				passwordInput.requestFocus();
			}
		});

		showPasswordButton.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// The cursor position is captured before the masking changes and set again
				// afterwards, so the caret stays where the user left it.
				int pos = passwordInput.getSelectionStart();
				switch (event.getAction()) 
				{
					// Pressing shows the password in plain text; releasing or a cancelled touch
					// masks it again. Returning true consumes every event of the touch.
					case MotionEvent.ACTION_DOWN:
					{
						passwordInput.setTransformationMethod(null);
						break;
					}
					case MotionEvent.ACTION_UP: 
					case MotionEvent.ACTION_CANCEL:
					{
						passwordInput.setTransformationMethod(new PasswordTransformationMethod());
						break;
					}
				}
				passwordInput.setSelection(pos);

				return true;
			}
		});
		
		// Must run before the prefill calls below, because they call updateGenderColors and
		// setAvatar, which use the views and drawables set up there.
		bindViews(root);
		
		// "updateOnly" fills the form from the stored User. A "facebookRequest" is handled next
		// and can overwrite those values, and restoreState runs last so saved values take
		// precedence.
		if(getArguments().containsKey("updateOnly")){
			initFromUpdateArguments(getArguments());
		}
		if(getArguments().containsKey("facebookRequest")){
			// Kept so getRegisterUserRequest can return it. Being non-null also makes the gender
			// handlers reload the default avatar.
			this.registerRequest = (RegisterUserRequest) getArguments().getSerializable("facebookRequest");
			String avatarUrl = getArguments().getString("avatarUrl");
			setRegistrationData(this.registerRequest, avatarUrl);
		}
		restoreState(savedInstanceState);

		return root;
	}
	
	/**
	 * Runs only for a non-empty argument bundle. It fills every field from the User singleton and
	 * enters update mode. Editing of the email is disabled when the stored address contains the
	 * "proxymail.facebook.com" domain string.
	 */
	private void initFromUpdateArguments(Bundle arguments) {
		if(arguments != null && !arguments.isEmpty())
		{
			updateMode = true;
			passwordContainer.setVisibility(View.GONE);

			emailInput.setText(user.email.get());
			emailInput.setEnabled(!user.email.get().toString().contains("proxymail.facebook.com"));
			firstNameInput.setText(user.firstName.get());
			lastNameInput.setText(user.lastName.get());
			isMale = user.isMale();
			// Reads the stored birthdate as milliseconds, so the picker starts at that date and
			// the birthday text is shown.
			birthdayMillis = user.birthdate.get().getTimeInMillis();
			
			// date picker setup
			Calendar pickerCal = GregorianCalendar.getInstance();
			if(this.birthdayMillis != null){
				pickerCal.setTimeInMillis(this.birthdayMillis);
				updateBirthdayText();
			}
			else if(user.email.get() != null) {
				birthdayText.setFocusableInTouchMode(true);
				birthdayText.requestFocus();
			}
			
			initBirthdayPicker(pickerCal);
			setAvatar(user.avatarUrl.get());
			updateGenderColors();
		}
	}
	
	/**
	 * The DatePicker month is zero-based and is passed straight to Calendar, which uses the same
	 * numbering. The error shown by validate is cleared once a date is set.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar cal = GregorianCalendar.getInstance();
		// Only the date fields are replaced, so the time of day stays the current time. Picking a
		// date at 14:05 stores that date at 14:05.
		cal.set(year, monthOfYear, dayOfMonth);
		birthdayMillis = cal.getTimeInMillis();
		updateBirthdayText();
		birthdayText.setError(null);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String gender = this.isMale != null && this.isMale ? "M" : this.isMale != null && !this.isMale ? "F" : "";
		outState.putString("avatarFilePath", TextUtils.isEmpty(this.avatarFilePath) ? user.avatarUrl.get() : this.avatarFilePath);
		outState.putString("gender", gender);
		if(this.birthdayMillis != null){
			outState.putLong("birthdayMillis", this.birthdayMillis);
		}
	}
}
