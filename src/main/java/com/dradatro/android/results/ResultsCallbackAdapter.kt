package com.dradatro.android.results

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import runnables.UiActionRunnable
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dradatro.android.results.features.bookmarkedworkouts.ui.BookmarkedWorkoutListItem
import com.dradatro.android.results.features.bookmarkedworkouts.view.BookmarkedWorkoutsFragment
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.bookmarks.BookmarkedWorkoutsTabFragment
import com.dradatro.android.results.features.bookmarkedworkouts.view.tabs.customworkouts.CustomWorkoutsTabFragment
import com.dradatro.android.results.features.editworkout.EditWorkoutFragment
import com.dradatro.android.results.features.editworkout.duration.RtDialogDurationComponent
import com.dradatro.android.results.features.main.MainScreenInteractor
import com.dradatro.android.results.features.main.workoutstab.base.SlidingCardsSeeAllCardItem
import com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment
import com.dradatro.android.results.features.main.workoutstab.guidedworkout.FeaturedSoldaVikItem
import com.dradatro.android.results.features.navigation.ResultsNavigationPresenter
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewFragment
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.features.workout.preworkout.WorkoutDetailFragment
import com.dradatro.android.results.features.workoutcreator.ui.WorkoutCreatorDurationSelectionView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.preferences.deeplinking.SendEmailConfirmationStep
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.dialog.components.RtDialogSelectionListComponent
import com.dradatro.android.ui.components.dialog.components.selection.RtDialogSelectionListItem
import com.dradatro.android.ui.emojiselector.EmojiSelector
import com.dradatro.android.ui.picker.dialog.HeightDialogFragment
import com.dradatro.android.ui.picker.dialog.height.Height
import com.dradatro.android.ui.picker.dialog.height.RtDialogHeightComponent
import com.dradatro.android.ui.picker.numberpicker.NumberPicker
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.snapshot.Zip
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiConsumer
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * One adapter serves many callback interfaces. caseId picks the branch, and receiver must be the
 * type that branch casts to, or a ClassCastException is thrown.
 */
