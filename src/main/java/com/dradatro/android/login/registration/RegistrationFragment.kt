/*
 * Hosts the registration form: it inflates the layout in a themed context, wires the fields and
 * pickers, and forwards every edit to a lazily created presenter, which drives the view back
 * through the RegistrationContract.View methods. Birth date and country are picked in lazily built
 * dialogs and kept in the birthDate and countryCode fields, while avatar, mode and loading state
 * live in FragmentArgDelegate properties that onViewCreated reads back. Rx subscriptions for
 * keyboard-aware scrolling and password hints are collected in one CompositeDisposable that is
 * cleared when the view is destroyed. Finished data leaves the fragment through the shared
 * LoginScope.registrationDataSubject, which the companion start function exposes as a read-only
 * Observable.
 */
package com.dradatro.android.login.registration

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.jakewharton.rxbinding3.widget.textChanges
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.login.registration.RegistrationClickListener
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.doOnWindowInsets
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.databinding.FragmentRegistrationBinding
import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.validation.ValidationResult
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsFragment
import com.dradatro.android.login.sso.adidas.additionalrequirements.CountryRequirements
import com.dradatro.android.login.termsofservice.PrivacyNoticeUrlUseCase
import com.dradatro.android.login.termsofservice.TermsAndConditionsUrlUseCase
import com.dradatro.android.photopicker.PhotoInfo
import com.dradatro.android.photopicker.PhotoPickerInterface
import com.dradatro.android.photopicker.PhotoPickerUtils
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.components.dialog.components.RtDialogSelectionListComponent
import com.dradatro.android.ui.components.dialog.components.selection.RtDialogSelectionListItem
import com.dradatro.android.ui.picker.dialog.SimpleDatePickerDialog
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.util.keyBoardChanges
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.PublishSubject
import java.util.Calendar

class RegistrationFragment : Fragment(), RegistrationContract.View, DatePickerDialog.OnDateSetListener, TraceFieldInterface {

    /**
     * View binding built through RegistrationBinder; several methods below use it without a view
     * check, so they must run only while the view exists.
     */
    internal val binding by viewBinding(RegistrationBinder)

    /**
     * Checked in onViewCreated: MISSING_DATA and ADIDAS_SSO pad the title for the status bar, and
     * every other mode pads the toolbar.
     */
    internal var registrationMode by FragmentArgDelegate<RegistrationMode>()

    /**
     * Supplies the initial birth date and country code for the two pickers; both are read when
     * those lazy dialogs are first built, so later changes here do not reach a dialog that already
     * exists.
     */
    internal var presetUserData by FragmentArgDelegate<LoginRegistrationData>()
    internal var isDevRegistration by FragmentArgDelegate<Boolean>()

    internal var avatarUrl by FragmentArgDelegate<String>()
    /**
     * Written by setLoading and read back in onViewCreated, so the loading overlay is applied
     * again when the view is rebuilt; null means no loading state has been recorded.
     */
    private var showLoading by FragmentArgDelegate<Boolean?>()

    /**
     * Created on first access, not in onCreate; onDestroy calls destroy on it and onDestroyView
     * detaches it.
     */
    internal val presenter: RegistrationContract.Presenter by lazy {
        PresenterStoreInitializer(this, this).invoke()
    }

    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take new subscriptions
     * when the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Empty implementation of the tracing interface; tracing here goes through the TraceMachine
     * calls in onCreate and onCreateView.
     */
    override fun _nr_setTrace(trace: Trace?) {}

    /**
     * Theme wrapper shared by the inflater in onCreateView and by both picker dialogs, so all of
     * them use Theme_Dradatro_Registration.
     */
    private val contextThemeWrapper by lazy {
        ContextThemeWrapper(activity, R.style.Theme_Dradatro_Registration)
    }

