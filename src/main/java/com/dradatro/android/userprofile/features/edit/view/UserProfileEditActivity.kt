/*
 * Hosts the profile editing screen. It builds the view model from a mapper, a connectivity
 * monitor, a tracker, two membership country checks and two intent extras, then links the layout
 * to it in both directions. User input from focus loss, the country spinner, picker dialogs and
 * photo picks is written into the view model's editedProfileData and announced with
 * applyUpdatedValue or a dedicated on-call. The view model answers through two flows collected in
 * lifecycleScope: viewStateFlow repaints every field, and eventFlow asks the screen to open
 * pickers, dialogs or the terms screen, or to finish. countryCodes, filled in onCreate, must stay
 * index-aligned with the spinner's names so positions and codes translate both ways.
 */
package com.dradatro.android.userprofile.features.edit.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CenterCrop
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.photopicker.Photo
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.picker.dialog.SimpleDatePickerDialog
import com.dradatro.android.ui.picker.dialog.height.Height
import com.dradatro.android.ui.picker.dialog.height.RtDialogHeightComponent
import com.dradatro.android.ui.picker.dialog.weight.RtDialogWeightComponent
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.config.ConfigProvider
import com.dradatro.android.userprofile.data.MetricUnit
import com.dradatro.android.userprofile.databinding.ActivityUserProfileEditBinding
import com.dradatro.android.userprofile.features.edit.adapter.CountrySpinnerAdapter
import com.dradatro.android.userprofile.features.edit.errors.CountryChangeError
import com.dradatro.android.userprofile.features.edit.viewmodel.EditProfileEvent
import com.dradatro.android.userprofile.features.edit.viewmodel.EditProfileViewState
import com.dradatro.android.userprofile.features.edit.viewmodel.UpdatedValue
import com.dradatro.android.userprofile.features.edit.viewmodel.UserProfileEditViewModel
import com.dradatro.android.userprofile.mapper.UserDataUiMapper
import com.dradatro.android.userprofile.tracking.ProfileTracker
import com.dradatro.android.userprofile.usecases.IsMembershipCountryUseCase
import com.dradatro.android.userprofile.usecases.IsMembershipLiteCountryUseCase
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Calendar

/**
 * Besides the country code list, the activity holds no profile data of its own. Every edit lives
 * in the view model obtained through viewModels, so it survives configuration changes while the
 * activity is recreated.
 */
class UserProfileEditActivity : AppCompatActivity() {

    /**
     * Created through the viewBinding delegate from the generated inflate method. onCreate hands
     * its root to setContentView, and every other method reaches the views through it.
     */
    internal val binding: ActivityUserProfileEditBinding by viewBinding(ActivityUserProfileEditBinding::inflate)

    /**
     * The factory lambda runs only when the view model store has no instance yet. The intent
     * extras read here therefore come from the intent that first built the view model. ui_source
     * falls back to edit_profile_screen and trigger_action to edit_profile when the extra is
     * missing.
     */
    internal val viewModel: UserProfileEditViewModel by viewModels {
        GenericViewModelFactory(UserProfileEditViewModel::class.java) {
           val mapper = UserDataUiMapper(application)
           val connectivityMonitor = ConnectivityReceiver.create(application, GlobalScope)
           val tracker = ProfileTracker(application)
           val currentUserGuid = ConfigProvider.requireConfig(application).getCurrentUserGuid()
           // The membership check is bound to the current user's guid, while the lite check
           // receives the whole config object.
           val isMembershipCountry = IsMembershipCountryUseCase(currentUserGuid)
           val uiSource = intent?.getStringExtra("ui_source") ?: "edit_profile_screen"
           val triggerAction = intent?.getStringExtra("trigger_action") ?: "edit_profile"
           val isMembershipLiteCountry = IsMembershipLiteCountryUseCase(ConfigProvider.requireConfig(application))

           UserProfileEditViewModel(
               mapper,
               connectivityMonitor,
               tracker,
               isMembershipCountry,
               isMembershipLiteCountry,
               uiSource,
               triggerAction
            )
        }
    }
    /**
     * Country codes in spinner order. Index 0 is an empty placeholder, followed by
     * countries_short, so a spinner position maps directly to a code. For example, position 3
     * yields the third entry of countries_short.
     */
    private val countryCodes = ArrayList<String>()

