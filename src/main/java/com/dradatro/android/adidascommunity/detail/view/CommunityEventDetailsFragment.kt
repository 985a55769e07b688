/*
 * Shows the detail screen for one community event inside a host AppCompatActivity and sends user
 * input to CommunityEventDetailViewModel, which the fragment builds through its own factory from
 * the event extras in its arguments. onCreate reads those extras. onViewCreated then binds the
 * layout, sets up the toolbar, pull-to-refresh and click listeners, starts collecting the view
 * model's UI events and finally calls load(). Each UI event becomes a view change: a button state,
 * a tint, a spinner, a snackbar, or an empty state that hides the content. The toolbar is
 * transparent while the scroll view is at the top and gets an opaque background once the content
 * scrolls.
 */
package com.dradatro.android.adidascommunity.detail.view

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.adidascommunity.databinding.ContentEventDetailsBinding
import com.dradatro.android.adidascommunity.databinding.FragmentEventDetailsBinding
import com.dradatro.android.adidascommunity.detail.AdidasCommunityJoinTracker
import com.dradatro.android.adidascommunity.detail.formatter.AndroidStringProvider
import com.dradatro.android.adidascommunity.detail.formatter.EventStringProvider
import com.dradatro.android.adidascommunity.detail.interactor.CommunityEventDetailInteractor
import com.dradatro.android.adidascommunity.detail.interactor.UrlUtil
import com.dradatro.android.adidascommunity.detail.usecases.CanJoinEventUseCase
import com.dradatro.android.adidascommunity.detail.usecases.CreateDeepLinkToEventUseCase
import com.dradatro.android.adidascommunity.detail.usecases.GetRemainingDaysBeforeEventUseCase
import com.dradatro.android.adidascommunity.detail.viewmodel.ButtonState
import com.dradatro.android.adidascommunity.detail.viewmodel.CommunityEventDetailViewModel
import com.dradatro.android.adidascommunity.detail.viewmodel.OptionMenuItem
import com.dradatro.android.adidascommunity.detail.viewmodel.UiEvent as UIEvent
import com.dradatro.android.adidascommunity.participants.base.compact.view.CommunityParticipantsFragment
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.adidascommunity.util.EventsServiceLocator
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.usecases.CheckInUseCase
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.events.domain.usecases.JoinEventUseCase
import com.dradatro.android.events.domain.usecases.LeaveEventUseCase
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.groupsdata.data.RemoteGroupsRepo
import com.dradatro.android.groupsdata.domain.usecases.GetGroupUseCase
import com.dradatro.android.groupsdata.repo.GroupsRemote
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Instrumented
class CommunityEventDetailsFragment : Fragment(R.layout.fragment_event_details), TraceFieldInterface {

    /**
     * Binds the fragment's root layout lazily through the delegate, so it is only usable between
     * view creation and view destruction.
     */
    internal val viewBinding by viewBinding(FragmentEventDetailsBinding::bind)
    private val resultData by lazy { ResultDataInitializer() }

    /**
     * Activity result launchers must be registered while the fragment is being created, which is
     * why this happens in a field initializer. Only RESULT_OK is reported as accepted; a cancel or
     * any other result code reaches the view model as false.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onTermsOfServiceResult(result.resultCode == Activity.RESULT_OK)
        }

    /**
     * Assigned at the start of onViewCreated. setupToolbar reads the window from it, so
     * setupToolbar must not run before that assignment.
     */
    internal lateinit var embeddingActivity: AppCompatActivity
    /**
     * Set in onCreate from the "arg_extras" argument. The view model factory reads it, so the view
     * model must not be touched before onCreate has run with arguments present, or the lateinit
     * access throws.
     */
    private lateinit var eventDetailExtras: EventDetailExtras
    private var participantsFragment: CommunityParticipantsFragment? = null
    private var secondParticipantsFragment: CommunityParticipantsFragment? = null
    private var optionsMenu: Menu? = null
    /**
     * A second, data-binding view of the included content layout. UI events use it to reach the
     * join and check-in buttons.
     */
    private lateinit var contentBinding: ContentEventDetailsBinding