    /**
     * Built once, on the first birth date tap; with no preset birth date it opens on the day after
     * the date 13 years back from now, otherwise on the preset date.
     */
    private val datePicker by lazy {
        val now = Calendar.getInstance()
        if (presetUserData.birthDateMs == null) {
            now.add(Calendar.YEAR, -13)
            now.add(Calendar.DAY_OF_YEAR, 1)
        } else {
            now.timeInMillis = presetUserData.birthDateMs!!
        }

        // This fragment is the OnDateSetListener, so a confirmed date comes back through
        // onDateSet.
        val dialog =
            SimpleDatePickerDialog(contextThemeWrapper, this, now, R.string.dialog_picker_birthdate_title)

        // The upper limit is tomorrow relative to when the dialog is first built, not relative to
        // when it is later shown.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        dialog.datePicker.maxDate = calendar.timeInMillis

        dialog
    }

    /**
     * countriesShort and countriesLong are indexed together: setCountry reads entry i from both,
     * so the two arrays must keep the same order and length.
     */
    private val countriesShort by lazy {
        resources.getStringArray(R.array.countries_short)
    }

    private val countriesLong by lazy {
        resources.getStringArray(R.array.countries_long)
    }

    /**
     * Single-choice country dialog built on first tap; its preselection comes from the preset
     * country code or, without one, from the device country.
     */
    private val countryPickerDialog by lazy {
        val ctx = requireContext()
        // Only the device code is upper-cased: the elvis operator binds looser than the call
        // chain, so a preset code is used exactly as given.
        val countryCode = presetUserData.countryCode ?: DeviceUtil.getCountryCode(ctx)
            .uppercase()

        // Substring match on the short codes; with no match the index is -1, so nothing is
        // preselected.
        val index = countriesShort.indexOfFirst { country ->
            country.contains(countryCode)
        }

        val picker = RtDialogSelectionListComponent(contextThemeWrapper)
        val pickerItems = countriesLong.mapIndexed { index, s -> RtDialogSelectionListItem(index, text = s) }
        picker.setItems(ArrayList(pickerItems))
        // Toggle mode means selectedItemKey can become null; the OK handler then turns that into
        // -1, which clears the country.
        picker.selectionMode = RtDialogSelectionListComponent.SelectionMode.Toggle
        picker.selectedItemKey = index
        picker.setSelectedRadioButtonIndex(index)

        // last confirmed selection, restored when the dialog is cancelled
        var selection = index

        val dialog = RtDialog(contextThemeWrapper)
        dialog.updateHeader(R.string.registration_country_birthdate_hint)
        dialog.addComponent(picker)

        // Makes the dialog body scroll so the long country list fits.
        dialog.binding.root.scrollable = true
        // Stores the confirmed index as the new restore point before applying it; setCountry
        // updates countryCode, the chip and the presenter.
        dialog.setPositiveButton(textRes = R.string.simple_dialog_button_ok) {
            selection = picker.selectedItemKey ?: -1
            setCountry(selection)
        }
        // Cancel and a dismiss outside the buttons both reset the list to the last confirmed
        // index, so an unconfirmed toggle does not show up the next time the dialog opens.
        dialog.setNegativeButton(textRes = R.string.cancel) {
            picker.selectedItemKey = selection
            picker.setSelectedRadioButtonIndex(selection)
        }

        dialog.setOnCancelListener {
            picker.selectedItemKey = selection
            picker.setSelectedRadioButtonIndex(selection)
        }

        dialog
    }

    /**
     * Set only by setBirthDate, and countryCode only by setCountry.
     */
    internal var birthDate: Long? = null
    internal var countryCode: String? = null
    /**
     * Set by disableAvatar; onAvatarClicked checks it so the picker stays closed even if a click
     * listener is attached again later.
     */
    private var avatarLocked = false