    /**
     * Receives the result of the terms screen launched for a ShowTermsOfService event. RESULT_OK
     * counts as acceptance; any other code, including RESULT_CANCELED from backing out, counts as
     * refusal. It is registered as a field initializer so registration happens before the activity
     * starts, as the result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

        when (result.resultCode) {
            RESULT_OK -> viewModel.onTermsOfServiceAccepted()
            else -> viewModel.onTermsOfServiceNotAccepted()
        }
    }

    /**
     * Does nothing once the activity is finishing. Clearing focus on the decor view makes a
     * focused name field lose focus, and its focus listener then passes the pending text to the
     * view model before the keyboard closes. The first-name field's window token stands in for the
     * whole window.
     */
    internal fun hideKeyboard() {
        if (isFinishing) return
        window.decorView.clearFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.firstNameInput.windowToken, 0)
    }

    /**
     * Photo picker results arrive through this request-code callback because startActivityPicker
     * is given request codes. The request code decides whether the picked photo's uri path becomes
     * the avatar or the background image.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        RtPhotoPicker.handleActivityResult(
            this, requestCode, resultCode, data,
            object : RtPhotoPicker.Callbacks.SinglePhotoCallbacks() {
                override fun onPhotoPicked(photo: Photo) {
                    val image = photo.uri
                    when (requestCode) {
                        REQUEST_CODE_AVATAR -> {
                            with(viewModel) {
                                // The local path of the picked, cropped photo is stored as the
                                // avatar url. applyUpdatedValue then tells the view model which
                                // field changed.
                                editedProfileData.avatarUrl = image.path
                                applyUpdatedValue(UpdatedValue.AVATAR)
                            }
                        }

                        REQUEST_CODE_IMAGE -> {
                            with(viewModel) {
                                // copy replaces the whole editedProfileData object. A uri without
                                // a path stores an empty string.
                                editedProfileData = editedProfileData.copy(backgroundImage = image.path ?: "")
                                applyUpdatedValue(UpdatedValue.BACKGROUND_IMAGE)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Back never finishes the screen here. The view model answers onEditingFinished with an event,
     * such as EditingFinished, EditingFinishedWithoutChanges or a terms or requirements prompt,
     * and the event collector acts on it. Hiding the keyboard first commits a focused name field
     * before the check runs.
     */
    override fun onBackPressed() {
        hideKeyboard()
        viewModel.onEditingFinished()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Phones are locked to portrait. Tablets can still rotate, and their state outlives the
        // recreation through the view model.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The toolbar is looked up by id under the binding's root and cast to Toolbar before it
        // becomes the action bar.
        val toolbar = binding.root.findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setTitle(R.string.profile_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // Both lists get a blank entry at index 0, so the code list and the adapter's name list
        // keep the same length and order. countries_short and countries_long must list countries
        // in the same order for a name to match its code.
        countryCodes.add("")
        countryCodes.addAll(resources.getStringArray(R.array.countries_short))
        val countryNames = ArrayList<String>().apply {
            add("")
            addAll(resources.getStringArray(R.array.countries_long))
        }
        val adapter = CountrySpinnerAdapter(
            this,
            countryNames.toTypedArray()
        )

        binding.spinnerCountry.adapter = adapter

        // launchIn(lifecycleScope) keeps collecting until the activity is destroyed. Every Success
        // state rewrites all fields, including the text inputs, from the view model's data.
        viewModel.viewStateFlow
            .onEach { state ->
                when (state) {
                    is EditProfileViewState.Loading -> Unit

                    is EditProfileViewState.Success -> {
                        // Success hides the progress indicator that Saving showed, then repaints
                        // everything from editProfileData.
                        with(binding) {
                            editProfileProgress.visibility = View.GONE
                            val data = state.editProfileData
                            // The avatar is circle-cropped, while the background below is
                            // center-cropped. Both are loaded from the urls held in the state.
                            val avatarBuilder = ImageBuilder.create(avatarImage.context)
                            avatarBuilder.transformations.add(CircleCrop())
                            avatarBuilder.url = data.avatarUrl
                            RtImageLoader.loadImage(avatarBuilder).into(avatarImage)
                            val backgroundBuilder = ImageBuilder.create(backgroundImage.context)
                            backgroundBuilder.url = data.backgroundImageUrl
                            backgroundBuilder.transformations.add(CenterCrop())
                            RtImageLoader.loadImage(backgroundBuilder).into(backgroundImage)
                            // setText does not move focus, so repainting does not send the name
                            // back through the focus listener. The error state is enabled whenever
                            // the view model flagged the name as invalid.
                            firstNameInput.setText(data.firstName)
                            firstNameInputLayout.isErrorEnabled = !data.isValidFirstName
                            lastNameInput.setText(data.lastName)
                            lastNameInputLayout.isErrorEnabled = !data.isValidLastName
                            with(biographyInput) {
                                val bio = data.biography
                                // Only the first 100 characters go into secondaryInput's edit
                                // field, while updateCharactersLeft receives the untrimmed length.
                                // For example, a 120-character biography shows 100 characters and
                                // passes 120.
                                binding.secondaryInput.editText?.setText(bio.take(100))
                                updateCharactersLeft(bio.length)
                            }
                            genderPicker.setSelectedValue(data.gender)
                            with(editEmail) {
                                email = data.email
                                // The listener is reassigned on every Success state, replacing the
                                // previous one. Each change is stored in editedProfileData.email
                                // and announced as an EMAIL update.
                                emailChangedListener = { email ->
                                    viewModel.editedProfileData.email = email
                                    viewModel.applyUpdatedValue(UpdatedValue.EMAIL)
                                }
                            }
                            // Moving the spinner here can fire onItemSelected, which reports the
                            // same code back through onCountryChanged.
                            selectCountry(data.country)

                            birthdateValue.text = data.birthday
                            // A restricted age shows the view model's message and turns the
                            // underline red. Otherwise the message is hidden and the neutral
                            // underline color returns.
                            if (data.isAgeRestricted) {
                                val limitMessage = data.ageRestrictionMessage
                                birthdateError.text = limitMessage
                                birthdateError.visibility = View.VISIBLE
                                val color = ContextCompat.getColor(this@UserProfileEditActivity, R.color.red)
                                birthdateUnderline.setBackgroundColor(color)
                            } else {
                                birthdateError.visibility = View.GONE
                                val color = ContextCompat.getColor(this@UserProfileEditActivity, R.color.winter_wonderland_dark)
                                birthdateUnderline.setBackgroundColor(color)
                            }
                            // Weight and height arrive as ready-made display strings.
                            weightValue.text = data.weight
                            heightValue.text = data.height
                        }
                    }

                    is EditProfileViewState.Saving -> {
                        // Saving only shows the progress indicator and leaves the fields as they
                        // are until the next Success.
                        binding.editProfileProgress.visibility = View.VISIBLE
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Events are one-off requests. Each branch opens a picker or dialog, launches the terms
        // screen or finishes.
        viewModel.eventFlow
            .onEach { event ->
                when (event) {
                    is EditProfileEvent.EditingFinished -> {
                        // RESULT_OK tells the caller the profile changed. The no-changes branch
                        // finishes with the default result, RESULT_CANCELED.
                        setResult(RESULT_OK)
                        finish()
                    }
                    is EditProfileEvent.EditingFinishedWithoutChanges -> finish()
                    is EditProfileEvent.ShowTermsOfService -> {
                        // createEditIntent is called with two false flags and the target country
                        // code. Its result comes back to resultLauncher, which reports acceptance
                        // or refusal to the view model.
                        val intent = ConfigProvider.requireConfig(application)
                            .createEditIntent(
                                this,
                                false,
                                false,
                                event.countryCode)
                        resultLauncher.launch(intent)
                    }
                    is EditProfileEvent.MembershipCountrySwitched -> {
                        // Only the positive button continues, through
                        // onMembershipCountrySwitchConfirmed. Cancelling or dismissing sends
                        // nothing to the view model.
                        AlertDialog.Builder(this)
                            .setCancelable(true)
                            .setTitle(R.string.user_profile_dialog_creators_club_country_switch_title)
                            .setMessage(R.string.user_profile_dialog_adiclub_country_switch_description)
                            .setPositiveButton(
                                R.string.user_profile_dialog_creators_club_country_switch_confirm
                            ) { _, _ -> viewModel.onMembershipCountrySwitchConfirmed() }
                            .setNegativeButton(
                                R.string.user_profile_dialog_creators_club_country_switch_cancel
                            ) { dialog, _ -> dialog.dismiss() }
                            .show()
                    }
                    is EditProfileEvent.ShowAdditionalRequirements -> {
                        val countryCode = event.countryCode
                        // When the config's dialog invokes this callback, legalPromptChecks is
                        // copied with the acceptance flag set, and onEditingFinished runs again so
                        // finishing can get past this step.
                        ConfigProvider.requireConfig(application).showDialog(
                            supportFragmentManager,
                            countryCode
                        ) {
                            viewModel.legalPromptChecks =
                                viewModel.legalPromptChecks.copy(additionalRequirementsAccepted = true)
                            viewModel.onEditingFinished()
                        }
                    }
                    is EditProfileEvent.AvatarClicked -> {
                        // Clearing focus first commits a focused name field. The square crop and
                        // REQUEST_CODE_AVATAR route the result to the avatar branch of
                        // onActivityResult.
                        window.decorView.clearFocus()

                        RtPhotoPicker.startActivityPicker(
                            this,
                            RtPhotoPicker.Source.CAMERA_OR_GALLERY,
                            cropEnabled = true,
                            requestCode = REQUEST_CODE_AVATAR,
                            cropOption = RtPhotoPicker.CropOption.SQUARE
                        )
                    }
                    is EditProfileEvent.BackgroundImageClicked -> {
                        window.decorView.clearFocus()

                        // The cinemascope crop and REQUEST_CODE_IMAGE route the result to the
                        // background branch.
                        RtPhotoPicker.startActivityPicker(
                            this,
                            RtPhotoPicker.Source.CAMERA_OR_GALLERY,
                            cropEnabled = true,
                            requestCode = REQUEST_CODE_IMAGE,
                            cropOption = RtPhotoPicker.CropOption.CINEMASCOPE
                        )
                    }
                    is EditProfileEvent.BirthdayPickerClicked -> {
                        hideKeyboard()
                        // The selection goes to onBirthdaySelected with the date picker's 0-based
                        // month, as java.util.Calendar uses.
                        val datePicker = SimpleDatePickerDialog(
                            this,
                            { _, year, month, dayOfMonth -> viewModel.onBirthdaySelected(year, month, dayOfMonth) },
                            Calendar.getInstance(),
                            R.string.profile_birthdate_hint
                        )
                        // maxDate is set to the current time, so no future birthday can be chosen.
                        // The picker then jumps to the date the event carries instead of today.
                        val endCalendar = Calendar.getInstance()
                        val endDate = endCalendar.timeInMillis
                        with(datePicker.datePicker) {
                            maxDate = endDate
                            updateDate(
                                event.calendar.get(Calendar.YEAR),
                                event.calendar.get(Calendar.MONTH),
                                event.calendar.get(Calendar.DAY_OF_MONTH)
                            )
                        }
                        datePicker.show()
                    }
                    is EditProfileEvent.HeightPickerClicked -> {
                        window.decorView.clearFocus()

                        // Seeded with the event's height and unit preference, so the dialog opens
                        // on the stored value in the user's units.
                        val heightComponent = RtDialogHeightComponent(event.userHeight, this, event.isUserUnitMetric)
                        val alertDialog = RtDialog(this)
                        alertDialog.updateHeader(R.string.height)
                        alertDialog.addComponent(heightComponent)
                        alertDialog.setPositiveButton(R.string.rt_dialog_positive_button) {
                            val mUserHeight = heightComponent.height
                            // The unit follows the component's own view model data when it has a
                            // value, where Height.Metric means METRIC. Without a value it falls
                            // back to the component's useMetric flag.
                            val unit = if (heightComponent.viewModel.heightData.value?.let { it is Height.Metric } ?: heightComponent.useMetric) {
                                MetricUnit.METRIC
                            } else {
                                MetricUnit.IMPERIAL
                            }
                            // Unit, height and isDefaultHeight=false are written together before a
                            // single HEIGHT update, so the view model sees a consistent set.
                            with(viewModel) {
                                editedProfileData.metricUnit = unit
                                editedProfileData.height = mUserHeight
                                editedProfileData.isDefaultHeight = false
                                applyUpdatedValue(UpdatedValue.HEIGHT)
                            }
                        }
                        // The negative button has no actions; it only closes the dialog and leaves
                        // editedProfileData untouched.
                        alertDialog.setNegativeButton(R.string.rt_dialog_negative_button, null, null, null)
                        alertDialog.show()
                    }
                    is EditProfileEvent.WeightPickerClicked -> {
                        window.decorView.clearFocus()


                        val weightComponent = RtDialogWeightComponent(event.userWeight, this, event.isUserUnitMetric)
                        val alertDialog = RtDialog(this)
                        alertDialog.updateHeader(R.string.weight)
                        alertDialog.addComponent(weightComponent)
                        alertDialog.setPositiveButton(R.string.rt_dialog_positive_button) {
                            val mUserWeight = weightComponent.getWeight()
                            // The component's kilogram flag selects KILOGRAM or POUND, and the
                            // unit is stored by its code.
                            val mWeightUnit = if (weightComponent.getWeightIsKilogram()) {
                                UnitSystemWeight.KILOGRAM
                            } else {
                                UnitSystemWeight.POUND
                            }
                            with(viewModel) {
                                editedProfileData.weightUnit = mWeightUnit.code
                                editedProfileData.weight = mUserWeight
                                editedProfileData.isDefaultWeight = false
                                applyUpdatedValue(UpdatedValue.WEIGHT)
                            }
                        }
                        alertDialog.setNegativeButton(R.string.rt_dialog_negative_button, null, null, null)
                        alertDialog.show()
                    }
                    is EditProfileEvent.ShowErrorDialog -> {
                        val message = event.errorMessage
                        // The keyboard is hidden 500 ms later on the main looper, after the dialog
                        // below has been shown. If Dismiss has already finished the activity by
                        // then, hideKeyboard returns early.
                        Handler(Looper.getMainLooper()).postDelayed({
                            hideKeyboard()
                        }, 500)

                        // The dialog cannot be cancelled. Continue editing keeps the screen and
                        // its unsaved edits, while Dismiss finishes without setting a result.
                        AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton(
                                R.string.continue_editing
                            ) { dialog, _ -> dialog.dismiss() }
                            .setNegativeButton(
                                R.string.dismiss
                            ) { _, _ -> finish() }
                            .show()

                        // When the server reports the email as taken, the email field gets its
                        // error text and the unconfirmed-email hint is hidden.
                        if (event.isEmailAlreadyInUse) {
                            val emailView = binding.editEmail
                            with(emailView.binding.editEmailInputLayout) {
                                isErrorEnabled = true
                                error = context.getString(R.string.profile_email_address_not_available)
                            }
                            emailView.setEmailUnconfirmedVisible(false)
                        }
                    }
                    is EditProfileEvent.CountryChangeNotPermitted -> {
                        // The spinner is moved back to the source country because it still shows
                        // the rejected choice.
                        selectCountry(event.sourceCountryCode)
                        // Both permission errors share one title and differ only in the
                        // description. The server error uses the generic error title and message.
                        // The inner else is never reached, because the outer branch admits only
                        // those two values.
                        val errorResources = with(event.countryChangeError) {
                            when (this) {
                                CountryChangeError.CHANGE_TO_NON_ADICLUB_COUNTRY_NOT_PERMITTED,
                                CountryChangeError.CHANGE_TO_ADICLUB_COUNTRY_NOT_PERMITTED -> R.string.user_profile_country_switch_dialog_title to when (this) {
                                    CountryChangeError.CHANGE_TO_NON_ADICLUB_COUNTRY_NOT_PERMITTED -> R.string.user_profile_country_switch_dialog_description_adiclub
                                    CountryChangeError.CHANGE_TO_ADICLUB_COUNTRY_NOT_PERMITTED -> R.string.user_profile_country_switch_dialog_description_non_adiclub
                                    else -> throw NoWhenBranchMatchedException()
                                }

                                CountryChangeError.COUNTRY_CHANGE_SERVER_ERROR -> R.string.user_profile_basic_other_error_title to R.string.user_profile_basic_other_error_message
                            }
                        }

                        // The pair from the mapping is split into the title and description
                        // resources for the alert.
                        val (title, description) = errorResources
                        window.decorView.clearFocus()
                        // The single button has no action and only closes the alert; the spinner
                        // was already reset above.
                        RtDialog(this).apply {
                            showAlert(title, description)
                            setPositiveButton(
                                R.string.user_profile_country_switch_dialog_cta, null
                            )
                            show()
                        }
                    }
                }
            }.launchIn(lifecycleScope)

        // Names are reported only when their field loses focus, not on each keystroke. That is why
        // clearFocus and hideKeyboard run before pickers, saving and back.
        binding.firstNameInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.onFirstNameChanged(binding.firstNameInput.text.toString())
        }
        binding.lastNameInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) viewModel.onLastNameChanged(binding.lastNameInput.text.toString())
        }
        // Each biography change is copied into biographyText and announced as a BIOGRAPHY update.
        binding.biographyInput.biographyChangedListener = { biography ->
            with(viewModel) {
                editedProfileData.biographyText = biography
                applyUpdatedValue(UpdatedValue.BIOGRAPHY)
            }
        }
        // Callbacks with genderSelected false are ignored. A selection clears focus, stores
        // gender.code and sends a GENDER update.
        binding.genderPicker.onGenderChangedListener = genderChanged@{ gender, genderSelected ->
            if (!genderSelected) return@genderChanged
            window.decorView.clearFocus()

            with(viewModel) {
                editedProfileData.gender = gender.code
                applyUpdatedValue(UpdatedValue.GENDER)
            }
        }
        // Touching the spinner hides the keyboard. Returning false lets the spinner still handle
        // the touch and open its list.
        binding.spinnerCountry.also { spinner ->
            spinner.setOnTouchListener { _, _ ->
                hideKeyboard()
                false
            }
            // onItemSelected also fires for selections made in code, such as selectCountry, so the
            // view model can receive a code it just supplied.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position indexes countryCodes directly, which works only because both
                    // lists share the blank entry at index 0.
                    val code = countryCodes[position]
                    // the leading empty entry is the "no country" placeholder
                    if (position == 0 && code.isBlank()) return
                    viewModel.onCountryChanged(code)
                }

                // No selection is reported as an empty country code.
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    viewModel.onCountryChanged("")
                }
            }
        }

        // These clicks only notify the view model. The matching picker opens when its event comes
        // back through eventFlow.
        binding.avatarImage.setOnClickListener { viewModel.onAvatarClicked() }

        binding.backgroundImage.setOnClickListener { viewModel.onBackgroundImageClicked() }

        binding.backgroundImageCta.setOnClickListener { viewModel.onBackgroundImageClicked() }

        binding.birthdatePicker.setOnClickListener { viewModel.onBirthdayClicked() }

        binding.heightContainer.setOnClickListener { viewModel.onHeightClicked() }

        binding.weightContainer.setOnClickListener { viewModel.onWeightClicked() }

        // Focuses the email field and puts the cursor at the end of its text. A null text counts
        // as length 0, so the selection is 0.
        if (intent?.getBooleanExtra("focus_email_field", false) == true) {
            val emailEdit = binding.editEmail.binding.editEmailInput
            emailEdit.requestFocus()
            val length = emailEdit.text?.length ?: 0
            emailEdit.setSelection(length)
        }

        if (intent?.getBooleanExtra("focus_biography_field", false) == true) {
            // Focusing the biography field lets the keyboard target it directly.
            binding.biographyInput.requestFocus()
        }

        // The request goes through the view model like a click, so the picker opens from the
        // resulting BackgroundImageClicked event.
        if (intent?.getBooleanExtra("open_background_image_picker", false) == true) {
            viewModel.onBackgroundImageClicked()
        }
    }

    /**
     * The toolbar's up arrow runs the same path as back. Other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * A null or unknown code selects index 0, the blank placeholder. For example, with codes "",
     * "AT", "DE", the code "DE" gives index 2 and null gives 0. The index is looked up in a set
     * built from the list, which keeps the list's order of first occurrence.
     */
    private fun selectCountry(countryCode: String?) {
        val matchingCodes = countryCodes.toSet()
        val selectedIndex = if (countryCode != null && matchingCodes.contains(countryCode)) {
            matchingCodes.indexOf(countryCode)
        } else 0
        with(binding) {
            // A valid index hides the country error and moves the spinner. Otherwise the error is
            // shown and the spinner stays where it is.
            if (selectedIndex >= 0 && selectedIndex < countryCodes.size ) {
                countryError.visibility = View.GONE
                spinnerCountry.setSelection(selectedIndex)
            } else {
                countryError.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Two distinct request codes let onActivityResult tell avatar picks from background picks.
     */
    companion object {
        private const val REQUEST_CODE_IMAGE: Int = 7002
        private const val REQUEST_CODE_AVATAR: Int = 7001
    }
}
