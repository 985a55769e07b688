/*
 * Backs the workout creator setup screen, letting the user pick body parts, difficulty, equipment,
 * neighbour-friendliness and duration before generating a random workout. Loading starts in init
 * on the IO dispatcher: it reads the exercise catalogue and saved selections, publishes them in
 * currentValues, filters the catalogue, and only then switches viewState to Loaded. Each change
 * listener updates currentValues, refilters under a mutex, saves the choice through the interactor
 * and refreshes the button text and enabled flag. Deep links and the generate action report their
 * results through viewEvents.
 */
package com.dradatro.android.results.features.workoutcreator.setup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.constants.Gender
import com.dradatro.android.network.workouts.domain.Equipment
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.equipment.ExerciseEquipmentAssociation
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.features.exercisev2.Exercise
import com.dradatro.android.results.features.exercisev2.list.ExerciseFilter
import com.dradatro.android.results.features.exercisev2.toApiName
import com.dradatro.android.results.features.workout.data.CreatorWorkoutDataUseCase
import com.dradatro.android.results.features.workoutcreator.GetRandomWorkoutCreatorExercisesUseCase
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorInteractor
import com.dradatro.android.results.features.workoutcreator.WorkoutCreatorSettings
import com.dradatro.android.results.features.workoutcreator.events.WorkoutCreatorDeepLinkEvent
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.resources.DefaultResourceProvider
import com.dradatro.android.user2.UserServiceLocator
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fewest filtered exercises needed to enable the generate button: with 6 matches the button is
 * disabled and shows the not-enough text, while with 7 it is enabled and shows the count.
 */
private const val EXERCISES_MIN_COUNT = 7

