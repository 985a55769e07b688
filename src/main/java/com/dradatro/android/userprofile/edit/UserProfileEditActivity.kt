/*
 * Runs the screen where a user edits their profile (names, email, gender, birth date, height,
 * weight, country and avatar) and acts as the view for UserProfileEditPresenter. The presenter is
 * found or created lazily in a holder fragment and is given any edit data restored from the
 * saved-state bundle. Input from pickers, dialogs, text fields and the spinner goes into
 * presenter.editData or presenter calls, and the presenter pushes values back through the update
 * and show methods. onCreate must restore savedEditData before attachView, the first touch of the
 * lazy presenter. Email confirmation and user refresh requests run off the main thread and report
 * on the presenter's view scheduler.
 */
package com.dradatro.android.userprofile.edit

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.DatePicker
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.constants.Gender
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.network.base.Utils
import com.dradatro.android.photopicker.PhotoInfo
import com.dradatro.android.photopicker.PhotoPickerInterface
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.photopicker.engine.PhotoPickerEngine
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.dialog.RtDialog
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment
import com.dradatro.android.ui.picker.dialog.SimpleDatePickerDialog
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment
import com.dradatro.android.ui.picker.dialog.height.RtDialogHeightComponent
import com.dradatro.android.ui.picker.dialog.weight.RtDialogWeightComponent
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.RtUserProfile
import com.dradatro.android.userprofile.adapter.CountrySpinnerAdapter
import com.dradatro.android.userprofile.databinding.ActivityUserProfileEditBinding
import com.dradatro.android.util.DeviceUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import unnamed.FieldFocusChangeListener

/**
 * One class serves as the contract view, the date listener, the height and weight callbacks, the
 * photo picker host and the email TextWatcher, so every input source feeds the same presenter.
 */
