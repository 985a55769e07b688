/*
 * Hosts a global event screen as a Fragment whose view is a Compose tree built by a fullscreen
 * Latte template, and handles the template's user actions through EventsUiActions. The view model
 * is built from fragment arguments and exposes a state flow and a stream of one-off view events.
 * Once the state first becomes Success, onCreate collects those view events and turns them into
 * store launches, snackbars or sub-page navigation. Sub-pages go through a lazily created
 * multi-page controller that reads the page source from the current Success state.
 */
package com.dradatro.android.globalevents.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lorvidex.events.ui.EventsUiActions
import com.lorvidex.latte.pages.LatteMultiPageController
import com.lorvidex.latte.pages.PageTransition
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.latte.ui.BackNavigationIcon
import com.dradatro.android.latte.ui.LatteViewState
import com.dradatro.android.latte.ui.RtFullscreenLatteTemplate
import com.dradatro.android.latte.ui.getFragmentCallbackLatteMultiPageController
import com.dradatro.android.ui.components.dialog.RtDialog
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

/**
 * Fragment to show global events.
 *
 * @constructor Create empty Global event latte fragment.
 */
class EventsLatteFragment : Fragment(), EventsUiActions {

    /**
     * The screen is an extension on the fragment so the composable can reach its private
     * navController and backNavigationIcon.
     */
    companion object {

        /**
         * Event detail screen is the main screen displaying a single Global Event.
         *
         * @param model Model is param to be used in composable function
         */
        @Composable
        internal fun EventsLatteFragment.eventsDetailScreen(
            model: EventsViewModel,
        ) {
            // Collecting as state recomposes the template whenever the view model emits a new
            // state.
            val state by model.state.collectAsState()

            // Retry reloads the event through loadEvent(true), and closing routes through the
            // activity's back dispatcher so registered back callbacks still run.
            RtFullscreenLatteTemplate(
                state,
                "global_event",
                { model.loadEvent(true) },
                { requireActivity().onBackPressedDispatcher.onBackPressed() },
                backNavigationIcon,
                {
                    // Hands this fragment, which implements EventsUiActions, to the template's
                    // element setup under that key.
                    it.withElement(EventsUiActions, this@eventsDetailScreen)
                },
                navController,
            )
        }
    }

    /** Instance of [EventsViewModel]. */
    private val viewModel: EventsViewModel by viewModels {
        // The factory ignores modelClass and always builds EventsViewModel; a missing "UiSource"
        // argument makes the !! throw, while a missing "EventId" yields 0 from Bundle.getLong.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = EventsViewModel(
                requireActivity().application,
                requireArguments().getLong("EventId"),
                requireArguments().getString("UiSource")!!,
                requireArguments().getString("ParentEventId")
            ) as T
        }
    }

    /**
     * Created on first access, which needs the fragment attached; the page-source lambda casts the
     * state to Success, so it must only run after the event has loaded or it throws
     * ClassCastException.
     */
    private val navController: LatteMultiPageController by lazy {
        // Multi page controller handling page navigation
        getFragmentCallbackLatteMultiPageController(
            parentFragmentManager,
            "global_event",
            viewModel.sessionId,
            {
                (viewModel.state.value as LatteViewState.Success).pageSource
            },
            requireActivity().onBackPressedDispatcher::onBackPressed
        )
    }

    /**
     * Contains back navigation options. This one careas especially about where to go when pressing back on the main screen.
     */
    private val backNavigationIcon: BackNavigationIcon by lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips locking, so first access must stay on one thread; a missing
        // "BackNavigationIcon" argument throws at that point.
        requireArguments()
            .getParcelable<BackNavigationIcon>("BackNavigationIcon")!!
    }

    override fun closeEvents() {
    }

    override fun showError() {
        // Asks the user to confirm leaving the event rather than showing an error text.
        val dialog = RtDialog(requireContext()).apply {
            showAlert(
                com.dradatro.android.results.lite.R.string.event_leave_confirmation_title,
                com.dradatro.android.results.lite.R.string.event_leave_confirmation_text
            )
            setPositiveButton(com.dradatro.android.results.lite.R.string.event_leave_confirmation_yes) {
                // Leaving only happens on the positive answer; the negative button and cancelling
                // just close the dialog.
                viewModel.leaveEvent()
            }
            setNegativeButton(com.dradatro.android.results.lite.R.string.event_leave_confirmation_no) { it.dismiss() }
            setCancelable(true)
        }
        dialog.show()
    }

    override fun refreshEvents() {
    }

    override fun openEventDetails() {
        // Opening event details joins the event through the view model.
        viewModel.joinEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Suspending on first() delays every view event handler until a Success state has been
        // seen.
        lifecycleScope.launch {
            // Wait until the event has loaded before listening to view events
            viewModel.state
                .filter { state -> state is LatteViewState.Success }
                .first()

            // flowWithLifecycle stops collection below STARTED and restarts it when the fragment
            // is visible again.
            viewModel.viewEvents
                .flowWithLifecycle(lifecycle)
                .collect { event ->
                    when (event) {
                        is EventsViewModel.ViewEvent.OpenAppStore -> openAppStore()
                        is EventsViewModel.ViewEvent.ShowError -> {
                            val snackBar = Snackbar.make(requireView(), event.error.shortDescription, Snackbar.LENGTH_LONG)
                            // add more lines to snack bar
                            val snackbarTextView = snackBar.view.findViewById<TextView>(R.id.snackbar_text)
                            // The safe call skips the line limit if the Material snackbar layout
                            // has no text view with that id.
                            snackbarTextView?.maxLines = 3
                            snackBar.show()
                        }

                        is EventsViewModel.ViewEvent.NavigateToSubpage -> {
                            openSubPage(event.subpage)
                        }

                        else -> {
                            // nothing to do here
                        }
                    }
                }
        }
    }

    /**
     * Manages events that navigate to a specific sub page.
     *
     * @param subpage
     */
    private fun openSubPage(subpage: String) {
        navController.openPageById(subpage, PageTransition.PRESENT, false)
    }

    private fun openAppStore() {
        try {
            // The market scheme opens the installed store app for this package.
            val uri = "market://details?id=" + requireContext().packageName
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            // Used only when no activity can handle the market URI, falling back to the store's
            // web page.
            val uri = "https://play.google.com/store/apps/details?id=" + requireContext().packageName
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole view is a ComposeView, so no XML layout is inflated and container is unused.
        return ComposeView(requireContext()).apply {
            setContent {
                eventsDetailScreen(viewModel)
            }
        }
    }

    override fun navigateBack() {
    }
}
