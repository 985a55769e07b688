/*
 * Hosts the plan tab screen by binding its layout, installing itself as the view of a
 * TrainingPlanOverviewPresenter, and rendering whatever the presenter pushes back through the View
 * callbacks: renewal overlays, plan name, card and teaser visibility, the other plans list and
 * navigation. Clicks flow into the presenter, and the results come back out through those
 * callbacks. The binding exists only between onViewCreated and onDestroyView. Callbacks using
 * binding!! must arrive inside that window, while those using binding?.let do nothing after it.
 * onDestroyView also disposes the presenter's subscriptions and clears its view reference.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.feedback.feedbackform.FormData
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject
import com.dradatro.android.results.features.inappfeedback.GiveInAppFeedbackUseCase
import com.dradatro.android.results.features.main.OnNavigationScrollToTopSelectedListener
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.nutritionguide.articledetail.NutritionDetailActivity
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.TrainingWeekUpdateListener
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroActivity
import com.dradatro.android.results.fragments.BaseTrackingFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentTrainingPlanOverviewBinding
import com.dradatro.android.results.ui.OnInfoCardClickListener
import com.dradatro.android.results.util.FragmentResumedListener
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.tracking.events.ReportScreenViewEvent
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.zendesk.DefaultZendeskReporter
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Training Plan Overview Screen from where the progress of the training plan can be seen.
 */