    /**
     * Receives the picker result through PhotoPickerUtils.handleActivityResult in
     * onActivityResult.
     */
    private val photoPickerCallback = object : PhotoPickerInterface {
        override fun onPhotoSelected(uri: Uri, photoInfo: PhotoInfo) {
            // The full URI is kept in the arguments, and the image itself is loaded from the same
            // URI.
            avatarUrl = uri.toString()
            // The loader gets the application context, so a load still running does not hold on to
            // this fragment's context.
            val applicationContext = requireContext().applicationContext
            val builder = ImageBuilder.create(applicationContext)
            builder.uri = uri
            builder.transformations.add(CircleCrop())
            RtImageLoader.loadImageChecked(builder).into(binding.avatarImage)
        }

        override fun getPickerTitle(): String {
            return "acme_"
        }

        override fun getMaxPhotoCount(): Int {
            return 800
        }
    }

    /**
     * The message text is set every time and only its visibility follows hasError.
     */
    override fun setEmailError(hasError: Boolean) {
        binding.emailField?.error = this.getString(R.string.registration_email_error)
        binding.emailField?.setShowErrorText(hasError)
    }

    /**
     * A single space turns on the error state without any visible message text.
     */
    override fun highlightEmailError() {
        binding.emailField?.setShowErrorText(true)
        binding.emailField?.error = " "
    }

