/*
 * Backs a profile edit screen: the stored profile is read from the user repository once, into an
 * initial snapshot and an editable copy. The form is published through viewStateFlow, and one-shot
 * navigation and error signals go through eventFlow. Each edit handler writes into
 * editedProfileData and then calls applyUpdatedValue, which patches just the matching field of the
 * current Success state. onEditingFinished runs an ordered chain of checks that stops at the first
 * one that fails and emits an event for it. The legal-prompt callbacks set a flag and re-run that
 * chain. Field updates are ignored while the state is Saving, and the save's exception handler
 * restores Success.
 */
package com.dradatro.android.userprofile.features.edit.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UnitSystemDistance
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.util.UserDataValidators
import com.dradatro.android.userprofile.data.EditProfileData
import com.dradatro.android.userprofile.data.MetricUnit
import com.dradatro.android.userprofile.features.edit.errors.CountryChangeError
import com.dradatro.android.userprofile.features.edit.errors.EditProfileError
import com.dradatro.android.userprofile.mapper.UserDataUiMapper
import com.dradatro.android.userprofile.repo.remote.RemoteProfileRepo
import com.dradatro.android.userprofile.tracking.ProfileTracker
import com.dradatro.android.userprofile.usecases.EditDataComparisonUseCase
import com.dradatro.android.userprofile.usecases.EditUserDataValidationUseCase
import com.dradatro.android.userprofile.usecases.IsCountryChangeAllowedUseCase
import com.dradatro.android.userprofile.usecases.IsMembershipCountryUseCase
import com.dradatro.android.userprofile.usecases.IsMembershipLiteCountryUseCase
import com.dradatro.android.userprofile.usecases.UpdateUserDataUseCase
import com.dradatro.android.userprofile.usecases.ValidateBirthdayUseCase
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import com.dradatro.android.util.toDisplayText
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The two tracking strings are passed unchanged to the profile tracker, both for the
 * background-image click and for the final edit event.
 */