@Instrumented
class UserProfileEditActivity : AppCompatActivity(), UserProfileEditContract.View,
    DatePickerDialog.OnDateSetListener, WeightDialogFragment.Callbacks,
    HeightDialogFragment.Callbacks, PhotoPickerInterface, TextWatcher {

    /**
     * Holds the throttled confirmation-button subscription made in onCreate. Network requests go
     * into presenter.disposables instead.
     */
    private val disposables = CompositeDisposable()

    // the presenter is kept in a headless holder fragment
    private val presenter by lazy {
        val fragmentManager = supportFragmentManager
        var fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            fragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commit()
        }
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Presenters are stored in the fragment's map keyed by class, and the nullable cast yields
        // null when none is stored yet.
        var presenter = fragment.presenters[UserProfileEditPresenter::class.java] as UserProfileEditPresenter?
        if (presenter == null) {
            // The interactor gets the user repository and the country list passed in the intent,
            // or an empty string when the extra is absent.
            val interactor = UserProfileEditInteractor(
                this,
                UserServiceLocator.getUserRepo(),
                intent?.getStringExtra("creators_club_countries") ?: ""
            )
            // savedEditData is read only here, when a new presenter is built. If the holder
            // fragment already holds a presenter, that one is reused and this bundle is not passed
            // again.
            presenter = UserProfileEditPresenter(
                this,
                AndroidSchedulers.mainThread(),
                interactor,
                savedEditData
            )
            fragment.presenters[UserProfileEditPresenter::class.java] = presenter
        }
        presenter
    }
    private lateinit var binding: ActivityUserProfileEditBinding
    /**
     * Set in onCreate from the "editData" entry that onSaveInstanceState writes. It stays null on
     * a fresh start.
     */
    private var savedEditData: Bundle? = null
    /**
     * Built on first use in showDatePickerDialog and reused on later calls.
     */
    private var datePickerDialog: SimpleDatePickerDialog? = null
    /**
     * Both colors are loaded in onCreate and applied to the birth-date divider: normalColor in
     * updateBirthDate and errorColor in showBirthDateError.
     */
    private var normalColor: Int = 0
    private var errorColor: Int = 0
    /**
     * Short country names, index-aligned with the spinner's long names. Both lists have an empty
     * first entry, so position 0 means no country.
     */
    private var countryNames = mutableListOf<String>()

    /**
     * Only onTextChanged reacts to the email text. The other two TextWatcher hooks are left empty.
     */
    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Passed to PhotoPickerEngine.setup together with the prefix below whenever a picker result
     * arrives.
     */
    override fun getMaxPhotoSize(): Int = 400

    override fun getPhotoFilePrefix(): String = "avatar_"

    override fun hideEmailValidationError() {
        binding.emailLayout.isErrorEnabled = false
    }

    /**
     * Does nothing once the activity is finishing.
     */
    override fun hideKeyboard() {
        if (isFinishing) return

        // Clearing focus from all three fields lets their focus listeners see the focus loss
        // before the keyboard closes.
        binding.firstName.clearFocus()
        binding.lastName.clearFocus()
        binding.email.clearFocus()

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view in the window can provide the token, so the first-name field is used whatever
        // field had focus.
        imm.hideSoftInputFromWindow(binding.firstName.windowToken, 0)
    }

    override fun hideProgressBar() {
        // The progress bar stays visible for another 500 ms after it is asked to hide.
        Handler().postDelayed({
            binding.progressBar.visibility = View.GONE
        }, 500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker engine is configured with the "avatar_" prefix and 400 size limit before the
        // result is handed over, so the returned photo is handled with this screen's settings.
        PhotoPickerEngine.setup(getPhotoFilePrefix(), getMaxPhotoSize(), true)
        RtPhotoPicker.handleActivityResult(this, requestCode, resultCode, data) { uri, info ->
            onPhotoSelected(uri, info)
        }
    }

    fun onAvatarClicked(view: View) {
        // Clears focus first so a field being edited gets its focus-loss callback before the
        // picker opens.
        window.decorView.clearFocus()
        val title = getString(R.string.avatar_chooser_title)
        RtPhotoPicker.show(this, RtPhotoPicker.Source.CAMERA_OR_GALLERY, false, true, title)
    }

    /**
     * Turns the presenter's birth timestamp into year, zero-based month and day in the default
     * time zone. The current time is passed as the latest allowed date, so future dates can't be
     * picked.
     */
    fun onBirthDateContainerClicked(view: View) {
        presenter.view.hideKeyboard()
        val calendar = GregorianCalendar.getInstance()
        calendar.timeInMillis = presenter.getBirthDate()
        presenter.view.showDatePickerDialog(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            GregorianCalendar.getInstance()
        )
    }

    /**
     * The dialog opens at the stored height, shown as metric when editData.unit is 0. Confirming
     * sends the component's height to presenter.updateHeight, and cancelling changes nothing.
     */
    fun onHeightClicked(view: View) {
        val component = RtDialogHeightComponent(
            presenter.context,
            presenter.interactor.getUserHeight(presenter.editData.height),
            presenter.editData.unit == 0.toByte()
        )
        val dialog = RtDialog(presenter.context)
        dialog.title(R.string.height)
        dialog.addContent(component)
        dialog.positiveButton(R.string.rt_dialog_positive_button) {
            presenter.updateHeight(component.height)
        }
        dialog.negativeButton(R.string.rt_dialog_negative_button)
        dialog.show()
    }

    override fun onHeightCancelled() {
        presenter.setHeightDirty()
    }

    override fun onHeightUnitChanged() {
        // Maps the repository's distance system to the byte flag that onHeightClicked reads: 0 for
        // metric, 1 otherwise.
        presenter.editData.unit =
            if (presenter.userRepo.unitSystemDistance.invoke() == UnitSystemDistance.METRIC) 0.toByte() else 1.toByte()
    }

    /**
     * Works like onHeightClicked but reads editData.weightUnit, where 0 selects the metric
     * display.
     */
    fun onWeightClicked(view: View) {
        val component = RtDialogWeightComponent(
            presenter.context,
            presenter.interactor.getUserWeight(presenter.editData.weight),
            presenter.editData.weightUnit == 0
        )
        val dialog = RtDialog(presenter.context)
        dialog.title(R.string.weight)
        dialog.addContent(component)
        dialog.positiveButton(R.string.rt_dialog_positive_button) {
            presenter.updateWeight(component.weight)
        }
        dialog.negativeButton(R.string.rt_dialog_negative_button)
        dialog.show()
    }

    override fun onWeightCancelled() {
        presenter.setWeightDirty()
    }

    override fun onWeightUnitChanged(weight: Float) {
        // Stores the code of the repository's current weight system, the same field
        // onWeightClicked compares with 0. The weight argument is not used.
        presenter.editData.weightUnit = presenter.userRepo.unitSystemWeight.invoke().code
    }

    override fun onBackPressed() {
        // super is not called, so the presenter decides whether the screen closes.
        presenter.back()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing is opened here and closed by exitMethod at the end of onCreate.
        TraceMachine.startTracing("UserProfileEditActivity")
        TraceMachine.enterMethod(null, "UserProfileEditActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, and tablets keep any orientation.
        if (!DeviceUtil.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_profile_edit)
        setSupportActionBar(binding.root.findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.apply {
            y(R.string.profile_title)
            q(true)
        }

        normalColor = getColor(R.color.winter_wonderland_dark)
        errorColor = getColor(R.color.red)

        // The empty first entry matches the empty entry placed before the long names below,
        // keeping spinner positions equal to countryNames indexes.
        countryNames.add("")
        countryNames.addAll(resources.getStringArray(R.array.countries_short))

        val countryLongNames = listOf("").run {
            plus(resources.getStringArray(R.array.countries_long))
        }.toTypedArray()

        val adapter = CountrySpinnerAdapter(
            this,
            R.layout.view_spinner_country,
            countryLongNames
        )
        binding.countrySpinner.adapter = adapter

        // Gives the layout a reference to this activity, which is how the onXxxClicked(view)
        // methods can be reached from the layout.
        binding.setActivity(this)

        // Must run before presenter.attachView, because that line creates the lazy presenter,
        // which reads savedEditData.
        if (savedInstanceState != null) {
            savedEditData = savedInstanceState.getParcelable("editData")
        }

        presenter.attachView(this)

        // The three text fields share FieldFocusChangeListener with indexes 0, 1 and 2 for first
        // name, last name and email.
        binding.firstName.onFocusChangeListener = FieldFocusChangeListener(0, this)
        binding.lastName.onFocusChangeListener = FieldFocusChangeListener(1, this)
        binding.genderSelector.setOnGenderChangedListener { gender: Gender, checked: Boolean ->
            if (!checked) return@setOnGenderChangedListener
            presenter.editData.gender = gender.code
            presenter.onGenderChanged()
        }
        binding.email.onFocusChangeListener = FieldFocusChangeListener(2, this)

        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val country = countryNames[position]
                // the empty first entry stands for no selected country
                if (position == DEFAULT_INDEX && country.isBlank()) {
                    return
                }
                presenter.updateCountry(country)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Clearing the spinner selection sends an empty country to the presenter.
                presenter.updateCountry("")
            }
        }

        binding.email.addTextChangedListener(this)

        // The intent can ask for the email input to be focused immediately
        if (intent?.getBooleanExtra("focus_email_field", false) == true) {
            binding.email.run {
                requestFocus()
                // Puts the cursor after any existing text, or at 0 when the text is null.
                setSelection(text?.length ?: DEFAULT_INDEX)
            }
        }

        // throttleFirst passes the first tap and drops any further taps in the next second, so
        // quick repeat taps send one request.
        disposables.add(
            MediaRouterThemeHelper.s(binding.sendConfirmationEmailButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    // The request is added to the presenter's disposables and observed on its view
                    // scheduler, so either confirmation dialog is shown from that scheduler.
                    presenter.disposables.add(
                        presenter.interactor.sendConfirmationEmail()
                            .subscribeOn(Schedulers.b)
                            .observeOn(presenter.viewScheduler)
                            .subscribeBy(
                                onError = { presenter.view().showEmailConfirmationFailedDialog(it) },
                                onComplete = { presenter.view().showEmailConfirmationSentDialog() }
                            )
                    )
                }
        )
        TraceMachine.exitMethod()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The calendar uses the local time zone and is set to noon on the picked date, so the
        // instant stays on that local day. Picking 10 May, then taking off one minute, stores
        // 10 May 11:59 local time.
        val calendar = GregorianCalendar.getInstance()
        // month is zero-based, as the picker delivers it and as Calendar.set expects.
        calendar.set(year, month, dayOfMonth, 12, 0, 0)
        calendar.add(Calendar.MINUTE, -1)
        presenter.editData.birthday = calendar.timeInMillis
        presenter.onBirthDateChanged()
    }

    override fun onDestroy() {
        // The view is detached and the presenter destroyed before super.onDestroy. The activity's
        // own subscription container is then handled with a().
        presenter.onViewDetached()
        presenter.destroy()
        disposables.a()
        super.onDestroy()
    }

    override fun onHeightSelected(heightInCm: Float) {
        presenter.updateHeight(heightInCm)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so it gets the same
            // presenter.back() handling as the back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPhotoSelected(photoUri: Uri?, info: PhotoInfo) {
        // A null uri leaves the avatar and editData unchanged.
        if (photoUri != null) {
            val builder = ImageBuilder(binding.avatar.context)
            builder.transformations.add(CircleCrop())
            builder.uri = photoUri
            RtImageLoader.loadImage(builder).into(binding.avatar)
            // Stores the local path of the picked uri, not a remote address. updateAvatar resolves
            // its argument through Utils.resolveUrl before loading it.
            presenter.editData.avatarUrl = photoUri.path
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The user is fetched again on every resume, and errors are ignored. On success the
        // confirmation banner is refreshed from interactor.isEmailConfirmed().
        presenter.disposables.add(
            presenter.interactor.requestUsersMe()
                .subscribeOn(Schedulers.b)
                .observeOn(presenter.viewScheduler)
                .subscribeBy(
                    onError = { },
                    onComplete = {
                        presenter.view().updateEmailConfirmedState(presenter.interactor.isEmailConfirmed())
                    }
                )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Folds the presenter's saved-state items into one Bundle, each bundler writing its value
        // under its key. For example, two items give a bundle with two keys, stored as "editData"
        // and read back in onCreate.
        outState.putParcelable("editData", presenter.savedState.fold(Bundle()) { acc, item ->
            item.bundler.putState(acc, item.key, item.value)
            acc
        })
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Reports activity start and stop to the application-state monitor of the tracing library.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let {
            // The email counts as confirmed when it still equals the stored address or the stored
            // address is confirmed. For example, typing a new address on an unconfirmed account
            // gives false, which shows the confirmation container.
            val emailConfirmed = !presenter.interactor.hasUserChangedEmailAddress(it.toString()) ||
                    presenter.interactor.isEmailConfirmed()
            presenter.view().updateEmailConfirmedState(emailConfirmed)
            // Any validation error is cleared on each keystroke.
            presenter.view().hideEmailValidationError()
        }
    }

    override fun onWeightSelected(weightInKg: Float) {
        presenter.updateWeight(weightInKg)
    }

    override fun showBirthDateError(error: String) {
        binding.apply {
            birthDateError.text = error
            birthDateError.visibility = View.VISIBLE
            birthDateDivider.setBackgroundColor(errorColor)
        }
    }

    override fun showContinueEditingOrDismissDialog(@StringRes errorId: Int) {
        // The dialog can't be cancelled, so the user must pick a button. Continue editing only
        // closes the dialog, and Dismiss finishes the activity.
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(errorId)
            .setPositiveButton(R.string.continue_editing) { dialog, _ ->
                presenter.view.dismissDialog(dialog)
            }
            .setNegativeButton(R.string.dismiss) { dialog, _ ->
                presenter.view.finish()
                dialog.dismiss()
            }
            .show()
    }

    override fun showCreatorsClubCountrySwitchDialog() {
        AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle(R.string.user_profile_dialog_creators_club_country_switch_title)
            .setMessage(R.string.user_profile_dialog_creators_club_country_switch_description)
            .setPositiveButton(R.string.user_profile_dialog_creators_club_country_switch_confirm) { _, _ ->
                presenter.countrySwitchConfirmed = true
                presenter.back()
            }
            .setNegativeButton(R.string.user_profile_dialog_creators_club_country_switch_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Lets the presenter close a dialog through the view contract.
     */
    override fun dismissDialog(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    override fun showDatePickerDialog(
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        maxDate: Calendar
    ) {
        // maxDate is applied only when the dialog is first built. Later calls reuse the dialog and
        // only move it to the given date.
        if (datePickerDialog == null) {
            val date = GregorianCalendar.getInstance()
            val dialog = SimpleDatePickerDialog(
                this,
                this,
                date,
                R.string.profile_birthdate
            )
            dialog.picker.maxDate = maxDate.timeInMillis
            datePickerDialog = dialog
        }
        datePickerDialog?.picker?.updateDate(year, monthOfYear, dayOfMonth)
        datePickerDialog?.show()
    }

    override fun showEmailAlreadyInUseError() {
        binding.emailLayout.apply {
            isErrorEnabled = true
            error = getString(R.string.profile_email_address_not_available)
        }

        // The confirmation container is hidden while the address is rejected, and the blocking
        // continue-or-dismiss dialog follows.
        binding.emailConfirmationContainer.visibility = View.GONE
        showContinueEditingOrDismissDialog(R.string.profile_email_address_not_available)
    }

    override fun showEmailConfirmationFailedDialog(throwable: Throwable?) {
        // Results can arrive after the screen started closing, so no dialog is shown on a
        // finishing or destroyed activity.
        if (!isFinishing && !this.isDestroyed) {
            RtUserProfile.show(this)
        }
    }

    override fun showEmailConfirmationSentDialog() {
        if (!isFinishing && !this.isDestroyed) {
            RtUserProfile.showEmailConfirmationSentDialog(this)
        }
    }

    override fun showEmailValidationError(errorId: Int) {
        binding.emailLayout.apply {
            isErrorEnabled = true
            error = getString(errorId)
        }
    }

    override fun showProgressBar() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun updateAvatar(avatarUrl: String?) {
        val builder = ImageBuilder(binding.avatar.context)
        builder.transformations.add(CircleCrop())
        // A null address gives a null url. Otherwise it is resolved against the app context before
        // loading.
        builder.url = avatarUrl?.let { Utils.resolveUrl(builder.appContext, it) }
        RtImageLoader.loadImage(builder).into(binding.avatar)
    }

    override fun updateBirthDate(timestamp: Long?) {
        // A timestamp formats with year, date and abbreviated month, and null leaves the text
        // empty. Either way any earlier birth-date error is cleared and the divider goes back to
        // normalColor.
        binding.birthDateLabel.setTextColor(getColor(R.color.text_secondary_light))

        var date = ""
        if (timestamp != null) {
            date = DateUtils.formatDateTime(
                this,
                timestamp,
                DateUtils.FORMAT_SHOW_YEAR or
                        DateUtils.FORMAT_SHOW_DATE or
                        DateUtils.FORMAT_ABBREV_MONTH
            ) ?: ""
        }

        binding.apply {
            birthDate.text = date
            birthDateError.visibility = View.GONE
            birthDateDivider.setBackgroundColor(normalColor)
        }
    }

    /**
     * A null or unknown country keeps index 0, the empty entry. A known one is looked up by its
     * position among the distinct short names.
     */
    override fun updateCountry(country: String?) {
        var index = DEFAULT_INDEX

        if (country != null) {
            val countrySet = countryNames.toSet()
            if (countrySet.contains(country)) {
                index = countrySet.indexOf(country)
            }
        }

        if (index >= 0) {
            binding.countryError.visibility = View.GONE

            // Moves the spinner to the matching long name, since both lists share the same
            // offsets.
            binding.countrySpinner.setSelection(index)
        } else {
            binding.countryError.visibility = View.VISIBLE
        }
    }

    override fun updateEmail(email: String?) {
        binding.email.setText(email)
    }

    override fun updateEmailConfirmedState(showEmailConfirmation: Boolean) {
        // The container is shown when the argument is false, that is, when the email is not
        // confirmed.
        binding.emailConfirmationContainer.visibility = if (!showEmailConfirmation) View.VISIBLE else View.GONE
    }

    override fun updateFirstName(firstName: String?, firstNameError: Boolean) {
        // The text passes through ResultsUtils.dropEmojis before it is shown. The error flag only
        // toggles the layout's error display, and no message is set here.
        binding.firstName.setText(ResultsUtils.dropEmojis(firstName))
        binding.firstNameLayout.apply {
            isErrorEnabled = firstNameError
        }
    }

    override fun updateGender(gender: Gender) {
        binding.genderSelector.setSelectedValue(gender)
    }

    override fun updateHeight(height: String?) {
        binding.height.setText(height)
    }

    override fun updateLastName(lastName: String?, lastNameError: Boolean) {
        // Same handling as updateFirstName, applied to the last-name field.
        binding.lastName.setText(ResultsUtils.dropEmojis(lastName))
        binding.lastNameLayout.apply {
            isErrorEnabled = lastNameError
        }
    }

    override fun updateWeight(weight: String?) {
        binding.weight.setText(weight)
    }


    companion object {
        /**
         * Spinner position of the empty "no country" entry, also used as the cursor fallback for a
         * null email text.
         */
        private const val DEFAULT_INDEX = 0
    }

}