    /**
     * The view model is created on first access, which first happens in onViewCreated, after
     * eventDetailExtras is set. The factory ignores modelClass and always builds
     * CommunityEventDetailViewModel, hence the unchecked cast.
     */
    internal val viewModel: CommunityEventDetailViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val userRepo = UserServiceLocator.getUserRepo()
                // One remote data source, built with the event filters, is shared by the check-in
                // and fetch-details use cases below.
                val remoteDataSource = EventsServiceLocator.createEventRemoteDataSource(eventDetailExtras.filters)
                return CommunityEventDetailViewModel(
                    userRepo.userId().toString(),
                    eventDetailExtras,
                    GroupsRemote(),
                    GetGroupUseCase(
                        RemoteGroupsRepo(
                            userGuid = userRepo.guid(),
                            legacyUserId = userRepo.userId().toString()
                        )
                    ),
                    CanJoinEventUseCase(),
                    JoinEventUseCase(),
                    LeaveEventUseCase(),
                    CheckInUseCase(remoteDataSource),
                    CreateDeepLinkToEventUseCase(),
                    FetchEventDetailsUseCase(remoteDataSource),
                    GetRemainingDaysBeforeEventUseCase(
                        EventsFormatter(RtApplication.getInstance(), EventsTimeUtils())
                    ),
                    ConnectivityReceiver.createMonitor(requireContext(), GlobalScope),
                    CommunityEventDetailInteractor(requireContext(), userRepo),
                    EventStringProvider(AndroidStringProvider(requireContext())),
                    UrlUtil(),
                    CompositeDisposable(),
                    AndroidSchedulers.mainThread(),
                    AdidasRunnersTracker(requireContext()),
                    AdidasCommunityJoinTracker(GroupsTracker(requireContext())),
                    GroupsConfigHelper.resolveGroupsConfig(requireContext())
                ) as T
            }
        }
    }

    /**
     * End offset, in pixels, of the pull-to-refresh spinner's travel: it starts at 0 and stops 100
     * px below the top.
     */
    private val refreshTriggerOffset = 100

    /**
     * Satisfies TraceFieldInterface; the trace passed in is not kept.
     */
    override fun _nr_setTrace(trace: Trace?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing is started for this fragment before enterMethod, so the onCreate span belongs to
        // it.
        TraceMachine.startTracing("CommunityEventDetailsFragment")
        // Calls enterMethod once; a NoSuchFieldError skips it, then continues.
        // exitMethod below must stay paired with this call.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "CommunityEventDetailsFragment#onCreate", null)
            } catch (nst: NoSuchFieldError) {
            }
            break
        }
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The non-null assertion throws if the arguments exist but lack "arg_extras". If
            // arguments are null the field stays uninitialized.
            eventDetailExtras = it.getParcelable<EventDetailExtras>("arg_extras")!!
        }
        // Reached on every normal return from onCreate, closing the span opened above.
        TraceMachine.exitMethod()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Keeps the menu reference after the action bar hands it over.
        this.optionsMenu = menu
        inflater.inflate(R.menu.menu_ar_detail_screen, menu)
    }

    /**
     * Home finishes the whole host activity rather than popping this fragment. Handled items still
     * fall through to the super call's return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.finish()
            R.id.menu_ar_event_details_save_to_calendar -> viewModel.onMenuItemSelected(OptionMenuItem.ADD_TO_CALENDAR)
            R.id.menu_ar_event_detail_share -> viewModel.onMenuItemSelected(OptionMenuItem.SHARE)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The content root is GONE only while an empty state is shown, so share and
        // save-to-calendar are hidden exactly then. findItem may return null, which the safe calls
        // tolerate.
        val isDetailsLayoutVisible = viewBinding.incContent.root.visibility != View.GONE
        menu.findItem(R.id.menu_ar_event_detail_share)?.isVisible = isDetailsLayoutVisible
        menu.findItem(R.id.menu_ar_event_details_save_to_calendar)?.isVisible = isDetailsLayoutVisible
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
        embeddingActivity = requireActivity() as AppCompatActivity

        // The non-null assertion throws if the included layout is not a data-binding layout.
        contentBinding = DataBindingUtil.bind<ContentEventDetailsBinding>(viewBinding.incContent.root)!!

        viewBinding.srl.apply {
            setProgressViewOffset(false, 0, refreshTriggerOffset)
            setOnRefreshListener {
                viewModel.onPullToRefresh()
            }
            setColorSchemeResources(com.dradatro.android.zendesk.R.color.primary)
        }

        viewBinding.tb.apply {
            setNavigationIcon(R.drawable.arrow_back_border_32)
            overflowIcon = ContextCompat.getDrawable(embeddingActivity, R.drawable.three_dots_border_32)
        }

        // Making the toolbar the support action bar routes menu inflation and item clicks through
        // the fragment's options-menu callbacks. The empty title leaves the header free of text.
        embeddingActivity.setSupportActionBar(viewBinding.tb)
        embeddingActivity.supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
        }

        // Local flag, captured by the scroll listener: true while the toolbar is in its
        // transparent top state. The two branches below fire only on state changes. For example,
        // scrolling 0 → 40 → 80 makes it opaque once, at 40; 80 does nothing; returning to 0
        // restores the transparent setup.
        var showActionBarTitle = true

        viewBinding.nsv.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > 0 && showActionBarTitle) {
                    showActionBarTitle = false
                    // Only the background becomes opaque here; the title colour set by
                    // setupToolbar stays transparent.
                    viewBinding.tb.background.alpha = 255
                } else if (scrollY == 0 && !showActionBarTitle) {
                    showActionBarTitle = true
                    setupToolbar()
                }
            }
        )

        // Starts in the transparent top state, matching the listener flag's initial true.
        setupToolbar()

        viewBinding.apply {
            incContent.apply {
                // join cta clicked
                btnJoinCta.setOnClickListener {
                    viewModel.onJoinEventClicked()
                }
                // check in cta clicked
                btnCheckIn.setOnClickListener {
                    viewModel.startCheckInFlow()
                }
                // event joined cta clicked
                llEventJoinStatus.setOnClickListener {
                    viewModel.onLeaveEventOptionClicked()
                }
                // leave event cta clicked
                tvLeaveEventCta.setOnClickListener {
                    viewModel.onLeaveEventOptionClicked()
                }
            }
        }
        // location card clicked
        viewBinding.incContent.locationCard.setOnClickListener {
            viewModel.onLocationClick()
        }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and no
        // binding is touched afterwards. lifecycleScope launches on the main-immediate dispatcher,
        // so collection begins before load() below runs.
        viewLifecycleOwner.lifecycleScope.launch {
            collectViewEvents()
        }

        viewModel.load()
        // Without this call the options-menu callbacks above are never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    //region UI ACTIONS
    private fun updateTextAndIconTint(isEventJoined: Boolean) {
        // Joined events use the theme's primary text colour; otherwise the dimmer tertiary colour
        // is used. The same colour tints both labels and both icons.
        val elementsColor = ThemeUtil.getColorFromAttribute(
            if (isEventJoined) {
                android.R.attr.textColorPrimary
            } else {
                android.R.attr.textColorTertiary
            },
            requireContext()
        )

        viewBinding.incContent.apply {
            tvEventsJoinedLabel.setTextColor(elementsColor)
            tvEventsLeaveLabel.setTextColor(elementsColor)

            ivCommunityStats.imageTintList = ColorStateList.valueOf(elementsColor)
            iconArrowRight.imageTintList = ColorStateList.valueOf(elementsColor)
        }
    }

    /**
     * Display values for the event content. The Observable fields can change after construction
     * and notify bound views; the plain fields are fixed for the instance's lifetime.
     */
    data class AREventViewModel(
        val title: String,
        val dayOfMonth: String,
        val monthAbbrev: String,
        val dateText: String,
        val timeText: String,
        val locationText: String?,
        val locationCardClickable: Boolean,
        val eventType: Pair<Int, String>,
        val distanceText: String,
        val targetCardVisible: Boolean,
        val description: String,
        val joinEventNotAllowed: ObservableBoolean,
        val joinButtonText: String,
        val joinButtonProgressSpinnerVisible: Boolean,
        val joinButtonEnabled: Boolean,
        val restrictionText: ObservableField<String>?,
        val restrictionTextVisible: Boolean,
        val checkInButtonVisible: ObservableBoolean,
        val checkInText: String,
        val checkInTextVisible: Boolean,
        val isCheckedIn: ObservableBoolean,
        val changeMakerSectionVisible: ObservableBoolean,
        val isVirtual: ObservableBoolean,
        val joinButtonVisible: Boolean,
        val eventJoinedCardVisible: Boolean,
        val eventJoinedCardClickable: Boolean,
        val leaveEventCtaVisible: Boolean,
        val eventDetailsDividerDateVisible: Boolean,
        val iconEventJoinedVisible: Boolean
    )

    /**
     * Maps the error code to a message: 0 means no network, 1 a deleted event, 3 an invalid
     * check-in location, 4 an invalid check-in time. 2 and every other value fall back to the
     * generic service error. Join, leave and check-in failures all use this mapping.
     */
    private fun showJoinLeaveError(errorType: Int) {
        val resId = when (errorType) {
            0 -> R.string.ar_event_details_join_leave_no_network_message
            1 -> R.string.ar_event_details_join_leave_event_deleted_error_message
            3 -> R.string.ar_event_details_manual_check_in_error_invalid_location
            4 -> R.string.ar_event_details_manual_check_in_error_invalid_time
            else -> R.string.ar_event_details_join_leave_service_error_message
        }
        val snackbar = Snackbar.make(viewBinding.root, resId, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    private fun isUpdateLoadingSpinnerOn(active: Boolean) {
        viewBinding.loadingSpinner.isVisible = active
    }

    /**
     * Restores the toolbar's top-of-scroll look. Background alpha 0 and a transparent title undo
     * the opaque state set by the scroll listener. The share icon is only swapped if the menu
     * already contains that item.
     */
    internal fun setupToolbar() {
        viewBinding.tb.apply {

            alpha = 1f

            background.alpha = 0
            setTitleTextColor(Color.TRANSPARENT)

            setNavigationIcon(R.drawable.arrow_back_border_32)
            overflowIcon = ContextCompat.getDrawable(context, R.drawable.three_dots_border_32)
            menu.findItem(R.id.menu_ar_event_detail_share)?.setIcon(R.drawable.share_border_32)
        }

        // light system bar icons over the transparent toolbar
        WindowInsetsControllerCompat(embeddingActivity.window, embeddingActivity.window.decorView).isAppearanceLightStatusBars = false
    }

    //endregion

    private suspend fun collectViewEvents() {
        // Each UI event is handled on the main thread as it arrives; any event type not listed
        // here is ignored.
        viewModel.uiEventFlow.collect {
            when (it) {
                is UIEvent.LaunchTermsOfService -> activityResultLauncher.launch(it.intent)
                is UIEvent.ShowCheckInError -> showJoinLeaveError(it.errorMessage)
                is UIEvent.UpdateJoinButton -> applyButtonState(contentBinding.btnJoinCta, it.buttonState)
                is UIEvent.UpdateCheckInButton -> applyButtonState(contentBinding.btnCheckIn, it.buttonState)
                is UIEvent.UpdateEventJoined -> updateTextAndIconTint(it.isEventJoined)
                UIEvent.UpdateLoadingSpinnerOn -> isUpdateLoadingSpinnerOn(true)
                UIEvent.UpdateLoadingSpinnerOff -> {
                    isUpdateLoadingSpinnerOn(false)
                    // Ending a load also stops a pull-to-refresh spinner started by the user.
                    viewBinding.srl.isRefreshing = false
                }
                // Failure state offers a retry button. The no-active-event state below shows no
                // button, so it has no way back to the content here.
                UIEvent.ShowEmptyState -> showEmptyState(
                    R.string.ar_something_went_wrong,
                    R.drawable.ic_oops_empty_state,
                    true
                )
                UIEvent.ShowNoActiveEvent -> showEmptyState(
                    R.string.ar_community_events_no_active_events,
                    R.drawable.ic_list_empty_state,
                    false
                )
                else -> {}
            }
        }
    }

    companion object {

        /**
         * LOADING only turns the spinner on and leaves isEnabled as it was. ENABLED and
         * DISABLED both clear the spinner.
         */
        fun applyButtonState(button: RtButton, state: ButtonState) {
            // For example, LOADING after DISABLED leaves the button disabled with its spinner
            // showing, until ENABLED arrives.
            when (state) {
                ButtonState.ENABLED -> {
                    button.apply {
                        setShowProgress(false)
                        isEnabled = true
                    }
                }
                ButtonState.LOADING -> {
                    button.setShowProgress(true)
                }
                ButtonState.DISABLED -> {
                    button.apply {
                        setShowProgress(false)
                        isEnabled = false
                    }
                }
            }
        }
    }

    private fun showEmptyState(titleRes: Int, drawableRes: Int, shouldShowCta: Boolean) {
        // Clears both the loading overlay and the pull-to-refresh spinner so neither stays on over
        // the empty state. Only the retry CTA makes the content visible again.
        isUpdateLoadingSpinnerOn(false)
        viewBinding.srl.isRefreshing = false
        viewBinding.incContent.root.visibility = View.GONE

        // The retry text is set even when the button is hidden, and the empty view shows only its
        // message and icon, never a title.
        viewBinding.rttvEmptyState.apply {
            visibility = View.VISIBLE
            mainMessage = getString(titleRes)
            iconDrawable = ContextCompat.getDrawable(requireContext(), drawableRes)
            setCtaButtonVisibility(shouldShowCta)

            ctaButtonText = getString(R.string.ar_retry)
            setTitleVisibility(false)

            // The empty view is hidden and the content restored before the view model reloads, so
            // loading events apply to visible content.
            setOnCtaButtonClickListener {
                viewBinding.rttvEmptyState.visibility = View.GONE
                viewBinding.incContent.root.visibility = View.VISIBLE
                viewModel.onRetryClicked()
            }
        }
    }

}