@Keep
open class TrainingPlanOverviewFragment :
    BaseTrackingFragment(R.layout.fragment_training_plan_overview),
    TrainingPlanOverviewContract.View, FragmentResumedListener, TrainingWeekUpdateListener,
    OnNavigationScrollToTopSelectedListener {

    /**
     * Public and mutable, so another presenter can be assigned, but only before onViewCreated,
     * which attaches this fragment as its view and calls init.
     */
    var presenter: TrainingPlanOverviewPresenter = TrainingPlanOverviewPresenter()
    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is started. The callback ignores the result and only tells the presenter that the
     * screen returned.
     */
    private val getEditTrainingDaysLauncher =
        registerForActivityResult(EditTrainingDaysContract()) {
            presenter.onReturnFromEditTrainingDays()
        }
    private var binding: FragmentTrainingPlanOverviewBinding? = null

    /**
     * This property is set in the [onViewCreated] method. While it is true,
     * [showRenewScreen] does not show the renewal screen.
     */
    protected var isMasterDetailShown = false

    private var renewScreenInflated = false

    companion object {
        /**
         * Lets Java callers write TrainingPlanOverviewFragment.newInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance() = TrainingPlanOverviewFragment()
    }

    // region View creation methods ////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTrainingPlanOverviewBinding.bind(view)
        // Set before presenter.init below, so a showRenewScreen call made during init already sees
        // the large-device flag.
        isMasterDetailShown = ResultsUtils.isLargeDevice(requireContext())

        with(binding!!) {
            // Both the progress header and the finish-button container take the toolbar elevation,
            // converted from pixels to the Float that View.elevation expects.
            fragmentTrainingPlanOverviewProgress.elevation =
                resources.getDimensionPixelSize(R.dimen.elevation_toolbar).toFloat()
            fragmentTrainingPlanOverviewFinishButtonContainer.elevation =
                resources.getDimensionPixelSize(R.dimen.elevation_toolbar).toFloat()

            // Wired before presenter.init, so week updates triggered by init reach
            // onTrainingWeekOverviewUpdated.
            fragmentTrainingPlanWeekOverviewContainer.trainingWeekUpdateListener = this@TrainingPlanOverviewFragment
            // Must precede init so the presenter's first callbacks have a target; onDestroyView
            // sets it back to null.
            presenter.view = this@TrainingPlanOverviewFragment
            presenter.init()
            // Posted on every view creation, so returning from the back stack reports the screen
            // again.
            EventBus.getDefault().post(
                ReportScreenViewEvent(
                    "training_plan_overview"
                )
            )
            setupToolbar(view)
            // Opens week setup in edit mode; unlike navigateToObreTro, the return is reported to
            // the presenter.
            workoutsList.setOnCtaClickListener { getEditTrainingDaysLauncher.launch(true) }
            fragmentTrainingPlanOverviewFinishWeek.setOnClickListener { presenter.finishTrainingPlanWeek() }
            fragmentTrainingPlanOverviewNutritionTeaserView.setOnClickListener {
                // If the presenter has no view or no trainingWeek yet, the click does nothing.
                val trainingPlanPresenter = presenter as TrainingPlanOverviewPresenter
                trainingPlanPresenter.view?.let { overviewView ->
                    trainingPlanPresenter.trainingWeek?.let { week ->
                        // Falls back to the first week when the week number is unknown
                        overviewView.startNutritionDetail(
                            week.week ?: 1,
                            "nutrition_guide_week_title"
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Passing false leaves the renew screen unchanged, because updatePremiumUi only acts on
        // true.
        updatePremiumUi(false)
    }

    override fun onFragmentResumed() {
        // Does nothing when the view is already destroyed. Otherwise it reattaches the container
        // view to its own presenter and refreshes the notifications view.
        binding?.let {
            it.fragmentTrainingPlanOverviewObbeVikContainerView.presenter
                ?.attachView(it.fragmentTrainingPlanOverviewObbeVikContainerView)
            it.notificationsView.refresh()
        }
    }

    override fun onNavigationScrollToTopSelected() {
        // Scrolls the whole content back to its top-left corner.
        binding?.fragmentTrainingPlanOverviewScrollContainer?.smoothScrollTo(0, 0)
    }

    override val screenNameForTracking: String? = "plan_tab"

    override fun onDestroyView() {
        super.onDestroyView()
        val trainingPlanPresenter = presenter as TrainingPlanOverviewPresenter
        // Disposes first and clears view second, so neither pending work nor later presenter calls
        // reach the binding that is nulled on the next line.
        trainingPlanPresenter.disposables.dispose()
        trainingPlanPresenter.view = null
        binding = null
    }

    /**
     * Looks the toolbar up in the passed root view rather than through the binding, and returns
     * the configured toolbar.
     */
    private fun setupToolbar(view: View) = view
        .findViewById<Toolbar>(R.id.toolbarId)
        .apply {
            setTitle(R.string.plan_tab_title)
            inflateMenu(R.menu.menu_training_plan_overview)
            setOnMenuItemClickListener { onToolbarItemSelected(it) }
        }

    /**
     * Returns true only for the feedback item, marking it handled; any other item gets false, so
     * other handlers can take it.
     */
    private fun onToolbarItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.menu_item_training_plan_feedback -> {
                openTrainingPlanFeedback()
                true
            }

            else -> false
        }

    // endregion

    // region Other methods ////////////////////////////////////////////////////////////////////////

    fun handleFinishWeekDeepLink() {
        presenter.handleFinishWeekDeepLink()
    }

    /**
     * Only a premium state changes the UI; false leaves the renewal container and blocker as they
     * are.
     */
    fun updatePremiumUi(isPremium: Boolean) {
        if (isPremium) {
            hideRenewScreen()
        }
    }

    // endregion

    // region View implementation //////////////////////////////////////////////////////////////////

    override fun showRenewScreen() {
        // On large devices, where the master-detail flag is set, the renewal container is never
        // shown.
        if (isMasterDetailShown) return

        binding!!.fragmentTrainingPlanRenewPremiumSubscriptionContainer.visibility = View.VISIBLE
    }

    override fun hideRenewScreen() {
        // Hides both the container and the blocking overlay; showRenewBlocker can show the overlay
        // again on its own.
        binding!!.fragmentTrainingPlanRenewPremiumSubscriptionContainer.visibility = View.GONE
        binding!!.fragmentTrainingPlanRenewPremiumSubscriptionBlockingOverlay.visibility = View.GONE
    }

    override fun showRenewBlocker() {
        // Changes only the overlay; the renewal container's visibility stays as it was.
        binding!!.fragmentTrainingPlanRenewPremiumSubscriptionBlockingOverlay.visibility = View.VISIBLE
    }

    override fun showActiveTrainingPlanName(name: String) {
        binding!!.fragmentTrainingPlanOverviewPlanProgressContainer.setTitle(name)
    }

    override fun showTrainingPlanFeedbackCard() {
        // The parent container and the card must both be visible for the card to appear.
        binding!!.infoCardContainer.visibility = View.VISIBLE
        binding!!.trainingPlanFeedbackCard.visibility = View.VISIBLE
        // Each call replaces the previous listener, so repeated calls do not stack handlers.
        binding!!.trainingPlanFeedbackCard.setOnInfoCardClickListener(object : OnInfoCardClickListener {
            override fun onCtaClick() {
                with(binding!!) {
                    // The CTA hides only the card and leaves infoCardContainer visible, unlike
                    // onCloseClick.
                    trainingPlanFeedbackCard.visibility = View.GONE
                }
                val trainingPlanPresenter = presenter as TrainingPlanOverviewPresenter
                // The card is marked as seen on the io scheduler. The subscription is kept in the
                // presenter's disposables so onDestroyView can dispose it.
                trainingPlanPresenter.disposables.add(
                    trainingPlanPresenter.inAppFeedbackSettings
                        .setFeedbackSeenCompletable(FeedbackSubject.SUBJECT_TRAINING_PLAN_SCHEDULING, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
                openTrainingPlanFeedback()
            }

            // Closing hides both views and marks the card as seen, but does not open the feedback
            // form.
            override fun onCloseClick() {
                with(binding!!) {
                    infoCardContainer.visibility = View.GONE
                    trainingPlanFeedbackCard.visibility = View.GONE
                }
                val trainingPlanPresenter = presenter as TrainingPlanOverviewPresenter
                trainingPlanPresenter.disposables.add(
                    trainingPlanPresenter.inAppFeedbackSettings
                        .setFeedbackSeenCompletable(FeedbackSubject.SUBJECT_TRAINING_PLAN_SCHEDULING, true)
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            }
        })
    }

    private fun openTrainingPlanFeedback() {
        // The form takes a generic header, the training plan body, null in the third slot, an
        // emoji caption, a detail title, and a detail body with the support URL formatted into it.
        // The completion callback is empty.
        GiveInAppFeedbackUseCase(
            "training_plan_scheduling",
            UserServiceLocator.getUserRepo().uidt.invoke() as String,
            FormData(
                getString(R.string.feedback_component_generic_header),
                getString(R.string.training_plan_feedback_card_body),
                null,
                getString(R.string.feedback_component_generic_emoji_caption),
                getString(R.string.feedback_component_detailed_feedback_title),
                getString(
                    R.string.feedback_component_detailed_feedback_body,
                    getString(R.string.training_app_support_url)
                )
            ),
            DefaultZendeskReporter
        ).showFeedbackForm(requireActivity()) {}
    }

    override fun onTrainingWeekOverviewUpdated(hasWeekOverviewAtTop: Boolean) {
        binding?.let {
            // The finish button is visible only while the week overview sits at the top, and
            // hidden otherwise.
            it.fragmentTrainingPlanOverviewFinishButtonContainer.visibility =
                if (hasWeekOverviewAtTop) View.VISIBLE else View.GONE
        }

        // On every week overview update, AppNavigationProvider tries a step first with this
        // fragment, then with the hosting activity.
        AppNavigationProvider.getInstance().tryExecuteStep(this)
        AppNavigationProvider.getInstance().tryExecuteStep(activity)
    }

    override fun showCardioContainer(isVisible: Boolean) {
        // core-ktx isVisible maps true to VISIBLE and false to GONE, so a hidden container takes
        // no space.
        binding!!.fragmentTrainingPlanOverviewObbeVikContainer.isVisible = isVisible
    }

    override fun showNutritionTeaser(isVisible: Boolean) {
        binding!!.fragmentTrainingPlanOverviewNutritionTeaserView.isVisible = isVisible
    }

    override fun navigateToActivity(klass: Class<*>) {
        requireContext().startActivity(Intent(context, klass))
    }

    override fun startNutritionDetail(weekNumber: Int, transitionName: String) {
        // Passes the teaser's image view along with the transition name and week number.
        NutritionDetailActivity.launch(
            activity,
            weekNumber,
            transitionName,
            binding!!.fragmentTrainingPlanOverviewNutritionTeaserView.getImageView()
        )
    }

    override fun navigateToObreTro() {
        val context = requireContext()
        context.startActivity(
            Intent(context, ObreTroActivity::class.java).apply {
                // Unlike the launcher, this opens the screen with isEditMode false through plain
                // startActivity, so nothing is reported back when it closes.
                putExtra("isEditMode", false)
            }
        )
    }

    override fun setupOtherPlansList(plans: List<PlanData>) {
        // The click lambda receives the chosen PlanData as it. It is stored as a Serializable
        // extra under a fixed key inside a separate Bundle that is added to the intent.
        binding!!.planTabMultiplePlans.setPlans(plans) {
            val context = requireContext()
            context.startActivity(
                Intent(
                    context,
                    PlanDetailActivity::class.java
                ).apply {
                    putExtras(Bundle().apply {
                        putSerializable(
                            "plan.detail.activity.training_plan_data",
                            it
                        )
                    })
                }
            )
        }
    }

    // endregion
}