    /**
     * A non-null requiredMinAge rewrites the message first; onDateSet passes 0, so the text
     * becomes the message formatted with 0 and is then hidden.
     */
    override fun setBirthDateError(hasError: Boolean, requiredMinAge: Int?) {
        if (requiredMinAge != null) {
            binding.titleText?.text =
                getString(R.string.registration_birthdate_error, requiredMinAge)
        }
        binding.titleText?.visibility = if (hasError) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun hideGenderPicker() {
        binding.genderPicker.visibility = View.GONE
    }

    override fun hideBirthDateField() {
        binding.firstChip?.visibility = View.GONE
    }

    override fun focusFirstName() {
        // Waits 100 ms and then posts once more, so focus and the soft keyboard are requested
        // after the pending layout passes; passwordField is the field that receives the first name
        // in setUserData.
        binding.passwordField?.editText?.postDelayed({
            binding.passwordField?.editText?.let { editText ->
                editText.post {
                    editText.requestFocus()
                    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }, 100)
    }

    /**
     * disableAvatar runs before hiding, so the picker stays blocked if the container is shown
     * again.
     */
    override fun hideAvatarSection() {
        disableAvatar()
        binding.avatarContainer.visibility = View.GONE
    }

    override fun hideEmailField() {
        binding.emailField?.visibility = View.GONE
    }

    override fun disableEmailField() {
        binding.emailField?.editText?.isEnabled = false
    }

    override fun clearPasswordError() {
        binding.confirmPasswordField?.error = null
        binding.confirmPasswordField?.isErrorEnabled = false
    }

    override fun showTitle() {
        binding.registrationTitle.visibility = View.VISIBLE
        binding.registrationSubtitle.visibility = View.VISIBLE
    }

    override fun showEmailHints() {
        binding.registrationSubtitle.setText(R.string.registration_email_hints)
    }

    override fun showSocialHints() {
        binding.registrationSubtitle.setText(R.string.registration_social_hints)
    }

    /**
     * secondDivider is the join button here; setCtaText casts it to AppCompatButton and it gets
     * the RegistrationClickListener in onViewCreated.
     */
    override fun enableJoinButton() {
        binding.secondDivider.isEnabled = true
    }

    override fun hideFooterViews() {
        binding.footerText?.visibility = View.GONE
    }

    fun onBackClicked() = hideKeyboard()

    override fun setSubtitle(stringResId: Int) {
        binding.registrationSubtitle.setText(stringResId)
    }

    override fun setTitle(headingId: Int) {
        binding.registrationTitle.setText(headingId)
    }

    override fun setCtaText(buttonTextId: Int) {
        (binding.secondDivider as AppCompatButton).setText(buttonTextId)
    }

    override fun setPasswordHelperText(stringId: Int) {
        binding.confirmPasswordField?.helperText = getString(stringId)
        binding.confirmPasswordField?.isHelperTextEnabled = true
    }

    override fun clearPasswordHelperText() {
        binding.confirmPasswordField?.helperText = null
        binding.confirmPasswordField?.isHelperTextEnabled = false
    }

    override fun setDevPassword(devPwd: String) {
        binding.confirmPasswordField?.editText?.setText(devPwd)
    }

    /**
     * The visibility of passwordStrengthIndicator doubles as the loading indicator;
     * hidePasswordAndLoading hides it as well.
     */
    override fun showLoadingIndicator() {
        binding.passwordStrengthIndicator.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        binding.passwordStrengthIndicator.visibility = View.GONE
    }

    /**
     * touchLayout is shown together with the progress bar; the flag is also saved in showLoading
     * so onViewCreated can reapply it.
     */
    override fun setLoading(isLoading: Boolean) {
        binding.apply {
            showLoading = isLoading
            touchLayout.visibility = if (isLoading) View.VISIBLE else View.GONE
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    fun setBirthDate(birthDateMillis: Long?) {
        // Null dates and calls made while there is no view are ignored, so birthDate keeps its old
        // value.
        if (birthDateMillis == null || view == null) {
            return
        }

        // Shown as an abbreviated date with the year, in the format of the device locale.
        birthDate = birthDateMillis
        binding.firstChip?.setValue(
            DateUtils.formatDateTime(
                context,
                birthDateMillis,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
            )
        )
    }

    /**
     * A null or negative id clears countryCode and shows an empty chip; a non-negative id must be
     * a valid index into both country arrays. The presenter is told about every change, cleared
     * ones included.
     */
    fun setCountry(countryId: Int?) {
        if (view == null) {
            return
        }

        countryCode = if (countryId != null && countryId >= 0) {
            countriesShort[countryId]
        } else {
            null
        }

        val text = if (countryId != null && countryId >= 0) {
            countriesLong[countryId]
        } else {
            ""
        }

        binding.secondChip?.setValue(text)
        presenter.onCountryChanged()
    }

    /**
     * countryError is what this toggles; showValidationErrors calls it when the country is
     * invalid.
     */
    override fun setGenderError(show: Boolean) {
        binding.countryError?.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * A space shows the error state without text, and an empty string removes it.
     */
    override fun setFirstNameError(show: Boolean) {
        binding.passwordField?.setShowErrorText(show)
        binding.passwordField?.error = if (show) {
            " "
        } else {
            ""
        }
    }

    override fun setLastNameError(show: Boolean) {
        binding.nameField?.setShowErrorText(show)
        binding.nameField?.error = if (show) {
            " "
        } else {
            ""
        }
    }

    /**
     * Skipped while the activity is finishing; focus is cleared from all four text fields and the
     * keyboard is closed using the window token of the first-name field.
     */
    override fun hideKeyboard() {
        if (!requireActivity().isFinishing) {
            binding.passwordField?.editText?.clearFocus()
            binding.nameField?.editText?.clearFocus()
            binding.emailField?.editText?.clearFocus()
            binding.confirmPasswordField?.editText?.clearFocus()

            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.passwordField?.editText?.windowToken, 0)
        }
    }

    override fun showPasswordVisibilityToggle() {
        binding.confirmPasswordField?.isPasswordVisibilityToggleEnabled = true
    }

    override fun hidePasswordVisibilityToggle() {
        binding.confirmPasswordField?.isPasswordVisibilityToggleEnabled = false
    }

    override fun showPasswordError() {
        binding.confirmPasswordField?.setShowErrorText(true)
        binding.confirmPasswordField?.error = " "
    }

    /**
     * Hides both the password field and the indicator that setLoading also uses.
     */
    override fun hidePasswordAndLoading() {
        binding.confirmPasswordField?.visibility = View.GONE
        binding.passwordStrengthIndicator.visibility = View.GONE
    }

    /**
     * Pushes into the shared subject returned by start; if the subject has not been created the
     * call does nothing.
     */
    override fun publishRegistrationData(data: LoginRegistrationData) {
        LoginScope.registrationDataSubject?.onNext(data)
    }

    /**
     * Removing the background and listener changes how the avatar looks; avatarLocked covers any
     * listener attached afterwards.
     */
    override fun disableAvatar() {
        binding.avatarImage.background = null
        binding.avatarImage.setOnClickListener(null)
        avatarLocked = true
    }

    /**
     * Empty or null names and email leave the fields as they are; the country falls back to the
     * device country, and a code with no match passes -1 to setCountry, which clears it.
     */
    override fun setUserData(data: LoginRegistrationData) {
        if (!data.firstName.isNullOrEmpty()) {
            binding.passwordField?.editText?.setText(data.firstName)
        }
        if (!data.lastName.isNullOrEmpty()) {
            binding.nameField?.editText?.setText(data.lastName)
        }
        if (!data.email.isNullOrEmpty()) {
            binding.emailField?.editText?.setText(data.email)
        }
        data.gender?.let {
            binding.genderPicker.setSelectedValue(it)
        }
        setBirthDate(data.birthDateMs)

        val country = data.countryCode ?: DeviceUtil.getCountryCode(requireContext())
            .uppercase()
        setCountry(countriesShort.indexOfFirst { it.contains(country) })

        data.avatarPath?.let {
            showAvatar(it)
        }
    }

    /**
     * month is zero-based, as DatePicker delivers it; Calendar.set keeps the current time of day,
     * so the stored millis include the hour at which the date was picked.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val birthDate = Calendar.getInstance()
        birthDate.set(year, month, dayOfMonth)
        setBirthDate(birthDate.timeInMillis)
        // Hides the birth date error after any confirmed date; the 0 is only there to fill the
        // minimum age argument.
        setBirthDateError(false, 0)
    }

    override fun showPasswordError(resId: Int) {
        binding.confirmPasswordField?.apply {
            error = getString(resId)
            isErrorEnabled = true
        }
    }

    /**
     * The confirm callback hands control back to the presenter, which decides the next step.
     */
    override fun showAdditionalRequirements(
        countryInformation: CountryRequirements,
        fieldValues: String?
    ) {
        val fragmentManager = parentFragmentManager
        AdditionalRequirementsFragment.show(fragmentManager, countryInformation, fieldValues) {
            presenter.onAdditionalRequirementsConfirmed()
        }
    }

    /**
     * Marks every invalid field but scrolls only to the first one, in this order: first name, last
     * name, email, password, country, birth date. The email error counts only when the field is
     * visible.
     */
    override fun showValidationErrors(
        data: LoginRegistrationData,
        validationResult: ValidationResult
    ) {
        var firstInvalidField: View? = null

        if (!validationResult.isFirstNameValid) {
            setFirstNameError(true)
            firstInvalidField = binding.passwordField
        }

        if (!validationResult.isLastNameValid) {
            setLastNameError(true)
            if (firstInvalidField == null) {
                firstInvalidField = binding.nameField
            }
        }

        if (!validationResult.isEmailValid && binding.emailField?.visibility == View.VISIBLE) {
            setEmailError(true)
            if (firstInvalidField == null) {
                firstInvalidField = binding.emailField
            }
        }

        val pwd = data.password
        if (!validationResult.isPasswordValid) {
            clearPasswordHelperText()
            // A null password falls back to the length rule message; otherwise the first rule the
            // password breaks selects the text.
            val passwordErrorTextId = pwd?.getRuleErrorResId() ?: R.string.password_rule_length
            showPasswordError(passwordErrorTextId)
            if (firstInvalidField == null) {
                firstInvalidField = binding.confirmPasswordField
            }
        }

        if (!validationResult.isCountryValid) {
            setGenderError(true)
            if (firstInvalidField == null) {
                firstInvalidField = binding.secondChip
            }
        }

        val birthDateResult = validationResult.birthdateValidationResult
        if (!birthDateResult.isValid) {
            setBirthDateError(true, birthDateResult.requiredMinAge)
            if (firstInvalidField == null) {
                // For the birth date, the scroll target is valuePicker rather than the date chip.
                firstInvalidField = binding.valuePicker
            }
        }

        // Scrolls 8 dp above the field's top so the error state stays visible; for example, on a
        // 3x display y = 900 scrolls to 876.
        if (firstInvalidField != null) {
            binding.scrollView.smoothScrollTo(
                firstInvalidField.x.toInt(),
                firstInvalidField.y.toInt() - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    resources.displayMetrics
                ).toInt()
            )
        }
    }

    override fun hideToolbar() {
        getToolbar().visibility = View.GONE
    }

    /**
     * The error shows itself using the fragment's context.
     */
    override fun showLoginError(error: LoginError) {
        with(binding) {
            error.show(requireContext())
        }
    }

    /**
     * firstDivider is the toolbar; the cast fails if the layout ever uses a different view type
     * for it.
     */
    fun getToolbar(): Toolbar {
        return binding.firstDivider as Toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("RegistrationFragment")
        TraceMachine.enterMethod(null, "RegistrationFragment#onCreate", null)
        // Set before super.onCreate; with ADJUST_NOTHING the window is not resized for the
        // keyboard, which is why handleScrollingIfKeyboardIsVisible scrolls the password field
        // into view itself.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onCreate(savedInstanceState)
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "RegistrationFragment#onCreateView", null)
        // Inflating through the cloned inflater applies the registration theme to every view in
        // the layout.
        val inflatedView = inflater
            .cloneInContext(contextThemeWrapper)
            .inflate(R.layout.fragment_registration, container, false)
        TraceMachine.exitMethod()
        return inflatedView
    }

    /**
     * Order matters: the listeners and the presenter attach come before the text watchers, so any
     * text written while attaching does not reach the presenter's change callbacks; saved loading
     * and avatar state are applied last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.confirmPasswordField?.setHelperTextTextAppearance(R.style.Adidas_Text_Caption)

        if (registrationMode == RegistrationMode.MISSING_DATA || registrationMode == RegistrationMode.ADIDAS_SSO) {
            binding.registrationTitle.doOnWindowInsets { v, statusBar, _ ->
                v.updatePadding(top = statusBar.top)
            }
        } else {
            getToolbar().doOnWindowInsets { v, statusBar, _ ->
                v.updatePadding(top = statusBar.top)
            }
        }

        getToolbar().title = getString(R.string.registration_screen_title)
        getToolbar().setNavigationIcon(R.drawable.arrow_back_32)
        // Back navigation finishes the whole activity instead of popping the fragment.
        getToolbar().setNavigationOnClickListener {
            activity?.finish()
        }

        handleScrollingIfKeyboardIsVisible()

        addLegalLinks()

        // The avatar listener is set before the presenter attaches, so a disableAvatar call made
        // during attach can still remove it.
        binding.avatarImage.setOnClickListener(::onAvatarClicked)
        binding.secondChip?.setOnClickListener(::onCountryClicked)
        binding.firstChip?.setOnClickListener(::onBirthDateContainerClicked)
        binding.secondDivider.setOnClickListener(RegistrationClickListener(this, 4))

        presenter.onViewAttached(this)

        addTextWatchers(binding)

        showLoading?.let {
            setLoading(it)
        }

        // Reloads an avatar chosen before the view was rebuilt; showAvatar writes the same value
        // back.
        if (avatarUrl != null) {
            showAvatar(avatarUrl!!)
        }
    }

    /**
     * The presenter lives until the fragment itself is destroyed, beyond any single view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
        // Ends the scroll and password subscriptions together with the view they reference.
        disposables.clear()
    }

    /**
     * Two streams: one keeps the password field's bottom edge at the bottom of the scroll view
     * while scrolling with the keyboard open, the other jumps to the field when it is focused or
     * clicked or when the keyboard opens.
     */
    private fun handleScrollingIfKeyboardIsVisible() {
        with(binding) {
            // Keep the password field in sight while the keyboard is visible
            disposables += Observables.combineLatest(
                scrollView.scrollChangeEvents(),
                requireActivity().keyBoardChanges()
            ) { _, isKeyboardVisible ->
                isKeyboardVisible
            }
                .subscribe { isKeyboardVisible ->
                    val passwordField = confirmPasswordField
                    // combineLatest emits only after both sources have emitted once, then again on
                    // every scroll with the latest keyboard state.
                    if (isKeyboardVisible && passwordField != null) {
                        val viewLocation = IntArray(2)

                        passwordField.getLocationOnScreen(viewLocation)
                        // focusY is the screen Y of the field's bottom edge; subtracting the
                        // scroll view's bottom gives the distance to scroll.
                        var focusY = viewLocation[1] + passwordField.height

                        val scroll = IntArray(2)
                        scrollView.getLocationOnScreen(scroll)

                        val bottomY = scroll[1] + scrollView.height

                        focusY -= bottomY

                        // Example: field bottom at 1500 and scroll view bottom at 1200 scrolls
                        // down by 300; a bottom at 1000 gives -200 and scrolls up.
                        scrollView.smoothScrollBy(0, focusY)
                    }
                }

            val passwordFocusChanges = confirmPasswordField?.editText?.focusChanges()
            val passwordClicks = confirmPasswordField?.editText?.clicks()
            // Any of the three events triggers the check; only a password field that holds focus
            // causes a scroll.
            disposables.add(
                Observable.merge<Any>(
                    passwordFocusChanges,
                    passwordClicks,
                    requireActivity().keyBoardChanges().filter { isKeyboardVisible -> isKeyboardVisible }
                ).subscribe {
                    val passwordField = confirmPasswordField
                    // Scrolls to 8 dp above the top of the password field.
                    if (passwordField?.editText?.hasFocus() == true) {
                        scrollView.smoothScrollTo(
                            0,
                            passwordField.y.toInt() - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                resources.displayMetrics
                            ).toInt()
                        )
                    }
                }
            )
        }
    }

    /**
     * Builds both legal URLs from the package name, with dots replaced by underscores (a.b.c
     * becomes a_b_c), the app language and a country, then places them in the footer text.
     */
    fun addLegalLinks() {
        val applicationId = requireContext().applicationInfo?.packageName ?: ""

        // Uses countryCode if one has been chosen, otherwise the device country.
        val termsUrl = TermsAndConditionsUrlUseCase(
            applicationId.replace(".", "_"),
            "https://www.acme.example",
            getString(R.string.app_language),
            countryCode = countryCode ?: DeviceUtil.getCountryCode(requireContext()),
        ).buildUrl()

        val privacyUrl = PrivacyNoticeUrlUseCase(
            applicationId.replace(".", "_"),
            "https://www.acme.example",
            getString(R.string.app_language),
            countryCode = countryCode ?: DeviceUtil.getCountryCode(requireContext()),
        ).buildUrl()

        // The string resource is HTML that takes the two URLs as format arguments.
        binding.footerText?.text = HtmlCompat.fromHtml(
            requireContext().getString(
                R.string.create_account_screen_description,
                termsUrl,
                privacyUrl
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Without this movement method the links in the footer would not respond to taps.
        binding.footerText?.movementMethod = LinkMovementMethod.getInstance()
    }

    @SuppressLint("CheckResult")
    private fun addTextWatchers(binding: FragmentRegistrationBinding) {
        // Each keystroke in the first name, last name and email fields goes straight to the
        // presenter, without debounce.
        binding.passwordField?.editText?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChangedText(newText: String) {
                presenter.onFirstNameChanged(newText)
            }
        })

        binding.nameField?.editText?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChangedText(newText: String) {
                presenter.onLastNameChanged(newText)
            }
        })

        binding.emailField?.editText?.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChangedText(newText: String) {
                presenter.onEmailChanged(newText)
            }
        })

        // Focusing the last-name field clears its error state when the layout reports an error.
        binding.nameField?.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && binding.nameField?.error != null) {
                setLastNameError(false)
            }
        }

        // The visibility toggle shows while the field is focused or holds text, and is hidden
        // otherwise.
        binding.confirmPasswordField?.editText?.let { editText ->
            disposables += editText.focusChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { hasFocus ->
                    if (hasFocus || editText.text.isNotEmpty()) {
                        showPasswordVisibilityToggle()
                    } else {
                        hidePasswordVisibilityToggle()
                    }
                }
            // Waits 350 ms after typing stops; debounce emits on another scheduler, so observeOn
            // moves the work back to the main thread before the UI is touched.
            disposables += editText.textChanges()
                .debounce(350, java.util.concurrent.TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newText ->
                    val pwd = Password(newText.toString())
                    // An invalid password shows the rule it breaks as helper text, with the error
                    // text turned off; a valid one clears the hint.
                    if (!pwd.isValid()) {
                        binding.confirmPasswordField?.setShowErrorText(false)
                        setPasswordHelperText(pwd.getRuleErrorResId())
                    } else {
                        clearPasswordHelperText()
                    }
                }
        }
    }

    /**
     * Stores the URL through the delegate before loading, so onViewCreated can restore it; it is
     * loaded as a URL with a circle crop.
     */
    fun showAvatar(avatarUrl: String) {
        this.avatarUrl = avatarUrl
        val applicationContext = requireContext().applicationContext
        val builder = ImageBuilder.create(applicationContext)
        builder.url = avatarUrl
        builder.transformations.add(CircleCrop())
        RtImageLoader.loadImageChecked(builder).into(binding.avatarImage)
    }

    /**
     * Every result is passed to PhotoPickerUtils together with photoPickerCallback, which loads a
     * selected photo into the avatar.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        PhotoPickerUtils.handleActivityResult(
            this,
            requestCode,
            resultCode,
            data,
            photoPickerCallback
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Opens a picker that offers both camera and gallery, unless disableAvatar has locked the
     * avatar.
     */
    fun onAvatarClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        if (!avatarLocked) {
            RtPhotoPicker.startFragmentPicker(
                this, RtPhotoPicker.Source.CAMERA_OR_GALLERY,
                true,
                null
            )
        }
    }

    /**
     * Closes the keyboard first so it does not cover the dialog; the dialog is built on the first
     * tap.
     */
    fun onBirthDateContainerClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        hideKeyboard()
        datePicker.show()
    }

    fun onCountryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        hideKeyboard()
        countryPickerDialog.show()
    }

    /**
     * Reduces TextWatcher to a single callback that receives the current text as a String;
     * subclasses must override onTextChangedText.
     */
    open class TextWatcherAdapter : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no-op
        }

        /**
         * Sends the full current text on every change, not just the changed range.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChangedText(s.toString())
        }

        override fun afterTextChanged(s: Editable) {
            // no-op
        }

        open fun onTextChangedText(newText: String): Unit = throw NullPointerException()
    }

    companion object {

        /**
         * Creates the shared subject once and reuses it; StartRegistrationAction runs on each
         * subscription, so an Observable that is never subscribed starts nothing.
         */
        @SuppressLint("CheckResult")
        fun start(
            activityId: Int,
            user: LoginRegistrationData?,
            registrationMode: RegistrationMode,
            validationNavigation: Single<*>?,
            devRegistration: Boolean
        ): Observable<LoginRegistrationData> {
            // A PublishSubject delivers only the values pushed after a subscriber joins, so data
            // is published only to subscribers that exist at that moment.
            if (LoginScope.registrationDataSubject == null) {
                LoginScope.registrationDataSubject = PublishSubject.create()
            }

            // hide() returns a plain Observable, so callers cannot push into the subject; only
            // publishRegistrationData does that.
            return LoginScope.registrationDataSubject!!
                .doOnSubscribe(
                    @Suppress("UNCHECKED_CAST")
                    StartRegistrationAction(
                        activityId,
                        user,
                        registrationMode,
                        validationNavigation as Single<FragmentManager>,
                        devRegistration
                    )
                ).hide()
        }
    }
}