class ResultsCallbackAdapter(
    @JvmField val receiver: Any,
    @JvmField val caseId: Int,
) : ResultsNavigationPresenter.NavigationLoadedListener, TabLayoutMediator.TabConfigurationStrategy,
    OnItemClickListener, Toolbar.OnMenuItemClickListener, NumberPicker.OnValueChangeListener,
    MaybeOnSubscribe<Any>, SingleOnSubscribe<Boolean>, CompletableOnSubscribe,
    WorkoutCreatorDurationSelectionView.OnTimeSelectedListener, BiConsumer<Any?, Any?>,
    NestedScrollView.OnScrollChangeListener, SimpleLottieValueCallback<Any?>,
    Zip.Callback, EventListener.Factory {

    override fun onTimeSelected(i: Int) {
        when (caseId) {
            5 -> (receiver as RtDialogDurationComponent).viewModel.durationSelection.setDuration(i)
            // A value of exactly 7 caps the inch picker at 2. Any other value allows up to 11.
            18 -> if (i.toFloat() == 7.0f) {
                (receiver as HeightDialogFragment).pickerInches.setMaxValue(2)
            } else {
                (receiver as HeightDialogFragment).pickerInches.setMaxValue(11)
            }
            else -> (receiver as RtDialogHeightComponent).viewModel.heightSelection.setHeight(Height.Metric(i));
        }
    }

    override fun accept(t: Any?, u: Any?) {
        (receiver as Function2<Any?, Any?, *>).invoke(t, u)
    }

    override fun b(): Any? = (receiver as EmojiSelector).saturationFilter

    override fun c(v: NestedScrollView, scrollY: Int) {
        (receiver as RtBottomSheet).run {
            if (binding.scrollView.visibility == View.VISIBLE) {
                // This only runs while the scroll view is visible. The value passed is scrollY
                // capped at headerMaxElevation, e.g. with a cap of 8, scrollY 20 gives 8 and
                // scrollY 5 gives 5.
                ViewCompat.c0(
                    binding.contentLayout,
                    if (scrollY > headerMaxElevation) headerMaxElevation else scrollY
                )
            }
        }
    }

    override fun create(call: Call): EventListener = Util.b(receiver as EventListener, call)

    @Throws(InterruptedException::class)
    override fun subscribe(emitter: MaybeEmitter<Any>) = MainScreenInteractor.resolveUnfinishedWorkout(receiver as MainScreenInteractor, emitter)

    override fun subscribe(emitter: CompletableEmitter) = when (caseId) {
        // caseId 11 expects a String receiver. Every other caseId expects a UserRepo.
        11 -> WorkoutDetailFragment.subscribeCompletable(receiver as String, emitter)
        else -> SendEmailConfirmationStep.resendConfirmationEmail(receiver as UserRepo, emitter)
    }

    override fun onItemClick(item: Item<*>, view: View) {
        when (caseId) {
            2 -> {
                (receiver as BookmarkedWorkoutsTabFragment).viewModel.onWorkoutClicked((item as BookmarkedWorkoutListItem).bookmarkedWorkout)
            }
            3 -> (receiver as CustomWorkoutsTabFragment).apply {
                when (item.layout) {
                    // Only bookmarked-workout rows react. Clicks on other layouts are ignored.
                    R.layout.list_item_bookmarked_workout -> {
                        viewModel.onWorkoutClicked((item as BookmarkedWorkoutListItem).bookmarkedWorkout)
                    }
                    else -> {}
                }
            }
            7 -> {
                com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment.onItemClick(receiver as SeeAllWorkoutListFragment, item, view)
            }
            8 -> {
                (receiver as FeaturedSoldaVikItem).run {
                    // Only the see-all card starts navigation. Other items in this list do
                    // nothing.
                    when (item) {
                        is SlidingCardsSeeAllCardItem -> {
                            parentActivity.startActivity(
                                SeeAllWorkoutListFragment.newInstance(
                                    parentActivity,
                                    PersonalizedWorkoutSection.GuidedWorkouts,
                                    false,
                                    null,
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                (receiver as RtDialogSelectionListComponent).run {
                    // Toggle mode lets a second click on the selected item clear the selection.
                    // Otherwise the clicked key always becomes the selection.
                    if (item is RtDialogSelectionListItem) {
                        val itemKey = item.key
                        val newSelectedKey =
                            if (selectionMode == RtDialogSelectionListComponent.SelectionMode.Toggle
                                && selectedKey != null
                                && selectedKey == itemKey
                            ) {
                                // Clearing only happens when a key is already selected and it
                                // matches the clicked one.
                                null
                            } else {
                                itemKey
                            }
                        setSelectedItemKey(newSelectedKey)
                    }
                }
            }
        }
    }

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        (receiver as TrainingPlanOverviewInteractor).run {
            val userId = userRepo.userId.invoke()

            val currentTrainingWeek = contentProviderManager.getCurrentTrainingWeek(userId)

            // With no current week, the Single fails and onSuccess is never reached.
            if (currentTrainingWeek == null) {
                emitter.onError(Exception("Current training week is null"))
                return@run
            }
            val trainingPlanId = TrainingPlanModel.activeTrainingPlanId
            val totalWeeks = contentProviderManager.getTrainingPlanWeekCount(trainingPlanId)

            // Emits true once the current week is at or past the plan's week count, e.g. week 12
            // of 12 gives true and week 11 of 12 gives false.
            emitter.onSuccess(currentTrainingWeek.week >= totalWeeks)
        }
    }

    override fun syncBottomNavigation() {
        (receiver as MainActivity).run {
            val bottomNavigation = binding.bottomNavigation
            val currentTabId = currentTab.id
            // This guards against ids outside the menu's range. first{} still throws if no menu
            // item carries that id.
            if (currentTabId in 0 until bottomNavigation.itemCount) {
                bottomNavigation.menuItems.first { it.itemId == currentTabId }.isChecked = true
                bottomNavigation.updateBadge(bottomNavigation.selectedItemId, true)
            }

            // This is posted so it runs after the layout's pending work, not immediately.
            binding.layout.post(UiActionRunnable(this, 1))

            // Navigation setup is launched in lifecycleScope, so it is cancelled with the
            // activity's lifecycle.
            lifecycleScope.launch {
                interactor.initNavigationStep(activity = receiver as MainActivity)
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The mediator must be set up with exactly two tabs, because position 2 or above throws.
        tab.text = when (position) {
            0 -> (receiver as BookmarkedWorkoutsFragment).getString(R.string.workouts)
            1 -> (receiver as BookmarkedWorkoutsFragment).getString(R.string.bookmark_workout_creator_tab_title)
            else -> throw IllegalArgumentException("Tab layout supports 2 tabs only")
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (caseId) {
            4 -> (receiver as EditWorkoutFragment).run {
                // item must not be null here, or the !! throws.
                when (item!!.itemId) {
                    R.id.undo -> {
                        val model = viewModel
                        // Undo takes the newest entry from the tail of undoStack and does nothing
                        // if the stack is empty.
                        val data = model.undoStack.pollLast()
                        if (data != null) {
                            // The current data must be saved to the head of redoStack before
                            // applyEditData replaces it, or that state is lost.
                            model.redoStack.addFirst(model.currentData)
                            model.uiState.put("ui_undo_done", true)
                            model.applyEditData(data, false)
                        }
                    }
                    R.id.redo -> {
                        val model = viewModel
                        // Redo takes from the head of redoStack, where undo put the data it saved.
                        val data = model.redoStack.poll()
                        if (data != null) {
                            // The current data is appended to the tail of undoStack, so the next
                            // undo returns to it.
                            model.undoStack.add(model.currentData)
                            model.uiState.put("ui_redo_done", true)
                            model.applyEditData(data, false)
                        }
                    }
                }
            }
            else -> return TrainingPlanOverviewFragment.onToolbarItemSelected(receiver as TrainingPlanOverviewFragment, item)
        }
        // Undo and redo report false, so the click is not marked as consumed.
        return false
    }
}
