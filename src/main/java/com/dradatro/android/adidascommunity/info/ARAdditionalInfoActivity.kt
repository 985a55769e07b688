/*
 * Shows the signed-in user's community statistics: a run count, a total distance, badge progress,
 * a list of community groups and a list of upcoming events. PresenterLoader builds the presenter
 * through createPresenter, and onPresenterReady attaches this activity as its view and starts the
 * first load. The presenter's results come back through the contract's show methods implemented
 * here. Each of these switches one section between its progress, content and empty views. The
 * profile section and the upcoming-events section switch their visibility on their own, so one can
 * show an error while the other shows data.
 */
package com.dradatro.android.adidascommunity.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.adidascommunity.R
import com.dradatro.android.adidascommunity.RtAdidasCommunity
import com.dradatro.android.adidascommunity.RtAdidasCommunityFilters
import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.adidascommunity.UserEventsFilters
import com.dradatro.android.adidascommunity.databinding.ActivityArProfileStatsBinding
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsActivity
import com.dradatro.android.adidascommunity.detail.view.EventDetailExtras
import com.dradatro.android.adidascommunity.info.userevents.UserEventsAdapter
import com.dradatro.android.adidascommunity.util.EventsServiceLocator
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.groupsui.databinding.ListItemGroupsArOverviewItemBinding
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.network.events.domain.Event
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.android.schedulers.AndroidSchedulers

