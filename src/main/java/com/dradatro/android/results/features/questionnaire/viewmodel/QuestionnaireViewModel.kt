/*
 * Runs a three-page questionnaire for goal, level and barriers, keeping answers in memory and
 * saving them page by page. The init block loads saved selections and builds the item list. The
 * items call back through invoke and onTextChanged while the user chooses. forward() saves the
 * current page, then either advances or, after the last page, tracks answers, marks the screen
 * seen and emits one suggestion event. If forward() runs before init has filled
 * questionnaireItems, the save happens but the page neither advances nor finishes.
 */
package com.dradatro.android.results.features.questionnaire.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.featureflags.await
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.featureflags.ABExperiments
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.questionnaire.repo.QuestionnaireScreenRepo
import com.dradatro.android.results.features.questionnaire.repo.UserBarriersRepo
import com.dradatro.android.results.features.questionnaire.repo.UserGoalRepo
import com.dradatro.android.results.features.questionnaire.repo.UserLevelRepo
import com.dradatro.android.results.features.questionnaire.resourceprovider.BarriersResourceProvider
import com.dradatro.android.results.features.questionnaire.resourceprovider.GoalResourceProvider
import com.dradatro.android.results.features.questionnaire.resourceprovider.LevelResourceProvider
import com.dradatro.android.results.features.questionnaire.tracking.QuestionnaireScreenTracker
import com.dradatro.android.results.features.questionnaire.view.Event
import com.dradatro.android.results.features.questionnaire.view.QuestionnaireItem
import com.dradatro.android.results.features.questionnaire.view.RtSelectionBoxGroupData
import com.dradatro.android.results.features.questionnaire.view.TextChangeListener
import com.dradatro.android.results.features.questionnaire.view.ViewState
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanState
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.sync.ResultsSyncModule
import com.dradatro.android.user2.UserRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("StaticFieldLeak")
class QuestionnaireViewModel(private val userRepo: UserRepo) : AndroidViewModel(
    RtApplication.getInstance()
), (Int, List<String>) -> Unit, TextChangeListener {

    /**
     * Read once at construction; only the barriers item receives it, to show the free-text input.
     */
    private val otherInputEnabled: Boolean = Features.otherWorkoutBarrierInputEnabled.value

    private val goalRepo = UserGoalRepo()
    private val levelRepo = UserLevelRepo(getApplication())
    private val barriersRepo = UserBarriersRepo()

    private val trainingPlanManager = TrainingPlanContentProviderManager.getInstance(getApplication())
    /**
     * The tracker shares the same repo instances that forward() saves through.
     */
    private val tracker = QuestionnaireScreenTracker(goalRepo, barriersRepo, levelRepo)
    private val defaultDispatcher = RtDispatchers.defaultDispatcher

    private val screenRepo = QuestionnaireScreenRepo()

    private val tpSuggestion = ABExperiments.trainingPlanSuggestion

    val questionnaireItems = MutableLiveData<List<QuestionnaireItem>>()
    val viewState = MutableLiveData<ViewState>()
    /**
     * With no replay, events emitted while nothing collects are dropped; the one extra slot lets
     * emit return without suspending while a collector is busy.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)

    /**
     * Kept within 0..lastIndex of questionnaireItems by forward() and onNavigateUp(); it doubles
     * as the position of the visible item.
     */
    var currentPageIndex = 0

    var goalSelected: List<String> = listOf()
    var levelSelected: List<String> = listOf()
    var barriersSelected: List<String> = listOf()
    var otherInput: String? = null

    init {
        val goalResourceProvider = GoalResourceProvider()
        val levelResourceProvider = LevelResourceProvider()
        val barriersResourceProvider = BarriersResourceProvider()

        // Runs on viewModelScope's main dispatcher, so LiveData values can be set directly;
        // questionnaireItems stays null until this finishes.
        viewModelScope.launch {
            goalSelected = goalRepo.getSelectedOptions()
            levelSelected = levelRepo.getSelectedOptions()
            barriersSelected = barriersRepo.getSelectedOptions()
            // Ids 0, 1 and 2 must match the when branches in invoke and forward and the item's
            // position in the list.
            val questionnaireGoal = QuestionnaireItem(
                RtSelectionBoxGroupData(
                    0,
                    goalResourceProvider.getOptions(),
                    goalSelected
                ),
                this@QuestionnaireViewModel,
                goalResourceProvider.titleRes,
                goalResourceProvider.subtitleRes
            )
            // The fourth argument is multiSelectionEnabled, judging by the argument order in
            // invoke, so the level page allows one choice only.
            val questionnaireLevel = QuestionnaireItem(
                RtSelectionBoxGroupData(
                    1,
                    levelResourceProvider.getOptions(),
                    levelSelected,
                    false
                ),
                this@QuestionnaireViewModel,
                levelResourceProvider.titleRes,
                levelResourceProvider.subtitleRes
            )

            // Passing this a second time registers onTextChanged for the barriers free-text field.
            val questionnaireObstacles = QuestionnaireItem(
                RtSelectionBoxGroupData(
                    2,
                    barriersResourceProvider.getOptions(),
                    barriersSelected
                ),
                this@QuestionnaireViewModel,
                barriersResourceProvider.titleRes,
                barriersResourceProvider.subtitleRes,
                otherInputEnabled,
                this@QuestionnaireViewModel
            )

            questionnaireItems.value =
                listOf(questionnaireGoal, questionnaireLevel, questionnaireObstacles)
            updateViewState()
        }
    }

    override fun onTextChanged(text: String) {
        otherInput = text
    }

    /**
     * An id outside 0..2 changes no list, and first() then throws NoSuchElementException because
     * no item carries that id.
     */
    override fun invoke(id: Int, selected: List<String>) {
        when (id) {
            0 -> goalSelected = selected
            1 -> levelSelected = selected
            2 -> barriersSelected = selected
        }

        questionnaireItems.value?.also {
            // The item's selection data is replaced in place; every field is copied except the new
            // selection.
            val item = it.first { item -> item.selectionData?.id == id }

            item.selectionData = RtSelectionBoxGroupData(
                id,
                item.selectionData!!.options,
                selected,
                item.selectionData!!.multiSelectionEnabled,
                item.selectionData!!.orientation,
                item.selectionData!!.size,
                item.selectionData!!.itemWidthOrientationH,
                item.selectionData!!.textGravityH,
                item.selectionData!!.allowEmptySelection,
                item.selectionData!!.alignAllSelectionBoxesToWidest,
                item.selectionData!!.itemWeight,
            )
        }
    }

    fun forward() {

        viewModelScope.launch {
            // Captured before switching threads so the save matches the page shown at tap time,
            // even if the index changes during the save.
            val page = currentPageIndex

            withContext(defaultDispatcher) {
                when (page) {
                    0 -> {
                        goalRepo.saveSelected(goalSelected)
                    }

                    1 -> {
                        levelRepo.saveSelected(levelSelected)
                    }

                    2 -> {
                        barriersRepo.saveSelected(barriersSelected)
                        // Saved even when null, as the other text is only ever set by the barriers
                        // page.
                        barriersRepo.saveOtherInput(otherInput)
                    }
                }
            }

            questionnaireItems.value?.also {
                // With three items lastIndex is 2: from page 1 the index moves to 2, and from page
                // 2 the questionnaire finishes.
                if (currentPageIndex < it.lastIndex) {
                    currentPageIndex++
                    updateViewState()
                } else {
                    tracker.track()
                    withContext(defaultDispatcher) {
                        screenRepo.setUserHasSeenScreen()
                        // Looks up the newest plan for the current user; userId() is converted to
                        // Long for the lookup.
                        val latestPlan = trainingPlanManager.getLatestTrainingPlanStatus(userRepo.userId().toLong())
                        // Compares the stored state string with the enum's toString(); a missing
                        // plan counts as not active.
                        val isPlanActive = latestPlan?.state == TrainingPlanState.ACTIVE.toString()

                        val isSyncing = ResultsSyncModule.getInstance().isSyncing
                        // A plan is only suggested when both experiment flags are off, no plan is active and no sync is running
                        if ((!tpSuggestion.noSuggestion.await()
                            && !tpSuggestion.tealDot.await())
                            && !isPlanActive
                            && !isSyncing) {
                            // The emit happens on the default dispatcher inside withContext;
                            // collectors receive it on their own context.
                            events.emit(Event.ShowSuggestedPlan)
                        } else {
                            events.emit(Event.ShowNoSuggestion)
                        }
                    }

                }
            }
        }
    }

    /**
     * The toolbar's up arrow goes back one page, as the back key does.
     */
    fun onNavigateUp() {
        // Stops at page 0, so going up on the first page does nothing here.
        if (currentPageIndex > 0) {
            currentPageIndex--
            updateViewState()
        }
    }

    fun updateViewState() {
        // Progress is (index + 1) / 3 in float arithmetic, with 3 fixed rather than taken from the
        // list: page 0 gives about 0.33 and page 2 gives 1.0.
        viewState.value = ViewState(currentPageIndex, (currentPageIndex + 1f) / 3)
    }

}
