/*
 * Shows a paged list of community events, either for one group or for the signed-in user,
 * depending on the "FILTERS" argument. onCreate reads the group arguments first, and the view
 * model is built lazily on its first access in onViewCreated, so the group id is already set by
 * then. Two flows from the view model drive the screen: view states switch between the list and an
 * empty-state view, and action events open the details activity or show snackbars. Results from
 * the details screen either update one row in place or pass a group id on to the hosting activity.
 */
package com.dradatro.android.adidascommunity.list.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.adidascommunity.RtEventsFilters
import com.dradatro.android.adidascommunity.UserEventsFilters
import com.dradatro.android.adidascommunity.databinding.FragmentArEventsListBinding
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsActivity
import com.dradatro.android.adidascommunity.detail.view.EventDetailExtras
import com.dradatro.android.adidascommunity.list.viewmodel.ActionEvent
import com.dradatro.android.adidascommunity.list.viewmodel.CommunityEventsListViewModel
import com.dradatro.android.adidascommunity.list.viewmodel.ListType
import com.dradatro.android.adidascommunity.list.viewmodel.ViewState
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.adidascommunity.util.EventsServiceLocator
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.usecases.FetchEventsPaginatedUseCase
import com.dradatro.android.events.domain.usecases.FetchUserEventsPaginatedUseCase
import com.dradatro.android.groupsdata.repo.GroupsRemote
import com.dradatro.android.kotlinfunctions.extensions.setSnackbarAction
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CommunityEventsListFragment : Fragment(R.layout.fragment_ar_events_list) {
    private var groupId: String? = null
    private var groupSlug: String? = null

    /**
     * This runs only once, on the first access to viewModel. The list is for user events only when
     * the filters equal UserEventsFilters.DEFAULT; any other value, null included, gives group
     * events. The filters argument must be present, because the !! below throws if "FILTERS" is
     * missing.
     */
    private val viewModel by viewModels<CommunityEventsListViewModel> {
        GenericViewModelFactory(CommunityEventsListViewModel::class.java) {
            val filters: RtEventsFilters? = arguments?.getParcelable("FILTERS")
            val listType = when (filters) {
                UserEventsFilters.DEFAULT -> ListType.UserEvents
                else -> ListType.GroupsEvents
            }
            // For group events the owner is the group id, or an empty string when no "group_id"
            // argument was given. For user events it is the user repo's id turned into a string.
            val ownerId = when (listType) {
                ListType.GroupsEvents -> {
                    groupId ?: ""
                }
                ListType.UserEvents -> {
                    UserServiceLocator.getUserRepo3().userId.invoke().toString()
                }
            }
            val groupSlug = groupSlug ?: ""
            // This source id is stored in the view model and later sent as uiSource in the extras
            // for the details screen.
            val sourceId = when (listType) {
                ListType.GroupsEvents -> {
                    "group_upcoming_events"
                }
                ListType.UserEvents -> {
                    "my_ar_profile"
                }
            }
            // Each use case gets its own remote data source, and both are built from the same
            // filters.
            CommunityEventsListViewModel(
                ownerId, groupSlug, listType,
                FetchEventsPaginatedUseCase(EventsServiceLocator.createEventRemoteDataSource(filters!!)),
                FetchUserEventsPaginatedUseCase(EventsServiceLocator.createEventRemoteDataSource(filters)),
                sourceId,
                ConnectivityReceiver.Companion.createMonitor(
                    requireContext(),
                    GlobalScope
                ),
                filters.ownerType, AdidasRunnersTracker(requireContext()), GroupsRemote()
            )
        }
    }

    /**
     * The binding is tied to the fragment's view, so it can only be used from onViewCreated
     * onward.
     */
    private val viewBinding: FragmentArEventsListBinding by viewBinding(FragmentArEventsListBinding::bind)
    /**
     * Assigned in onViewCreated. onActivityResult reads and changes its events list directly.
     */
    private lateinit var adapter: CommunityEventsListPagedAdapter

    /**
     * A screen view is tracked on every onStart, but only while the fragment has a context.
     */
    override fun onStart() {
        super.onStart()
        context?.let {
            TrackingProvider.getInstance().tracker.trackScreenView(it, "events_overview")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The slug is read only when a group id is present; otherwise both stay null and the
        // factory uses empty strings.
        if (arguments?.containsKey("group_id") == true) {
            groupId = arguments?.getString("group_id")
            groupSlug = arguments?.getString("group_slug")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppNavigationProvider.getInstance().tryExecuteStep(this)
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(viewBinding.toolbar)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeAsUpIndicator(R.drawable.arrow_back_32)
                // The action bar title is blanked so that only the centered TextView inside the
                // toolbar shows the title.
                it.setTitle("")
                viewBinding.toolbar.findViewById<TextView>(R.id.centeredTitle).text = context?.getString(R.string.ar_events_list_title)
            }
        }

        // tryEmit does not suspend, so the click callback can emit without a coroutine. The
        // actionEventFlow collector below turns the event into navigation.
        adapter = CommunityEventsListPagedAdapter(
            viewModel.eventsOwnerType
        ) { event ->
            viewModel.actionEventFlow.tryEmit(
                ActionEvent.OpenArEventsDetailScreen(
                    event,
                    event.id, viewModel.sourceId
                )
            )
        }

        viewBinding.recyclerView.apply {
            this.adapter = this@CommunityEventsListFragment.adapter
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            addDivider()
        }

        // Every non-null state first makes the list visible and hides the empty state. Error and
        // EmptyList then reverse this through showEmptyState, and an Error with any ordinal other
        // than 0 or 1 leaves the list showing.
        viewModel.viewStateFlow.filterNotNull().onEach {
            viewBinding.recyclerView.visibility = View.VISIBLE
            viewBinding.emptyState.visibility = View.GONE
            when (it) {
                is ViewState.Success -> {
                    // The list is copied into a mutable list because onActivityResult replaces
                    // items in it by index.
                    adapter.events = it.list.toMutableList()
                    adapter.notifyDataSetChanged()
                }
                is ViewState.Error -> {
                    // 0: no network, 1: service not available
                    when (it.type.ordinal) {
                        0 -> {
                            showEmptyState(
                                this,
                                R.string.ar_events_list_no_network_message, R.drawable.cloud_crossed_out_64, false
                            )
                        }
                        1 -> {
                            // Only the service-not-available state shows the retry button; the
                            // no-network state does not.
                            showEmptyState(
                                this,
                                R.string.ar_events_list_service_not_available_message, R
                                    .drawable.cloud_crossed_out_64, true
                            )
                        }
                    }
                }
                ViewState.EmptyList -> {
                    showEmptyState(
                        this,
                        R.string.ar_events_list_no_events_message, R.drawable.calendar_crossed_out_64, false
                    )
                }
                ViewState.Loading -> {
                    viewBinding.recyclerView.visibility = View.VISIBLE
                    viewBinding.emptyState.visibility = View.GONE
                }
            }
        }.launchIn(this.lifecycleScope)

        viewModel.actionEventFlow.onEach { action ->
            when (action) {
                is ActionEvent.OpenArEventsDetailScreen -> {
                    action.run {
                        // The request code tells onActivityResult what to expect back. An event
                        // with a group gives 0, and an event with no group, or a null event, gives
                        // 1.
                        val requestCode =
                            if (event?.eventGroup == null) 1 else 0
                        // The details extras re-read the "FILTERS" argument and force-unwrap it,
                        // so the screen needs it here as well as in the factory.
                        startActivityForResult(Intent(context, CommunityEventDetailsActivity::class.java).apply {
                            putExtra(
                                "arg_extras",
                                EventDetailExtras(
                                    event,
                                    eventId,
                                    groupSlug,
                                    arguments?.getParcelable<RtEventsFilters>(
                                        "FILTERS"
                                    )!!,
                                    uiSource
                                )
                            )
                        }, requestCode)
                    }
                }
                is ActionEvent.Error -> {
                    // 0: no network, 1: service not available
                    when (action.type.ordinal) {
                        0 -> {
                            Snackbar.make(
                                viewBinding.recyclerView,
                                R.string.ar_events_list_no_network_alert_error,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                        1 ->
                            Snackbar.make(
                                viewBinding.recyclerView,
                                R.string.ar_events_list_service_not_available_message,
                                Snackbar.LENGTH_LONG
                            ).apply {
                                setSnackbarAction(R.string.ar_retry) {
                                    viewModel.refreshEvents()
                                }
                            }.show()
                    }
                }
            }
        }.launchIn(lifecycleScope)

        /** Attach scroll listeners to recyclerview for pagination **/
        viewModel.pagination.setListPositionUpdates(viewBinding.recyclerView.lastVisiblePositionFlow())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow finishes the whole host activity, not just this fragment.
            android.R.id.home -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // details of an event that belongs to a group; may return the updated event
            0 -> {
                // The returned event is matched to a row by id. For example, a match at index 3
                // replaces that item and redraws only row 3; if no row has that id, nothing
                // changes.
                if (resultCode == Activity.RESULT_OK && data?.hasExtra("result_arg_event") == true) {
                    (data.getParcelableExtra<Event?>("result_arg_event"))?.let { event ->
                        val position =
                            adapter.events.indexOfFirst { it.id == event.id }
                        if (position >= 0) {
                            adapter.events[position] = event
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
            // details of an event without a group; may return a group id
            1 -> {
                // Comparing against Pair(true, true) means both conditions must hold: the result
                // is OK and the "result_arg_group_id" extra is present.
                if (Pair(
                        resultCode == Activity.RESULT_OK, data?.hasExtra(
                            "result_arg_group_id"
                        ) == true
                    ) == Pair(true, true)
                ) {

                    val groupId = data?.getStringExtra("result_arg_group_id")
                    activity?.apply {
                        // The group id is put on the activity's own launching intent and set as
                        // its result. The host activity can then pass it back whenever it
                        // finishes, and the list is refreshed meanwhile.
                        setResult(Activity.RESULT_OK, intent.putExtra(
                            "result_arg_group_id",
                            groupId
                        ))
                    }
                    viewModel.refreshEvents()
                } else {
                    // Any other outcome from a groupless event's details, including a plain back
                    // press, cancels the result and closes the whole list screen.
                    activity?.apply {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The fragment is passed in explicitly, but every call site passes this. The retry text is
     * always set, while the retry flag only controls the button's visibility. A click on the
     * button reloads the events through the view model.
     */
    private fun showEmptyState(
        fragment: CommunityEventsListFragment,
        @StringRes message: Int, @DrawableRes icon: Int, retry: Boolean
    ) {
        fragment.viewBinding.recyclerView.visibility = View.GONE
        fragment.viewBinding.emptyState.apply {
            visibility = View.VISIBLE
            mainMessage = fragment.getString(message)
            iconDrawable = ContextCompat.getDrawable(fragment.requireContext(), icon)
            setCtaButtonVisibility(retry)
            ctaButtonText = fragment.getString(R.string.ar_retry)
            setTitleVisibility(false)
            setOnCtaButtonClickListener {
                fragment.viewModel.refreshEvents()
            }
        }
    }

    /**
     * The companion object is empty.
     */
    companion object
}