class WorkoutCreatorSetupViewModel(context: Context) :
    ViewModel(),
    DifficultyChangeListener,
    EquipmentChangeListener,
    BodyPartChangeListener,
    NeighborFriendlyChangeListener {

    private val getRandomExercisesUseCase = GetRandomWorkoutCreatorExercisesUseCase(context)
    private val exerciseRepo = Locator.instance.exerciseLocator.exerciseRepo
    private val creatorWorkoutDataUseCase = CreatorWorkoutDataUseCase(exerciseRepo)
    private val resourceProvider = DefaultResourceProvider(context)
    private val interactor = WorkoutCreatorInteractor(WorkoutCreatorSettings())
    private val userRepo = UserServiceLocator.getUserRepo()
    private val adjustTracker = AdjustTracker.getInstance()
    private val exerciseWithEquipmentRepo = Locator.instance.exerciseLocator.exerciseWithEquipmentRepo

    /**
     * Every coroutine launched here runs on this dispatcher, so repository and interactor calls
     * stay off the main thread.
     */
    internal val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    /**
     * Duration bounds in minutes, read from integer resources and used to clamp durations that
     * arrive through a deep link.
     */
    private val minDuration = resourceProvider.getInteger(R.integer.workout_creator_min_duration)
    private val maxDuration = resourceProvider.getInteger(R.integer.workout_creator_max_duration)

    /**
     * Stays Init until loading has finished, and the listeners return early while it is Init. This
     * guard matters because each listener later casts this value to Loaded.
     */
    val viewState = MutableStateFlow<ViewState>(ViewState.Init)
    val currentValues = MutableStateFlow<CurrentValues>(CurrentValues.Init)
    /**
     * Has no replay or buffer, so an emit suspends until current collectors take the event, and an
     * event emitted with no collector is lost.
     */
    val viewEvents = MutableSharedFlow<ViewEvent>()

    /**
     * Recomputed only by filterExercises. It is read by the subline text, the button flag and
     * workout generation.
     */
    private var filteredExercises = listOf<Exercise>()
    /**
     * Serializes filtering so that listener coroutines running at the same time do not interleave
     * their writes to filteredExercises.
     */
    private val filterMutex = Mutex()
    private var allExercises = listOf<Exercise>()
    private var allEquipment = listOf<Equipment>()
    private var exerciseEquipmentAssociations = listOf<ExerciseEquipmentAssociation>()

    init {
        viewModelScope.launch(ioDispatcher) {
            // Only the first emission of the exercise stream is taken, so later changes to the
            // catalogue are not picked up by this screen.
            allExercises = exerciseRepo.observeExercises().first()
            allEquipment = exerciseWithEquipmentRepo.getAllEquipment()
            exerciseEquipmentAssociations = exerciseWithEquipmentRepo.getAssociations()

            val previouslySelectedDuration =
                interactor.getPreviouslySelectedDurationMins().toDuration(DurationUnit.MINUTES)
            // Saved body part names are converted with toBodyParts, so having no saved selection
            // means every body part starts selected.
            val previouslySelectedBodyParts = interactor.settings.bodyPartsFlow.first().toList().let(::toBodyParts)
            val previouslySelectedDifficulty = interactor.getPreviouslySelectedDifficulty().toList()
            val previouslySelectedEquipment = interactor.settings.equipmentFlow.first().toList()
            val previouslySelectedNeighborFriendly = interactor.settings.neighborFriendlyFlow.first()

            // currentValues must become Loaded before filterExercises runs, because filtering
            // waits in awaitLoadedValues for a Loaded value.
            currentValues.value = CurrentValues.Loaded(
                if (userRepo.gender() == Gender.FEMALE) R.drawable.img_workout_creator_female else R.drawable.img_workout_creator_male,
                previouslySelectedBodyParts,
                previouslySelectedDuration,
                allEquipment,
                previouslySelectedEquipment,
                previouslySelectedDifficulty,
                previouslySelectedNeighborFriendly
            )

            filterExercises()
            // viewState is set to Loaded last, which lifts the Init guard in the change listeners
            // only after the values and the filtered list exist.
            viewState.value = ViewState.Loaded(
                selectedDuration = previouslySelectedDuration,
                buttonSublineText = buildSublineText(),
                buttonEnabled = hasEnoughExercises()
            )
        }
    }

    /**
     * Uses the current selections to narrow allExercises through ExerciseFilter and the equipment
     * associations. An empty body part selection gives no exercises at all, so the button stays
     * disabled.
     */
    private suspend fun filterExercises() = filterMutex.withLock {
        val loaded = awaitLoadedValues()
        filteredExercises = if (loaded.selectedBodyParts.isEmpty()) {
            emptyList()
        } else {
            ExerciseFilter(
                bodyPart = loaded.selectedBodyParts,
                difficulty = loaded.selectedDifficulties,
                equipment = loaded.selectedEquipment,
                appropriateAtHomeOnly = loaded.isNeighborFriendlySelected
            ).apply(allExercises, exerciseEquipmentAssociations)
        }
    }

    /**
     * Chooses the button subline: the not-enough message below the minimum, otherwise the found
     * message formatted with the exercise count.
     */
    private fun buildSublineText(): String = if (filteredExercises.size < EXERCISES_MIN_COUNT) {
        resourceProvider.getString(R.string.wc_setup_not_enough_exercises_found)
    } else {
        resourceProvider.getString(R.string.wc_setup_exercises_found, filteredExercises.size)
    }

    private fun hasEnoughExercises() = filteredExercises.size >= EXERCISES_MIN_COUNT

    /**
     * Maps stored names to BodyPart by upper-casing them with the root locale. An empty input
     * selects all body parts, but a single unknown name makes the whole result empty.
     */
    private fun toBodyParts(list: List<String>): List<BodyPart> {
        return if (list.isEmpty()) BodyPart.values().toList() else try {
            list.map { BodyPart.valueOf(it.uppercase(Locale.ROOT)) }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Saves the raw selection before refiltering, whereas the other listeners refilter first and
     * save afterwards.
     */
    override fun onBodyPartsChanged(selection: List<String>) {
        if (viewState.value is ViewState.Init) return

        viewModelScope.launch(ioDispatcher) {
            interactor.updateBodyParts(selection)

            val newBodyParts = toBodyParts(selection)

            val current = awaitLoadedValues()
            currentValues.update { (it as CurrentValues.Loaded).copy(selectedBodyParts = newBodyParts) }

            filterExercises()

            viewState.value = (viewState.value as ViewState.Loaded).copy(
                buttonSublineText = buildSublineText(),
                buttonEnabled = hasEnoughExercises()
            )
        }
    }

    /**
     * Any entry that is not an integer clears the whole difficulty list used for filtering, but
     * the interactor still receives the raw strings.
     */
    override fun onDifficultiesChanged(selection: List<String>) {
        if (viewState.value is ViewState.Init) return

        viewModelScope.launch(ioDispatcher) {
            val current = awaitLoadedValues()
            val newDifficulties = try {
                selection.map { it.toInt() }
            } catch (e: NumberFormatException) {
                listOf()
            }
            currentValues.update { (it as CurrentValues.Loaded).copy(selectedDifficulties = newDifficulties) }

            filterExercises()

            interactor.updateDifficulty(selection)

            viewState.value = (viewState.value as ViewState.Loaded).copy(
                buttonSublineText = buildSublineText(),
                buttonEnabled = hasEnoughExercises()
            )
        }
    }

    /**
     * Equipment values are kept as the raw strings and passed to the filter and the interactor
     * unchanged.
     */
    override fun onEquipmentChanged(selection: List<String>) {
        if (viewState.value is ViewState.Init) return

        viewModelScope.launch(ioDispatcher) {
            val current = awaitLoadedValues()
            currentValues.update { (it as CurrentValues.Loaded).copy(selectedEquipment = selection) }

            filterExercises()

            interactor.updateEquipment(selection)

            viewState.value = (viewState.value as ViewState.Loaded).copy(
                buttonSublineText = buildSublineText(),
                buttonEnabled = hasEnoughExercises()
            )
        }
    }

    /**
     * Feeds the filter's appropriateAtHomeOnly flag and is saved after refiltering.
     */
    override fun onNeighborFriendlyChanged(isSelected: Boolean) {
        if (viewState.value is ViewState.Init) return

        viewModelScope.launch(ioDispatcher) {
            val current = awaitLoadedValues()
            currentValues.update { (it as CurrentValues.Loaded).copy(isNeighborFriendlySelected = isSelected) }

            filterExercises()

            interactor.setNeighborFriendly(isSelected)

            viewState.value = (viewState.value as ViewState.Loaded).copy(
                buttonSublineText = buildSublineText(),
                buttonEnabled = hasEnoughExercises()
            )
        }
    }

    /**
     * Suspends until currentValues holds a Loaded value, so callers made before loading finishes
     * wait for init rather than seeing Init.
     */
    internal suspend fun awaitLoadedValues() = currentValues
        .filter { it is CurrentValues.Loaded }
        .first() as CurrentValues.Loaded

    /**
     * Unlike the other listeners, this has no Init guard, and its cast assumes viewState is
     * already Loaded. Duration does not affect filtering, so the button state is left unchanged.
     */
    fun onDurationChanged(selectedDuration: Duration) {
        viewModelScope.launch(ioDispatcher) {
            interactor.updateDuration(selectedDuration)
            viewState.value = (viewState.value as ViewState.Loaded).copy(
                selectedDuration = selectedDuration
            )
            val current = awaitLoadedValues()
            currentValues.update {
                (it as CurrentValues.Loaded).copy(selectedDuration = selectedDuration)
            }
        }
    }

    /**
     * Clamps the deep link duration into the resource range. For example, if the range were 10 to
     * 60 minutes, 5 would become 10 and 90 would become 60.
     */
    fun handleDeeplink(deepLinkEvent: WorkoutCreatorDeepLinkEvent) {
        viewModelScope.launch(ioDispatcher) {
            val selectedBodyParts = deepLinkEvent.selectedTags.toList()

            // clamp the requested duration to the allowed range
            var duration = maxOf(deepLinkEvent.workoutMinutes, minDuration)
            duration = minOf(duration, maxDuration)

            val newDuration = duration.toDuration(DurationUnit.MINUTES)
            // Builds the new values from the loaded ones and emits them to the screen before
            // saving them and before replacing currentValues.
            awaitLoadedValues().copy(
                selectedBodyParts = toBodyParts(selectedBodyParts),
                selectedDuration = newDuration
            ).also { newLoadedValues ->
                viewEvents.emit(ViewEvent.DeepLinkValues(newLoadedValues))

                interactor.updateBodyParts(selectedBodyParts)
                interactor.updateDuration(newDuration)

                currentValues.value = newLoadedValues

                // Refilters with the deep-linked body parts. The safe cast leaves viewState alone
                // if it is still Init, in which case init will later set it.
                filterExercises()
                (viewState.value as? ViewState.Loaded)?.let { loadedState ->
                    viewState.value = loadedState.copy(
                        selectedDuration = newDuration,
                        buttonSublineText = buildSublineText(),
                        buttonEnabled = hasEnoughExercises()
                    )
                }
            }
        }
    }

    /**
     * generates a random list of exercises based on the selected data (bodyparts, duration)
     */
    fun onGenerateWorkoutClicked() {
        // Works from the filtered list and the selected duration. The random builder returns a
        // skeleton and an exercise list, which CreatorWorkoutDataUseCase turns into workout data.
        viewModelScope.launch(ioDispatcher) {
            val exercises = filteredExercises
            val selectedDuration = awaitLoadedValues().selectedDuration

            val workoutContent = getRandomExercisesUseCase.buildRandomExercises(selectedDuration, exercises)
            // Records a feature interaction event each time a workout is generated.
            adjustTracker.trackFeatureInteraction("Workout Creator", "create workout")

            val workoutData = creatorWorkoutDataUseCase(
                exercises = workoutContent.exercises,
                skeleton = workoutContent.skeleton,
                selectedBodyParts = awaitLoadedValues().selectedBodyParts.map(BodyPart::toApiName).toSet()
            )

            // The current filter selections are attached to the workout data, with an empty list
            // or false used when values are not Loaded.
            val loaded = currentValues.value as? CurrentValues.Loaded

            workoutData.difficultyFilter = loaded?.selectedDifficulties ?: listOf()
            workoutData.equipmentFilter = loaded?.selectedEquipment ?: listOf()
            workoutData.isNeighbourFriendlyFilter = loaded?.isNeighborFriendlySelected ?: false

            // Emitting suspends until the screen's collector receives the StartDetail event.
            viewEvents.emit(ViewEvent.StartDetail(workoutData))
        }
    }
}
