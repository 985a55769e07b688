/*
 * Loads a user's records off the main thread and exposes the result as one RecordsUIModel state in
 * LiveData. Each load first checks premium status, then posts Loading. It then fetches through
 * RecordsRepo, maps each record with ResultsUtils, reports the count to the tracker, and posts
 * Success or EmptyPremium. Failures become an Error state whose icon and text depend on the kind
 * of RecordsError.
 */
package com.dradatro.android.userprofile.items.records.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.config.SocialProfileConfiguration
import com.dradatro.android.userprofile.config.SocialProfileConfigurationProvider
import com.dradatro.android.userprofile.items.records.RecordsTracker
import com.dradatro.android.userprofile.items.records.RecordsTrackerImpl
import com.dradatro.android.userprofile.items.records.model.RecordsError
import com.dradatro.android.userprofile.items.records.model.UserData
import com.dradatro.android.userprofile.items.records.repo.RecordsRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RecordsViewModel constructor(
    application: Application,
    private val recordsRepo: RecordsRepo,
    private val userRepo: UserRepo,
    private val socialProfileConfig: SocialProfileConfiguration = (application.applicationContext as Application).let {
        /**
         * This default runs at construction. An Application that does not implement
         * SocialProfileConfigurationProvider makes the view model fail to build with
         * IllegalArgumentException rather than a bare cast error.
         */
        try {
            (it as SocialProfileConfigurationProvider).socialProfileConfig
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("Application does not implement SocialProfileConfigurationProvider interface")
        }
    },
    private val tracker: RecordsTracker = RecordsTrackerImpl(application),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AndroidViewModel(application) {
    // Values are set with postValue because the work runs on the dispatcher, which is IO by
    // default. If several states are posted quickly, observers may see only the latest.
    val uiModel = MutableLiveData<RecordsUIModel>()

    private var userName: String? = null
    private var userId: String? = null
    private var showForBasicUser = false

    private var loaded = false

    // Every call launches a separate coroutine in viewModelScope, so overlapping calls each post
    // their own states. Work stops when the view model is cleared.
    fun loadUserRecords(userData: UserData, fullName: String) {
        viewModelScope.launch(dispatcher) {
            // Non-premium users return before any Loading state or repository call.
            if (!userData.isPremiumUser) {
                uiModel.postValue(RecordsUIModel.NonPremium(showForBasicUser))
                return@launch
            }
            uiModel.postValue(RecordsUIModel.Loading)
            try {
                val recordData = recordsRepo.loadRecords(userData.id)
                val mappedModel = recordData.map { ResultsUtils.mapToRecordType(it, getApplication()) }
                // The count is reported before the state is posted and is zero when nothing
                // mapped. For example, three mapped records report 3 and then post Success.
                tracker.trackProfileWithNRecords(fullName, mappedModel.size)
                when {
                    mappedModel.isEmpty() -> uiModel.postValue(RecordsUIModel.EmptyPremium)
                    else -> uiModel.postValue(RecordsUIModel.Success(mappedModel))
                }
            } catch (exception: Exception) {
                val error = with(getApplication<Application>()) {
                    when (exception) {
                        // The exception is matched by equality against the NotAllowedToSeeThisInfo
                        // instance. That case names the profile owner by first name, and every
                        // other exception gets the generic text.
                        RecordsError.NotAllowedToSeeThisInfo -> RecordsUIModel.Error(
                            icon = R.drawable.ic_full_version_circle,
                            message = getString(R.string.social_profile_statistics_unauthorized_data, userData.firstName)
                        )
                        else -> RecordsUIModel.Error(
                            icon = R.drawable.ic_ghost_neutral,
                            message = getString(R.string.user_profile_error_state_text)
                        )
                    }
                }
                uiModel.postValue(error)
            }
        }
    }
}
