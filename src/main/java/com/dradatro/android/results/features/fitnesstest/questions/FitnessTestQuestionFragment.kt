/*
 * Shows one page of the fitness questionnaire and wires its answer views to a view model shared
 * across the activity. newInstance stores the page arguments, and onViewCreated gets or creates
 * the view model, fills the header and posts QuestionUpdateRunnable tasks. Subscriptions are made
 * in bind, which runs from setUserVisibleHint or onContentViewAdded only once the view model
 * exists. All subscriptions share one CompositeDisposable: bind and hiding the page clear it, and
 * onDestroy disposes it for good.
 */
package com.dradatro.android.results.features.fitnesstest.questions

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.features.fitnesstest.questions.data.ActivityLevelQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.ExerciseCountQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.FitnessLevelQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.QuestionAnswer
import com.dradatro.android.results.features.fitnesstest.questions.data.QuestionData
import com.dradatro.android.results.features.fitnesstest.questions.data.UserMeasurementsQuestionData
import com.dradatro.android.results.features.fitnesstest.questions.model.TrialQuestionViewModel
import com.dradatro.android.results.features.fitnesstest.questions.view.QuestionGroup
import com.dradatro.android.results.features.fitnesstest.questions.view.selectionboxgroup.SelectionBoxGroup
import com.dradatro.android.results.features.fitnesstest.questions.view.selectionboxgroup.RxSelectionBoxGroup
import com.dradatro.android.results.features.fitnesstest.questions.view.usermeasurements.UserMeasurementsGroup
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentFitnessTestQuestionBinding
import com.dradatro.android.results.util.hasView
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.DeviceUtil
import fitnesstest.questions.handlers.AppBarOffsetListener
import fitnesstest.questions.handlers.QuestionUpdateRunnable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

internal class FitnessTestQuestionFragment : Fragment(R.layout.fragment_fitness_test_question) {

    companion object {
        /**
         * Sets the three arguments through their FragmentArgDelegate properties right after
         * construction, before the fragment is added anywhere.
         */
        fun newInstance(
            questionData: QuestionData,
            isTwelveWeekTrialQuestionnaire: Boolean,
            isActivityLevelQuestionAnswered: Boolean
        ): FitnessTestQuestionFragment {
            return FitnessTestQuestionFragment().apply {
                this.questionData = questionData
                this.isTwelveWeekTrialQuestionnaire = isTwelveWeekTrialQuestionnaire
                this.isActivityLevelQuestionAnswered = isActivityLevelQuestionAnswered
            }
        }

        /**
         * removeAllViews runs first because a NestedScrollView may hold only one direct child, so
         * each call replaces the old group. The new group takes the question's id as its view id.
         */
        fun NestedScrollView.insertSelectionBoxGroup(
            questionData: QuestionData,
            answers: List<QuestionAnswer>
        ) {
            removeAllViews()
            val selectionBoxGroup = SelectionBoxGroup(context)
            selectionBoxGroup.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            selectionBoxGroup.answers = answers
            selectionBoxGroup.id = questionData.id
            addView(selectionBoxGroup)
        }

        /**
         * Compares the bottom of the single child with the visible bottom edge. Example: child
         * bottom 1500, height 800, scrollY 700 gives 0, so true; scrollY 600 gives 100, so false.
         * With no child it returns false.
         */
        internal fun NestedScrollView.isScrolledToBottom(): Boolean {
            val contentView = getChildAt(0) ?: return false
            val bottomDiff = contentView.bottom - (height + scrollY)
            return bottomDiff <= 0
        }
    }

    internal var questionData: QuestionData by FragmentArgDelegate()

    private var isTwelveWeekTrialQuestionnaire: Boolean by FragmentArgDelegate()

    private var isActivityLevelQuestionAnswered: Boolean by FragmentArgDelegate()

    internal val binding by viewBinding(FragmentFitnessTestQuestionBinding::bind)

    /**
     * Read once and cached. bind passes pageIndex - 1 to setPageCompleted, so index 3 reports page
     * 2.
     */
    internal val pageIndex by lazy { questionData.pageIndex.index }

    internal lateinit var viewModel: FitnessTestQuestionViewModel

    /**
     * clear() drops the current subscriptions but leaves the container usable for the next bind.
     * dispose() in onDestroy ends it, and anything added after that is disposed at once.
     */
    private val disposables = CompositeDisposable()

    private val spacingXs by lazy { resources.getDimensionPixelSize(R.dimen.spacing_xs) }

