/*
 * Drives a step-by-step checklist screen. On creation it loads a welcome title and the checklist
 * elements on the given dispatcher, gives each element an options view model, and publishes both
 * through LiveData. Clicks move the selection between elements, updating their layout and item
 * states, the highest index reached, and the scroll and animation data; reaching the
 * second-to-last position fires a finished event once. The skip and all-set actions save the
 * current element's options, track the action, and emit navigation intents chosen by remote
 * config. The selection methods read elements.value with !!, so the posted element list must
 * already be set before they run.
 */
package com.dradatro.android.results.features.getstartedscreen.viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.features.getstartedscreen.adapter.options.viewmodel.OptionsViewModel
import com.dradatro.android.results.features.getstartedscreen.data.AnimationInfo
import com.dradatro.android.results.features.getstartedscreen.data.ChecklistViewElement
import com.dradatro.android.results.features.getstartedscreen.interactor.CheckListViewInteractor
import com.dradatro.android.results.features.getstartedscreen.repo.DefaultChecklistViewRepo
import com.dradatro.android.results.features.getstartedscreen.repo.GetStartedScreenRepo
import com.dradatro.android.results.features.getstartedscreen.tracking.GetStartedScreenTracker
import com.dradatro.android.results.remoteconfig.OnboardingAdditionalScreen
import com.dradatro.android.results.remoteconfig.ResultsRemoteConfig
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ChecklistViewModel(
    private val checklistRepo: DefaultChecklistViewRepo,
    private val interactor: CheckListViewInteractor,
    private val remoteConfig: ResultsRemoteConfig,
    private val tracker: GetStartedScreenTracker,
    user: User,
    settings: AppSettings,
    dispatcher: CoroutineDispatcher
) : ViewModel() {

    private var currentIndex = 0
    /**
     * The furthest position reached so far. It only moves forward, so the unlock branch in
     * selectItem runs once for each new position.
     */
    private var highestIndex = currentIndex
    /**
     * Keeps finishedEvent from being posted more than once.
     */
    private var finished = false

    internal val elements = MutableLiveData<List<ChecklistViewElement>>()
    internal val title = MutableLiveData<String>()
    /**
     * Starts at 1, the element after the initially current one.
     */
    internal val nextPosition = MutableLiveData<Int>().apply {
        postValue(currentIndex + 1)
    }
    internal val selectedPositions = MutableLiveData<List<Int>>()
    internal val scrollInfo = MutableLiveData<SmoothScrollInfo>().apply {
        value = SmoothScrollInfo(currentIndex, currentIndex)
    }
    /**
     * Holds a deferred selection for a forward click made while the current element has a continue
     * restriction, instead of selecting directly.
     */
    private val itemClickAction = SingleLiveData<() -> Unit>()
    private val getStartedScreenRepo =
        GetStartedScreenRepo(user, settings, dispatcher)
    internal val navigationIntents = SingleLiveData<List<Intent>>()
    internal val animationInfo = MutableLiveData<AnimationInfo>()
    internal val finishedEvent = MutableLiveData<Unit>()

    init {
        // All loading runs on the injected dispatcher, so the results are published with postValue
        // rather than by setting value.
        viewModelScope.launch {
            withContext(dispatcher) {
                val welcomeText = interactor.getWelcomeText()
                title.postValue(welcomeText)
                val elementList = checklistRepo.createElements()
                // Each element gets its own initialized OptionsViewModel before the list is
                // published.
                elementList.forEach { element ->
                    element.viewModel = OptionsViewModel(element.repo, dispatcher)
                        .apply { initialize() }
                }
                elements.postValue(elementList)
            }
        }
    }

    fun onItemClicked(element: ChecklistViewElement, position: Int) {
        // && binds tighter than ||, so the element must have layout state 1 and either an item
        // state other than 0 and 3, or sit directly after the current index. With current 3, an
        // element in state 3 at position 4 passes, but one at position 5 does not.
        val readyToClick = element.layoutState == 1 &&
                (element.itemState != 0 &&
                        element.itemState != 3 || (position - currentIndex == 1))
        if (!readyToClick) return

        if (position > currentIndex && elements.value!![currentIndex].hasContinueRestriction) {
            itemClickAction.value = { selectItem(position) }
        } else {
            selectItem(position)
        }
    }

    fun selectNextItem(position: Int) {
        checkCompletion(position)
        selectItem(position + 1)
    }

    fun selectItem(position: Int) {
        // Completion is judged on the position just before the target, so selecting position 5
        // checks 4.
        checkCompletion(position - 1)
        val nextElement = elements.value!![position]
        val currentElement = elements.value!![currentIndex]
        // The previous element gets layout state 1, which onItemClicked requires, so it stays
        // clickable. The target gets 0.
        currentElement.layoutState = 1
        nextElement.layoutState = 0
        var showUnlockAnimation = false
        // Runs only when moving past the highest position. Example: with 5 elements and
        // highestIndex 2, selecting 3 marks element 4 with state 3 and sets nextPosition to 4.
        // Selecting 4 later skips that step because 5 > 5 is false.
        if (position > highestIndex) {
            currentElement.itemState = 2
            nextElement.itemState = 1
            highestIndex = position
            if (elements.value!!.size > highestIndex + 1) {
                elements.value!![highestIndex + 1].itemState = 3
                nextPosition.value = highestIndex + 1
            }
            showUnlockAnimation = true
        }
        // Both values use currentIndex before it is updated, so they pair the old position with
        // the new one.
        selectedPositions.value = listOf(currentIndex, position)
        scrollInfo.value = SmoothScrollInfo(position, currentIndex)
        currentIndex = position
        animationInfo.value = AnimationInfo(
            oldElement = currentElement,
            newElement = nextElement,
            showUnlockAnimation = showUnlockAnimation
        )
    }

    fun getScrollInfo(): LiveData<SmoothScrollInfo> = scrollInfo

    fun getElements(): LiveData<List<ChecklistViewElement>> = elements

    fun getTitle(): LiveData<String> = title

    fun getSelectedPositions(): LiveData<List<Int>> = selectedPositions

    fun getNextPosition(): LiveData<Int> = nextPosition

    fun getNavigationIntents(): SingleLiveData<List<Intent>> = navigationIntents

    fun getFinishedEvent(): LiveData<Unit> = finishedEvent

    fun onSkipClicked() {
        finishLastOptions()
        tracker.trackEvent("skipped")
        tracker.trackAnalytics("skipped")
        // The screen is marked as seen here only when no additional screen is configured.
        if (remoteConfig.onboardingConfig.additionalScreen() == OnboardingAdditionalScreen.None) {
            getStartedScreenRepo.setUserHasSeenScreen()
        }
        val additionalScreenIntent = getAdditionalScreenIntent()
        // Skip navigates only to the additional screen, or emits an empty list when none is
        // configured.
        navigationIntents.value = additionalScreenIntent?.let { listOf(it) } ?: emptyList()
    }


    fun onAllSetClicked() {
        finishLastOptions()
        tracker.trackEvent("all_set")
        tracker.trackAnalytics("all_set")
        if (remoteConfig.onboardingConfig.additionalScreen() == OnboardingAdditionalScreen.None) {
            getStartedScreenRepo.setUserHasSeenScreen()
        }
        // listOfNotNull drops a missing additional-screen intent, keeping the tour-completed
        // intent as the last entry.
        navigationIntents.value = listOfNotNull(
            getAdditionalScreenIntent(),
            interactor.createTourCompletedIntent()
        )
    }

    fun checkCompletion(position: Int) {
        // The target is size minus 2. For example, 6 elements fire at position 4. With no elements
        // the target is -2, so no valid position matches.
        val elementsSize = (elements.value?.size ?: 0) - 2
        if (elementsSize == position && !finished) {
            finished = true
            finishedEvent.postValue(Unit)
        }
    }

    fun getAdditionalScreenIntent(): Intent? = when (remoteConfig.onboardingConfig.additionalScreen()) {
        OnboardingAdditionalScreen.None -> null
        OnboardingAdditionalScreen.VideoHookScreen -> interactor.createVideoHookIntent()
        OnboardingAdditionalScreen.WorkoutCardScreen -> interactor.createWorkoutCardIntent()
    }

    fun getAnimationInfo(): LiveData<AnimationInfo> = animationInfo

    fun finishLastOptions() {
        // Only the current element's options are saved; a null or different view model is skipped by
        // the type check.
        elements.value?.getOrNull(currentIndex)?.viewModel.let {
            if (it is OptionsViewModel) {
                it.saveSelectedOptions()
            }
        }
    }
}