class UserProfileEditViewModel(
    private val uiMapper: UserDataUiMapper,
    connectionStateMonitor: ConnectionStateMonitor,
    private val profileTracker: ProfileTracker,
    private val isMembershipCountryUseCase: IsMembershipCountryUseCase,
    private val isMembershipLiteCountryUseCase: IsMembershipLiteCountryUseCase,
    private val trackingOrigin: String,
    private val trackingReferrer: String
) : ViewModel() {

    /**
     * This repository is the source of the initial snapshot, and onEditingFinished also reads it
     * for the stored country in step 4.
     */
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    private val connectivityReceiver: ConnectivityReceiver = connectionStateMonitor

    /**
     * The use cases are built here from the same repository instance, so the comparison and
     * validation steps read the same stored values as the snapshot did.
     */
    private val updateUserDataUseCase = UpdateUserDataUseCase(userRepo, RemoteProfileRepo())
    private val editUserDataValidationUseCase = EditUserDataValidationUseCase(userRepo)
    private val editDataComparisonUseCase = EditDataComparisonUseCase(userRepo)
    private val validateBirthdayUseCase = ValidateBirthdayUseCase()
    /**
     * onCountryChanged reaches through this object to its membershipCountryUseCase and decides the
     * country change itself.
     */
    private val isCountryChangeAllowedUseCase: IsCountryChangeAllowedUseCase =
        IsCountryChangeAllowedUseCase(isMembershipCountryUseCase)

    /**
     * All three flags start false, and each callback replaces the whole value with copy(), so a
     * flag stays set until another callback overwrites it.
     */
    internal var legalPromptChecks = EditDataLegalPromptChecks(false, false, false)
    /**
     * This holds the profile as loaded; at save time it is passed as currentUserData and to the
     * tracker as the "before" values.
     */
    private val initialProfileData: EditProfileData
    /**
     * Every edit handler mutates this object's fields in place, and the UI model is derived from
     * it.
     */
    internal var editedProfileData: EditProfileData
    /**
     * The state starts at Loading but is replaced by Success in init, so collectors usually see
     * Success first; Saving exists only during a save.
     */
    internal val viewStateFlow = MutableStateFlow<EditProfileViewState>(EditProfileViewState.Loading)
    /**
     * There is no replay, so an event emitted while nothing collects is lost; tryEmit never
     * suspends, and if the single buffer slot is still full it returns false and the event is
     * dropped.
     */
    internal val eventFlow = MutableSharedFlow<EditProfileEvent>(extraBufferCapacity = 1)

    /**
     * The two exception handlers are properties declared below this block, so they are still
     * uninitialised while it runs; nothing here may launch a coroutine that uses them.
     */
    init {
        val heightUnit = userRepo.unitSystem()
        // DEFAULT and METRIC both map to METRIC, and every other distance system maps to IMPERIAL;
        // for example, a user who never picked a system edits in metric.
        val metricUnit = if (heightUnit == UnitSystemDistance.DEFAULT || heightUnit == UnitSystemDistance.METRIC) {
            MetricUnit.METRIC
        } else {
            MetricUnit.IMPERIAL
        }
        initialProfileData = EditProfileData(
            firstName = userRepo.firstName(),
            lastName = userRepo.lastName(),
            email = userRepo.email(),
            avatarUrl = userRepo.avatarUrl(),
            biographyText = userRepo.biography(),
            gender = userRepo.gender().code,
            backgroundImage = userRepo.backgroundImageUrl(),
            countryCode = userRepo.countryCode(),
            height = userRepo.height(),
            heightUnit = userRepo.unitSystem().code,
            weight = userRepo.weight(),
            weightUnit = userRepo.unitSystemWeight().code,
            birthday = userRepo.birthdate().timeInMillis,
            metricUnit = metricUnit,
            isDefaultWeight = userRepo.isDefaultWeight(),
            isDefaultHeight = userRepo.isDefaultHeight()
        )
        // From here on edits go to editedProfileData, while initialProfileData keeps the loaded
        // values for the save and the tracking.
        editedProfileData = initialProfileData.copy()
        // The first full UI model is built from the editable copy, which at this point matches the
        // stored profile.
        viewStateFlow.value = EditProfileViewState.Success(createUiModel())
    }

    /**
     * This handler is used only by validateBirthday, so a failed background age check leaves the
     * screen unchanged.
     */
    private val silentExceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures of the birthday validation are ignored.
        }
    }

    /**
     * Runs in a coroutine so the tracking call completes before the click event is emitted.
     */
    fun onBackgroundImageClicked() {
        viewModelScope.launch {
            profileTracker.trackClickEditBackgroundProfile(trackingOrigin)
            eventFlow.tryEmit(EditProfileEvent.BackgroundImageClicked)
        }
    }

    fun onAvatarClicked() {
        eventFlow.tryEmit(EditProfileEvent.AvatarClicked)
    }

    fun onFirstNameChanged(firstName: String) {
        editedProfileData.firstName = firstName
        applyUpdatedValue(UpdatedValue.FIRST_NAME)
    }

    fun onLastNameChanged(lastName: String) {
        editedProfileData.lastName = lastName
        applyUpdatedValue(UpdatedValue.LAST_NAME)
    }

    /**
     * The picker receives a fresh Calendar, so changes the picker makes to it do not touch
     * editedProfileData.
     */
    fun onBirthdayClicked() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = editedProfileData.birthday
        eventFlow.tryEmit(EditProfileEvent.BirthdayPickerClicked(calendar))
    }

    /**
     * The month follows Calendar numbering, which starts at zero (0 means January).
     */
    fun onBirthdaySelected(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = editedProfileData.birthday
        // set(year, month, day) changes only the date fields, so the time of day of the previous
        // birthday stays. For example, 1990-05-12 14:00 picked as 1991-02-03 becomes 1991-02-03
        // 14:00.
        calendar.set(year, month, dayOfMonth)
        editedProfileData.birthday = calendar.timeInMillis
        applyUpdatedValue(UpdatedValue.BIRTHDAY)
        // This runs after the BIRTHDAY update, which clears isAgeRestricted, so the asynchronous
        // check can raise the flag again for the new date.
        validateBirthday()
    }

    fun onHeightClicked() {
        val height = editedProfileData.height
        // A null or zero height is replaced by the gender-based default, so the picker always
        // opens on a positive value.
        val userHeight = if (height != null && height != 0f) height else UserDataUiMapper.defaultHeight(editedProfileData.gender)
        eventFlow.tryEmit(EditProfileEvent.HeightPickerClicked(userHeight, editedProfileData.metricUnit == MetricUnit.METRIC))
    }

    fun onWeightClicked() {
        val weight = editedProfileData.weight
        val userWeight = if (weight != null && weight != 0f) weight else UserDataUiMapper.defaultWeight(editedProfileData.gender)
        // The second argument is true only when the weight unit code is 0. The height picker, by
        // contrast, takes its flag from metricUnit.
        eventFlow.tryEmit(EditProfileEvent.WeightPickerClicked(userWeight, editedProfileData.weightUnit == 0))
    }

    /**
     * Setting the flag and re-running the chain lets step 3 pass, so the flow continues from step
     * 4.
     */
    fun onTermsOfServiceAccepted() {
        legalPromptChecks = legalPromptChecks.copy(termsAndConditionsAccepted = true)
        onEditingFinished()
    }

    /**
     * Only the flag is cleared, and the chain is not re-run, so nothing is saved.
     */
    fun onTermsOfServiceNotAccepted() {
        legalPromptChecks = legalPromptChecks.copy(termsAndConditionsAccepted = false)
    }

    /**
     * Re-running the chain with this flag set lets step 4 pass on the next attempt.
     */
    fun onMembershipCountrySwitchConfirmed() {
        legalPromptChecks = legalPromptChecks.copy(membershipCountrySwitchConfirmed = true)
        onEditingFinished()
    }

    /**
     * A null or blank code leaves the country unchanged, but the birthday is still revalidated at
     * the end.
     */
    fun onCountryChanged(countryCode: String?) {
        val oldCountryCode: String = editedProfileData.countryCode

        if (!countryCode.isNullOrBlank()) {
            // The result depends only on whether each of the two codes is a membership country.
            // Two codes with the same status are allowed; a change between statuses is forbidden
            // in either direction.
            val countryChangeResult = if (oldCountryCode == countryCode) {
                IsCountryChangeAllowedUseCase.CountryChangeResult.NO_COUNTRY_CHANGE_DETECTED
            } else {
                val membershipCountryUseCase = isCountryChangeAllowedUseCase.membershipCountryUseCase
                val isSourceMembershipCountry = membershipCountryUseCase.isMembershipCountry(oldCountryCode)
                val isDestinationMembershipCountry = membershipCountryUseCase.isMembershipCountry(countryCode)
                if (isSourceMembershipCountry == isDestinationMembershipCountry) {
                    IsCountryChangeAllowedUseCase.CountryChangeResult.COUNTRY_CHANGE_ALLOWED
                } else if (isSourceMembershipCountry && !isDestinationMembershipCountry) {
                    IsCountryChangeAllowedUseCase.CountryChangeResult.CHANGE_FROM_ADICLUB_TO_NON_ADICLUB_COUNTRY_FORBIDDEN
                } else {
                    IsCountryChangeAllowedUseCase.CountryChangeResult.CHANGE_FROM_NON_ADICLUB_TO_ADICLUB_COUNTRY_FORBIDDEN
                }
            }
            // In both forbidden cases editedProfileData keeps the old country, and the UI receives
            // the old and new codes together with an error type.
            when (countryChangeResult) {
                IsCountryChangeAllowedUseCase.CountryChangeResult.CHANGE_FROM_ADICLUB_TO_NON_ADICLUB_COUNTRY_FORBIDDEN -> {
                    profileTracker.trackCountryChange(
                        ProfileTracker.TrackCountryChangeResult.SwitchToNonAdiClubCountryForbidden(
                            oldCountryCode,
                            countryCode
                        )
                    )
                    eventFlow.tryEmit(
                        EditProfileEvent.CountryChangeNotPermitted(
                            oldCountryCode,
                            countryCode,
                            CountryChangeError.CHANGE_TO_NON_ADICLUB_COUNTRY_NOT_PERMITTED
                        )
                    )
                }

                IsCountryChangeAllowedUseCase.CountryChangeResult.CHANGE_FROM_NON_ADICLUB_TO_ADICLUB_COUNTRY_FORBIDDEN -> {
                    profileTracker.trackCountryChange(
                        ProfileTracker.TrackCountryChangeResult.SwitchToAdiClubCountryForbidden(
                            oldCountryCode,
                            countryCode
                        )
                    )
                    eventFlow.tryEmit(
                        EditProfileEvent.CountryChangeNotPermitted(
                            oldCountryCode,
                            countryCode,
                            CountryChangeError.CHANGE_TO_ADICLUB_COUNTRY_NOT_PERMITTED
                        )
                    )
                }

                // Only an allowed change is written back, and updating the COUNTRY field also
                // clears any age-restriction flag shown earlier.
                IsCountryChangeAllowedUseCase.CountryChangeResult.COUNTRY_CHANGE_ALLOWED -> {
                    editedProfileData.countryCode = countryCode
                    applyUpdatedValue(UpdatedValue.COUNTRY)
                }

                IsCountryChangeAllowedUseCase.CountryChangeResult.NO_COUNTRY_CHANGE_DETECTED -> {
                    // nothing to do
                }
            }
        }

        // The minimum age may depend on the country, so the check runs again even when the country
        // did not change.
        validateBirthday()
    }

    /**
     * This runs the save pipeline; every step that fails emits one event and returns, so at most
     * one problem is reported per call.
     */
    fun onEditingFinished() {
        // Exceptions thrown anywhere in this block, the save included, go to
        // countryChangeExceptionHandler, which also restores Success if the state was Saving.
        viewModelScope.launch(countryChangeExceptionHandler) {

            //1. Check if there are any changes at all
            val comparisonRepo = editDataComparisonUseCase.userRepo
            val comparedData = editedProfileData
            // The comparison is against the repository's current values, not initialProfileData.
            // The non-short-circuit and evaluates every getter.
            val hasSameTextValues = (comparisonRepo.avatarUrl() == comparedData.avatarUrl) and
                    (comparisonRepo.backgroundImageUrl() == comparedData.backgroundImage) and
                    (comparisonRepo.firstName() == comparedData.firstName) and
                    (comparisonRepo.lastName() == comparedData.lastName) and
                    (comparisonRepo.biography() == comparedData.biographyText) and
                    (comparisonRepo.gender().code == comparedData.gender) and
                    (comparisonRepo.countryCode() == comparedData.countryCode) and
                    (comparisonRepo.email() == comparedData.email)
            // Comparing only day, month and year means a birthday whose time of day differs but
            // whose date matches counts as unchanged. For example, 12 May 1990 at 00:00 and at
            // 14:00 are the same.
            val currentBirthday = Calendar.getInstance()
            val editedBirthday = Calendar.getInstance()
            currentBirthday.timeInMillis = comparisonRepo.birthdate().timeInMillis
            editedBirthday.timeInMillis = comparedData.birthday
            // Birthdays are compared by day, month and year only
            val hasSameBirthday =
                currentBirthday.get(Calendar.DAY_OF_MONTH) == editedBirthday.get(Calendar.DAY_OF_MONTH) &&
                        currentBirthday.get(Calendar.MONTH) == editedBirthday.get(Calendar.MONTH) &&
                        currentBirthday.get(Calendar.YEAR) == editedBirthday.get(Calendar.YEAR)
            val currentWeight = comparisonRepo.weight()
            val editedWeight = comparedData.weight
            // A null edited weight is never treated as equal, so it counts as a change; the same
            // rule applies to height below.
            val hasSameWeight = editedWeight != null && currentWeight == editedWeight
            val currentHeight = comparisonRepo.height()
            val editedHeight = comparedData.height
            // The stored distance-system code is compared with metricUnit.value, so switching the
            // unit alone counts as a change.
            val hasSameHeightAndUnit = (editedHeight != null && currentHeight == editedHeight) and
                    (comparisonRepo.unitSystem().code == comparedData.metricUnit.value)
            // Every text field, the birthday, the weight, the height, both units and the weight
            // unit code must match for the edit to count as having no changes.
            val hasNoChanges = (comparisonRepo.unitSystemWeight().code == comparedData.weightUnit) and
                    (hasSameTextValues and hasSameBirthday and hasSameWeight and hasSameHeightAndUnit)

            // When nothing changed, the screen gets a "finished without changes" event and no save
            // or prompt happens.
            if (hasNoChanges) {
                eventFlow.tryEmit(EditProfileEvent.EditingFinishedWithoutChanges)
                return@launch
            }

            //2. Check syntactic correctness of the data
            val validatedData = editedProfileData
            // The names are valid only if neither is null or blank.
            val hasValidNames = UserDataValidators.isNotNullOrBlank(validatedData.firstName) and
                    UserDataValidators.isNotNullOrBlank(validatedData.lastName)
            val validatedCountryCode = validatedData.countryCode
            // A country passes when it is unchanged from the stored one or is non-blank, so only a
            // changed country that is blank fails.
            val hasValidCountry = !editUserDataValidationUseCase.isCountryChanged(validatedCountryCode) ||
                    validatedCountryCode.isNotBlank()
            val validatedEmail = validatedData.email
            // An email must both pass the validator and be non-blank; all three checks then lead
            // to a single InvalidData error.
            val hasValidEmail = UserDataValidators.isValidEmail(validatedEmail) && !validatedEmail.isNullOrBlank()

            if (!(hasValidEmail and (hasValidNames and hasValidCountry))) {
                eventFlow.tryEmit(uiMapper.mapErrorToEvent(EditProfileError.InvalidData))
                return@launch
            }

            //3. Check Terms and Conditions agreement
            val shouldShowTermsOfService =
                legalPromptChecks.termsAndConditionsAccepted.not() &&
                        editUserDataValidationUseCase.isCountryChanged(editedProfileData.countryCode)

            // The terms prompt appears only when the country changed and the terms have not yet
            // been accepted in this session.
            if (shouldShowTermsOfService) {
                eventFlow.tryEmit(EditProfileEvent.ShowTermsOfService(editedProfileData.countryCode))
                return@launch
            }

            //4. Check Membership Country switch confirmation
            val shouldConfirmMembershipCountrySwitch = !legalPromptChecks.membershipCountrySwitchConfirmed &&
                        isMembershipCountryUseCase.isMembershipCountry(userRepo.countryCode()) &&
                        isMembershipCountryUseCase.isMembershipCountry(editedProfileData.countryCode).not() &&
                        isMembershipLiteCountryUseCase.isMembershipLiteCountry().not() &&
                    editUserDataValidationUseCase.isCountryChanged(editedProfileData.countryCode)

            // The confirmation is asked only when the country changed, the stored country is a
            // membership country, the new one is not, and the lite check is false.
            if (shouldConfirmMembershipCountrySwitch) {
                eventFlow.tryEmit(EditProfileEvent.MembershipCountrySwitched)
                return@launch
            }

            //5. Check Additional requirements agreement
            val shouldShowAdditionalRequirements =
                legalPromptChecks.additionalRequirementsAccepted.not() &&
                        editUserDataValidationUseCase.isCountryChanged(editedProfileData.countryCode)

            // This gate also applies only when the country changed, and it stops the flow while
            // additionalRequirementsAccepted is false.
            if (shouldShowAdditionalRequirements) {
                eventFlow.tryEmit(EditProfileEvent.ShowAdditionalRequirements(editedProfileData.countryCode))
                return@launch
            }

            //6. Check connectivity before saving data
            if (!connectivityReceiver.isConnected()) {
                eventFlow.tryEmit(uiMapper.mapErrorToEvent(EditProfileError.NoInternetConnection))
                return@launch
            }

            // From here on applyUpdatedValue ignores updates until the state is Success again.
            viewStateFlow.value = EditProfileViewState.Saving

            //7. Check birthdate validness
            val birthday = editedProfileData.birthday
            val countryCode = editedProfileData.countryCode
            // This check takes the birthday as stored, without the time-zone shift used in
            // validateBirthday.
            val validationResult = validateBirthdayUseCase.invoke(birthday, countryCode)

            // An invalid result with no required minimum age emits no error event, but it still
            // stops the save.
            if (!validationResult.isValid) {
                validationResult.requiredMinAge?.let {
                    val error = EditProfileError.BirthdayRestriction(it.toInt())
                    eventFlow.tryEmit(uiMapper.mapErrorToEvent(error))
                }
                // The state has to be Success again before the AGE_RESTRICTION update, because
                // applyUpdatedValue ignores every other state; createUiModel also resets the age
                // fields.
                viewStateFlow.value = EditProfileViewState.Success(createUiModel())
                validationResult.requiredMinAge?.let { applyUpdatedValue(UpdatedValue.AGE_RESTRICTION, it.toInt()) }
                return@launch
            }

            //8. Save data and emit result to UI
            updateUserDataUseCase.invoke(
                newUserData = editedProfileData,
                currentUserData = initialProfileData
            )
            // The tracking calls and the finished event run only if the save returns without
            // throwing; a throw skips them and goes to the exception handler.
            profileTracker.trackEditedProfile(initialProfileData, editedProfileData, trackingOrigin, trackingReferrer)
            profileTracker.trackCountryChange(
                ProfileTracker.TrackCountryChangeResult.Success(initialProfileData.countryCode, editedProfileData.countryCode)
            )
            // The state stays Saving after a successful save, so later field updates on this
            // ViewModel are ignored.
            eventFlow.tryEmit(EditProfileEvent.EditingFinished)
        }
    }

    /**
     * A null avatar URL becomes an empty string, and the age-restriction fields always start
     * cleared.
     */
    private fun createUiModel(): EditProfileUiModel {
        return EditProfileUiModel(
            firstName = editedProfileData.firstName.toDisplayText(),
            lastName = editedProfileData.lastName.toDisplayText(),
            email = editedProfileData.email,
            biography = editedProfileData.biographyText,
            avatarUrl = editedProfileData.avatarUrl ?: "",
            backgroundImageUrl = editedProfileData.backgroundImage,
            gender = Gender.fromCode(editedProfileData.gender),
            country = editedProfileData.countryCode,
            height = uiMapper.formatHeight(
                editedProfileData.height,
                editedProfileData.metricUnit,
                editedProfileData.gender
            ),
            weight = uiMapper.formatWeight(
                editedProfileData.weight,
                editedProfileData.weightUnit,
                editedProfileData.gender
            ),
            birthday = uiMapper.formatDate(editedProfileData.birthday),
            isValidFirstName = UserDataValidators.isNotNullOrBlank(editedProfileData.firstName),
            isValidLastName = UserDataValidators.isNotNullOrBlank(editedProfileData.lastName),
            isAgeRestricted = false,
            ageRestrictionMessage = ""
        )
    }

    /**
     * The age argument is read only for AGE_RESTRICTION; for that value the default of 0 would be
     * formatted into the message.
     */
    fun applyUpdatedValue(value: UpdatedValue, age: Int = 0) {
        val currentViewState = viewStateFlow.value
        // Updates arriving while the state is Loading or Saving are dropped. editedProfileData
        // still holds the new value, and createUiModel picks it up later.
        if (currentViewState !is EditProfileViewState.Success) {
            return
        }
        // Each branch copies the current UI model and replaces only its own fields, so earlier
        // patches, such as an age restriction, survive other updates.
        when (value) {
            UpdatedValue.FIRST_NAME -> viewStateFlow.value =
                EditProfileViewState.Success(
                    currentViewState.editProfileData.copy(
                        firstName = editedProfileData.firstName.toDisplayText(),
                        isValidFirstName = UserDataValidators.isNotNullOrBlank(editedProfileData.firstName)
                    )
                )
            UpdatedValue.LAST_NAME -> viewStateFlow.value =
                EditProfileViewState.Success(
                    currentViewState.editProfileData.copy(
                        lastName = editedProfileData.lastName.toDisplayText(),
                        isValidLastName = UserDataValidators.isNotNullOrBlank(editedProfileData.lastName)
                    )
                )
            UpdatedValue.EMAIL -> viewStateFlow.value =
                EditProfileViewState.Success(currentViewState.editProfileData.copy(email = editedProfileData.email))
            UpdatedValue.BIOGRAPHY -> viewStateFlow.value =
                EditProfileViewState.Success(currentViewState.editProfileData.copy(biography = editedProfileData.biographyText.toDisplayText()))
            UpdatedValue.BIRTHDAY -> viewStateFlow.value =
                EditProfileViewState.Success(
                    currentViewState.editProfileData.copy(
                        birthday = uiMapper.formatDate(editedProfileData.birthday),
                        isAgeRestricted = false
                    )
                )
            UpdatedValue.AVATAR -> viewStateFlow.value =
                EditProfileViewState.Success(currentViewState.editProfileData.copy(avatarUrl = editedProfileData.avatarUrl))
            UpdatedValue.BACKGROUND_IMAGE -> viewStateFlow.value =
                EditProfileViewState.Success(currentViewState.editProfileData.copy(backgroundImageUrl = editedProfileData.backgroundImage))
            UpdatedValue.GENDER -> viewStateFlow.value =
                EditProfileViewState.Success(currentViewState.editProfileData.copy(gender = Gender.fromCode(editedProfileData.gender)))
            UpdatedValue.COUNTRY -> viewStateFlow.value =
                EditProfileViewState.Success(
                    currentViewState.editProfileData.copy(
                        country = editedProfileData.countryCode,
                        isAgeRestricted = false
                    )
                )
            UpdatedValue.HEIGHT -> viewStateFlow.value =
                EditProfileViewState.Success(
                    currentViewState.editProfileData.copy(
                        height = uiMapper.formatHeight(
                            editedProfileData.height,
                            editedProfileData.metricUnit,
                            editedProfileData.gender
                        )
                    )
                )
            UpdatedValue.WEIGHT -> viewStateFlow.value =
                EditProfileViewState.Success(
                    currentViewState.editProfileData.copy(
                        weight = uiMapper.formatWeight(
                            editedProfileData.weight,
                            editedProfileData.weightUnit,
                            editedProfileData.gender
                        )
                    )
                )
            // The restriction message is built from the context's string resource with the age
            // filled in.
            UpdatedValue.AGE_RESTRICTION -> {
                viewStateFlow.value =
                    EditProfileViewState.Success(
                        editProfileData = currentViewState.editProfileData.copy(
                            isAgeRestricted = true,
                            ageRestrictionMessage =
                            uiMapper.context.getString(R.string.profile_birthdate_validation, age)
                        )
                    )
            }
        }
    }

    /**
     * Used after a birthday or country change, it sets the age-restriction flag in the background
     * without blocking the UI thread; it never clears the flag.
     */
    fun validateBirthday() {
        // The local time-zone offset at the birthday instant is subtracted. For example, at UTC+2
        // the offset is 7,200,000 ms, so the value checked is two hours earlier.
        val offset = TimeZone.getDefault().getOffset(editedProfileData.birthday)
        val birthday = editedProfileData.birthday - offset
        // The country code is read when the coroutine runs, not when the call is made.
        viewModelScope.launch(silentExceptionHandler) {
            val validationResult = validateBirthdayUseCase.invoke(birthday, editedProfileData.countryCode ?: "")
            // The flag is set only when the result is invalid and a minimum age is present.
            validationResult.requiredMinAge?.let {
                if (validationResult.isValid.not()) {
                    applyUpdatedValue(UpdatedValue.AGE_RESTRICTION, it.toInt())
                }
            }
        }
    }

    /**
     * A country-change failure is tracked with the source and destination codes and the cause;
     * every other failure is only mapped to an error event.
     */
    private val countryChangeExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is EditProfileError.CountryChangeNotPermitted) {
                profileTracker.trackCountryChange(
                    ProfileTracker.TrackCountryChangeResult.ServerError(
                        exception.sourceCountryCode,
                        exception.destinationCountryCode,
                        exception.exception
                    )
                )
            }
            // Restoring Success here unblocks applyUpdatedValue, so the user can keep editing
            // after a failed save.
            if (viewStateFlow.value is EditProfileViewState.Saving) {
                viewStateFlow.value = EditProfileViewState.Success(createUiModel())
            }
            // Every exception, the country-change one included, reaches the UI as a mapped error
            // event.
            eventFlow.tryEmit(uiMapper.mapErrorToEvent(exception))
        }
    }
}