    /**
     * Kept so bindHeader can remove the previous listener before adding a new one, so repeated
     * binds never stack listeners on the app bar.
     */
    private var offsetListener: AppBarOffsetListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty id when there is no activity or the intent lacks this extra.
        val trainingPlanId = activity?.intent?.getStringExtra("plan.detail.activity.training_plan_id").orEmpty()
        // The view model is scoped to the activity, so all question pages share it.
        viewModel = if (isTwelveWeekTrialQuestionnaire) {
            // The factory runs only when the activity's store has no instance of this class yet.
            // The first page to get here decides trainingPlanId and hasData, and later pages reuse
            // that instance.
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return TrialQuestionViewModel(
                        trainingPlanId = trainingPlanId,
                        hasData = isActivityLevelQuestionAnswered
                    ) as T
                }
            }).get(TrialQuestionViewModel::class.java)
        } else {
            ViewModelProvider(requireActivity(), object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val userRepo = UserServiceLocator.getUserRepo()
                    return FitnessTestQuestionViewModel(trainingPlanId = trainingPlanId, userRepo = userRepo) as T
                }
            }).get(FitnessTestQuestionViewModel::class.java)
        }

        // Posted runnables run on the main thread after onViewCreated returns, in the order
        // posted. The one posted last therefore sees the title, subtitle and toolbar values set
        // below.
        if (DeviceUtil.isTablet(context)) {
            binding.collapsingToolbar.post(QuestionUpdateRunnable(this, 0))
        }
        binding.contentScroll.post(QuestionUpdateRunnable(this, 1))

        binding.subtitle.setText(questionData.subtitle)
        binding.title.setText(questionData.title)
        binding.toolbar.setNavigationIcon(questionData.navigationIcon)
        binding.collapsingToolbar.title = getString(R.string.questionnaire_headline, questionData.pageIndex.index, questionData.pageIndex.count)
        binding.contentScroll.post(QuestionUpdateRunnable(this, 2))
    }

    /**
     * When the page is hidden, its subscriptions are dropped. When it is shown, it binds only once
     * both the view model and the view exist; otherwise onContentViewAdded binds later.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            disposables.clear()
        } else if (::viewModel.isInitialized && hasView()) {
            bind()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * The answer views of the question are in place: a page that is already visible binds them now.
     */
    internal fun onContentViewAdded() {
        if (userVisibleHint && ::viewModel.isInitialized) bind()
    }

    private fun bind() {
        // Clearing first keeps a second bind from doubling every subscription.
        clearBindings()
        bindHeader()

        val answersContainer = binding.contentScroll

        // Turns each scroll into an at-bottom flag, and distinctUntilChanged passes on only real
        // changes. show is true while the page is not scrolled to the bottom.
        val disposable = answersContainer.scrollChangeEvents()
                .map { answersContainer.isScrolledToBottom() }
                .distinctUntilChanged()
                .subscribe {
                    viewModel.setPageCompleted(pageIndex - 1, show = !it)
                }
        disposables.add(disposable)
        disposables.add(binding.toolbar.navigationClicks()
                .subscribe { viewModel.onBackPressed() })
        // Only Discard events pass the filter. They are moved to the main thread because the
        // handler clears selections on the answer views.
        disposables.add(viewModel.eventSubject.hide()
                .filter { event -> event is ViewEvents.Discard }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    for (child in answersContainer.children.filterIsInstance(QuestionGroup::class.java)) {
                        child.clearSelection()
                    }
                }))

        // Only the first SelectionBoxGroup among the scroll view's direct children is used. It is
        // null when the page holds some other answer view.
        val selectionBoxGroup = answersContainer.children
                .filterIsInstance<SelectionBoxGroup>()
                .firstOrNull()

        // For the selection-box pages, a missing group returns from bind at once, which also skips
        // the applySelection loop at the end.
        when (questionData) {
            is ExerciseCountQuestionData -> {
                if (selectionBoxGroup == null) return
                disposables.add(RxSelectionBoxGroup
                        .checkedChanges(selectionBoxGroup)
                        .skipInitialValue()
                        .subscribe {
                            // A checked value of -1 turns loading off, and any other value turns
                            // it on. skipInitialValue drops the value emitted on subscription, so
                            // only a change after binding reaches updateAnswer.
                            viewModel.setLoading(it != -1)
                            viewModel.updateAnswer(questionData.id, it)
                        })
            }

            is FitnessLevelQuestionData -> {
                if (selectionBoxGroup == null) return
                disposables.add(RxSelectionBoxGroup
                        .checkedChanges(selectionBoxGroup)
                        .skipInitialValue()
                        .subscribe {
                            viewModel.setLoading(it != -1)
                            viewModel.updateAnswer(questionData.id, it)
                        })
            }

            is UserMeasurementsQuestionData -> {
                // The group may be absent. Height and weight streams are subscribed only when the
                // group and each stream are non-null.
                val userMeasurementsGroup = answersContainer.children.filterIsInstance<UserMeasurementsGroup>().firstOrNull()
                userMeasurementsGroup?.heights()?.let {
                    disposables.add(it.subscribe(viewModel::onHeightSet))
                }
                userMeasurementsGroup?.weights()?.let {
                    disposables.add(it.subscribe(viewModel::onWeightSet))
                }
            }

            is ActivityLevelQuestionData -> {
                if (selectionBoxGroup == null) return
                disposables.add(RxSelectionBoxGroup
                        .checkedChanges(selectionBoxGroup)
                        .skipInitialValue()
                        .subscribe {
                            viewModel.setLoading(it != -1)
                            viewModel.updateAnswer(questionData.id, it)
                        })
            }
        }

        // Runs after every subscription above is in place, so any selection it restores reaches
        // those subscribers.
        for (child in answersContainer.children.filterIsInstance<QuestionGroup>()) {
            child.applySelection()
        }
    }

    private fun clearBindings() {
        disposables.clear()
    }

    private fun bindHeader() {
        // doOnLayout runs right away if the header is already laid out, otherwise after its next
        // layout. The bottom margin becomes header height plus spacingXs, for example 120 + 8 =
        // 128 px.
        binding.questionHeaderContainer.doOnLayout { view ->
            binding.collapsingToolbar.expandedTitleMarginBottom = view.height + spacingXs
        }
        // The old listener is removed before the new one is created and added, so the app bar
        // keeps exactly one from this fragment.
        offsetListener?.let { binding.appbar.removeOnOffsetChangedListener(it) }
        offsetListener = AppBarOffsetListener(this).also { binding.appbar.addOnOffsetChangedListener(it) }
    }
}