class ARAdditionalInfoActivity : AppCompatActivity(), ARProfileInfoContract.View,
    PresenterLoader.Callback<ARProfileInfoContract.Presenter> {

    /**
     * Inflated on first access with LazyThreadSafetyMode.NONE, so no lock is taken. Every method
     * here reads it through the same instance.
     */
    private val viewBinding: ActivityArProfileStatsBinding by mutableLazy(LazyThreadSafetyMode.NONE) {
        ActivityArProfileStatsBinding.inflate(layoutInflater)
    }
    /**
     * Stays null until onPresenterReady runs, so an earlier loadProfile only changes visibility
     * and requests nothing.
     */
    private var presenter: ARProfileInfoContract.Presenter? = null
    private lateinit var eventAdapter: UserEventsAdapter
    private lateinit var badgeContainer: ARBadgeContainer

    /**
     * Called by PresenterLoader. The user id comes from invoking the user repository's id and
     * turning it into a string, and the event repository is built with UserEventsFilters so it
     * returns this user's events.
     */
    override fun createPresenter(): ARProfileInfoContract.Presenter {
        return ARAdditionalInfoPresenter(
            AndroidSchedulers.mainThread(),
            lifecycleScope,
            interactor = ARProfileInfoInteractor(),
            cacheManager = ARProfileInfoCacheManager,
            eventRepo = EventsServiceLocator.get().createEventRepo(this, UserEventsFilters),
            userId = UserServiceLocator.getUserRepo().id.invoke().toString(),
            config = RtAdidasCommunity.getConfig(this)
        )
    }

    // Returning from an event's details may have changed the profile, so reload it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadProfile()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts here and is closed by exitMethod at the end of onCreate, so the whole
        // method body sits inside that trace.
        TraceMachine.startTracing("ARAdditionalInfoActivity")
        TraceMachine.enterMethod(null, "ARAdditionalInfoActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        val binding = viewBinding
        val toolbar = binding.toolbar as Toolbar
        toolbar.title = getString(R.string.ar_statistics_title)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        supportActionBar?.q(true)

        // Each tapped event opens its details with the fixed group filter and UI source.
        // startActivityForResult is used so that onActivityResult fires on return and reloads the
        // profile.
        eventAdapter = UserEventsAdapter { event ->
            val extras = EventDetailExtras(
                event,
                event.id,
                filters = RtAdidasCommunityFilters(
                    groupSlug = "adidas_runners_group",
                    adidasTypes = listOf(RtEventsFilters.AdidasTypes.PARTICIPANTS_GROUP)
                ),
                uiSource = "my_ar_profile"
            )
            val intent = Intent(this@ARAdditionalInfoActivity, CommunityEventDetailsActivity::class.java)
            intent.putExtra("arg_extras", extras)
            startActivityForResult(intent, 0)
        }
        val eventList = binding.upcomingEventsList
        eventList.adapter = eventAdapter
        eventList.layoutManager = LinearLayoutManager(this)
        // The list's height follows its item count, and nested scrolling is turned off so it
        // doesn't scroll apart from the enclosing content.
        eventList.setHasFixedSize(false)
        eventList.isNestedScrollingEnabled = false
        // Triggers createPresenter and later onPresenterReady, which is where the first profile
        // load actually begins.
        PresenterLoader(this, this).load()

        // The events intent is built once here and reused for every tap on the events card's CTA.
        val eventsIntent = RtAdidasCommunity.getEventsIntent(this, null, null, UserEventsFilters)
        binding.rtcvEvents.setOnCtaClickListener { startActivity(eventsIntent) }
        badgeContainer = ARBadgeContainer(viewBinding, this)
        TraceMachine.exitMethod()
    }

    override fun onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        presenter?.destroy()
        super.onDestroy()
    }

    override fun onPresenterReady(presenter: ARProfileInfoContract.Presenter?) {
        this.presenter = presenter
        presenter?.onViewAttached(this)
        loadProfile()
    }

    override fun onStart() {
        super.onStart()
        // Reports activity start and stop to the monitoring agent's application state tracking,
        // paired across onStart and onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Hides both the content and the error view before showing the spinner, so only the progress
     * view is visible while the request runs. The error view's retry button calls back into this
     * same method.
     */
    private fun loadProfile() {
        val binding = viewBinding
        binding.vEmpty.visibility = View.GONE
        binding.vContent.visibility = View.GONE
        binding.vProgress.visibility = View.VISIBLE
        presenter?.loadProfileInfo()
    }

    /**
     * Only the progress view is hidden here. The content view stays hidden because loadProfile
     * already hid it before the request.
     */
    private fun showErrorState(icon: Int, message: Int) {
        val binding = viewBinding
        binding.vProgress.visibility = View.GONE
        val emptyView = binding.vEmpty
        emptyView.setIconDrawable(ContextCompat.getDrawable(this, icon))
        emptyView.setTitle(getString(message))
        emptyView.setMainMessage(getString(R.string.ar_statistics_error_retry))
        emptyView.setOnCtaButtonClickListener { loadProfile() }
        emptyView.visibility = View.VISIBLE
    }

    override fun showGeneralError() {
        showErrorState(R.drawable.ic_friends, R.string.ar_statistics_error_unknown)
    }

    override fun showNetworkError() {
        showErrorState(R.drawable.ic_no_wifi, R.string.ar_statistics_error_network)
    }

    /**
     * The adapter gets the whole new list and a full refresh. The CTA is shown only when the
     * presenter asks for it.
     */
    override fun showUserEvents(events: List<Event>, showCta: Boolean) {
        val binding = viewBinding
        binding.upcomingEventsList.visibility = View.VISIBLE
        binding.upcomingEventsProgressBar.visibility = View.GONE
        binding.upcomingEventsEmptyState.visibility = View.GONE
        eventAdapter.events = events
        eventAdapter.notifyDataSetChanged()
        binding.rtcvEvents.setCtaVisible(showCta)
    }

    override fun showUserEventsLoading() {
        val binding = viewBinding
        binding.upcomingEventsProgressBar.visibility = View.VISIBLE
        binding.upcomingEventsList.visibility = View.GONE
        binding.upcomingEventsEmptyState.visibility = View.GONE
        binding.rtcvEvents.setCtaVisible(false)
    }

    /**
     * isError picks the error icon and message; otherwise the calendar icon and the "no events"
     * message are used. In both cases the title is hidden and the CTA is turned off.
     */
    override fun showUserEventsEmptyState(isError: Boolean) {
        val binding = viewBinding
        val emptyView = binding.upcomingEventsEmptyState
        if (isError) {
            emptyView.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ghost_neutral))
            emptyView.setMainMessage(getString(R.string.ar_info_upcoming_events_error_state))
        } else {
            emptyView.setIconDrawable(ContextCompat.getDrawable(this, R.drawable.ic_calendar))
            emptyView.setMainMessage(getString(R.string.ar_info_upcoming_events_empty_state))
        }
        emptyView.setTitleVisibility(false)
        emptyView.visibility = View.VISIBLE
        binding.upcomingEventsList.visibility = View.GONE
        binding.upcomingEventsProgressBar.visibility = View.GONE
        binding.rtcvEvents.setCtaVisible(false)
    }

    override fun showProfileInfo(statistics: ARProfileInfoContract.Statistics) {
        val binding = viewBinding
        binding.vProgress.visibility = View.GONE
        binding.vContent.visibility = View.VISIBLE

        // Each branch below starts from a reset state, so badges left over from an earlier load
        // can't keep stale progress or unlock flags.
        val container = badgeContainer
        // Start from all badges shown, empty and locked.
        container.binding.rtcvBadges.visibility = View.VISIBLE
        for (badge in container.getBadges(container.binding)) {
            badge.setProgress(0.0f)
            badge.setUnlocked(false)
        }
        when (val state = statistics.badgeUIState) {
            is ARProfileInfoContract.BadgeUIState.CrewBadgeUIState -> {
                // For this state the badge card is simply hidden, and the reset above leaves no
                // visible effect.
                container.binding.rtcvBadges.visibility = View.GONE
            }
            is ARProfileInfoContract.BadgeUIState.LevelUpBadgeUIState -> {
                container.setCreditsText(container.binding, state.currentCredits, state.nextBadge.requiredCredits)
                container.setQuantityText(
                    container.binding,
                    R.plurals.ar_profile_badges_needed_credits,
                    state.nextBadge.title,
                    state.creditsNeededForLevelUp
                )
                // Badges returned for the level are filled and unlocked first. The call after the
                // loop runs last, so its partial progress is what the next badge shows.
                for (badge in container.getBadgesUpToLevel(state.nextBadge, container.binding)) {
                    badge.setProgress(1.0f)
                    badge.setUnlocked(true)
                }
                container.getBadgeForLevel(state.nextBadge, container.binding).setProgress(state.progressForLevelUp)
            }
            is ARProfileInfoContract.BadgeUIState.MaxBadgeUIState -> {
                // A null requirement is passed because there is no next badge. The credit info
                // text is then replaced with the "all earned" message.
                container.setCreditsText(container.binding, state.currentCredits, null)
                container.binding.includeBadges.badgesCreditInfo.setText(R.string.ar_profile_badges_all_earned)
                for (badge in container.getBadges(container.binding)) {
                    badge.setProgress(1.0f)
                    badge.setUnlocked(true)
                }
            }
            is ARProfileInfoContract.BadgeUIState.MaintainBadgeUIState -> {
                container.setCreditsText(container.binding, state.currentCredits, state.badgeToMaintain.requiredCredits)
                container.setQuantityText(
                    container.binding,
                    R.plurals.ar_profile_badges_needed_credits_to_keep,
                    state.badgeToMaintain.title,
                    state.creditsNeededToKeepBadge
                )
                // The unlock state follows the badge being maintained, while the fill below
                // follows the badge the current credits are working toward. The two can differ: a
                // badge can show as unlocked yet only partly filled.
                container.getBadgeForLevel(state.badgeToMaintain, container.binding).setUnlocked(true)
                for (badge in container.getBadgesUpToLevel(state.badgeToMaintain, container.binding)) {
                    badge.setUnlocked(true)
                }
                container.getBadgeForLevel(state.currentlyInProgressBadge, container.binding)
                    .setProgress(state.progressWithCurrentCredits)
                // This loop runs after the single setProgress above. If the returned badges
                // include the in-progress badge itself, its partial fill is overwritten with 1.0.
                for (badge in container.getBadgesUpToLevel(state.currentlyInProgressBadge, container.binding)) {
                    badge.setProgress(1.0f)
                }
            }
        }

        val profileBinding = viewBinding
        profileBinding.rtcvRuns.setOnCtaClickListener {
            startActivity(
                RtAdidasCommunity.getEventsIntent(
                    this, null, null,
                    RtAdidasCommunityFilters(groupSlug = "adidas_runners_group")
                )
            )
        }
        profileBinding.tvRuns.text = statistics.runs.toString()
        profileBinding.tvDistance.text =
            DistanceFormatter.format(statistics.distance, FractionDigits.ONE_CUT_TRAILING_ZEROS, this)
        // Old rows are cleared first, so reloading the profile doesn't append duplicate community
        // rows.
        profileBinding.llCommunities.removeAllViews()
        if (statistics.groups.isNotEmpty()) {
            profileBinding.rtcvCommunities.visibility = View.VISIBLE
            for (group in statistics.groups) {
                val communities = profileBinding.llCommunities
                // Inflated with no parent and without attaching, then added to the container
                // explicitly at the end of the loop.
                val itemBinding = DataBindingUtil.inflate<ListItemGroupsArOverviewItemBinding>(
                    LayoutInflater.from(this),
                    R.layout.list_item_groups_ar_overview_item,
                    null,
                    false
                )
                itemBinding.groupName.text = group.name
                // The singular string is used only when the count is exactly 1. A count of 0 or 5
                // uses the plural string.
                itemBinding.groupMemberCount.text = if (group.memberCount == 1) {
                    getString(R.string.groups_overview_item_membercount_singular, group.memberCount)
                } else {
                    getString(R.string.groups_overview_item_membercount_plural, group.memberCount)
                }
                GroupsImageHelper.loadAvatar(itemBinding.groupImage, group.avatarUrl, R.drawable.ic_ar)
                // Every row opens the same events list filtered by the fixed group slug, whichever
                // group the row shows.
                itemBinding.root.setOnClickListener {
                    startActivity(
                        RtAdidasCommunity.getEventsIntent(
                            this, null, null,
                            RtAdidasCommunityFilters(groupSlug = "adidas_runners_group")
                        )
                    )
                }
                communities.addView(itemBinding.root)
            }
        } else {
            profileBinding.rtcvCommunities.visibility = View.GONE
        }
    }
}
