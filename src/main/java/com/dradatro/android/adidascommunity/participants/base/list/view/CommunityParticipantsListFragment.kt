/*
 * Shows a paged list of group participants in a RecyclerView, driven by a presenter that is stored
 * in a holder child fragment and reused when the view is rebuilt. onCreate reads the parcelable
 * extras. These decide whether a crew or a members presenter is built, and which toolbar title and
 * screen-view name are used. onViewCreated attaches this view to the presenter, then builds the
 * adapter over that presenter. The presenter pushes paged lists, network state, header data and
 * error states back through the contract callbacks. onDestroyView detaches it again, and several
 * contract callbacks do nothing here.
 */
package com.dradatro.android.adidascommunity.participants.base.list.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.adidascommunity.databinding.FragmentArParticipantsListBinding
import com.dradatro.android.adidascommunity.list.view.addDivider
import com.dradatro.android.adidascommunity.participants.base.CommunityParticipantsContract
import com.dradatro.android.adidascommunity.participants.ParticipantsServiceLocator
import com.dradatro.android.adidascommunity.participants.base.compact.presenter.CommunityParticipantsPresenter
import com.dradatro.android.adidascommunity.participants.base.compact.view.CommunityParticipantsAdapter
import com.dradatro.android.adidascommunity.participants.base.interactor.CommunityParticipantsPageInteractor
import com.dradatro.android.adidascommunity.participants.base.list.data.HeaderViewModel
import com.dradatro.android.adidascommunity.participants.crew.list.interactor.CommunityCrewParticipantsListInteractor
import com.dradatro.android.adidascommunity.participants.crew.list.presenter.CommunityCrewParticipantsListPresenter
import com.dradatro.android.adidascommunity.participants.crew.member.list.interactor.CommunityMembersParticipantsListInteractor
import com.dradatro.android.adidascommunity.participants.crew.member.list.presenter.CommunityMembersParticipantsListPresenter
import com.dradatro.android.adidascommunity.participants.paging.NetworkState
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.GlobalScope

@Instrumented
class CommunityParticipantsListFragment : Fragment(R.layout.fragment_ar_participants_list), CommunityParticipantsContract.View, TraceFieldInterface {

    /**
     * Resolved on first access in onViewCreated, after onCreate has set participantsInfo, which is
     * read below. An earlier access would throw on the uninitialized lateinit. commitNow adds the
     * holder synchronously, so a later lookup by the same tag finds it at once.
     */
    private val presenter: CommunityParticipantsPresenter by lazy {
        val fragmentManager = childFragmentManager
        // presenters survive configuration changes inside a retained holder fragment
        val holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
            ?: PresenterHolderFragment().also {
                fragmentManager.beginTransaction().add(it, "rt-mvp-presenter").commitNow()
            }
        // Another fragment type under this tag would make the cast below impossible, so it fails
        // immediately.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Presenters are stored under the base presenter class, so whichever variant was built
        // first is reused. Only the members variant receives pageSize. A new presenter is
        // registered with addPresenter so the next view finds it instead of building another.
        holderFragment.presenters[CommunityParticipantsPresenter::class.java] as CommunityParticipantsPresenter?
            ?: (if (participantsInfo.isCrew)
                CommunityCrewParticipantsListPresenter(
                    CommunityParticipantsPageInteractor(ParticipantsServiceLocator.Instance.INSTANCE.createParticipantsRepo()),
                    ConnectivityReceiver.createMonitor(requireContext(), GlobalScope),
                    CommunityCrewParticipantsListInteractor(context),
                    participantsInfo.groupId,
                    participantsInfo.maxItems,
                    AdidasRunnersTracker(requireContext())
                )
            else
                CommunityMembersParticipantsListPresenter(
                    CommunityParticipantsPageInteractor(ParticipantsServiceLocator.Instance.INSTANCE.createParticipantsRepo()),
                    ConnectivityReceiver.createMonitor(requireContext(), GlobalScope),
                    CommunityMembersParticipantsListInteractor(context),
                    participantsInfo.groupId,
                    participantsInfo.maxItems,
                    participantsInfo.pageSize,
                    AdidasRunnersTracker(requireContext())
                )).also { holderFragment.addPresenter(it) }
    }

    private val viewBinding: FragmentArParticipantsListBinding by viewBinding(FragmentArParticipantsListBinding::bind)
    private lateinit var participantsInfo: ARParticipantsListExtras
    private lateinit var adapter: CommunityParticipantsAdapter

    override fun _nr_setTrace(trace: Trace?) {
        // tracing is handled through TraceMachine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CommunityParticipantsListFragment")
        TraceMachine.enterMethod(null, "CommunityParticipantsListFragment#onCreate", null)

        super.onCreate(savedInstanceState)
        // With no arguments, participantsInfo stays uninitialized and later reads throw. With
        // arguments but no "arg_extras" entry, the !! throws here.
        arguments?.let { arguments ->
            participantsInfo = arguments.getParcelable("arg_extras")!!
        }

        TraceMachine.exitMethod()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created after this call, so callbacks that use it rely on arriving after
        // onViewAttached returns.
        presenter.onViewAttached(this)

        adapter = CommunityParticipantsAdapter(presenter)
        viewBinding.list.adapter = adapter
        viewBinding.list.addDivider()

        setHasOptionsMenu(true)
        (activity as AppCompatActivity).run {
            setSupportActionBar(viewBinding.toolbarParticipants)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                title =
                    if (participantsInfo.isCrew)
                        getString(R.string.ar_crew_participants_toolbar_title)
                    else
                        getString(R.string.ar_participants_toolbar_title)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the whole host activity instead of going back within it.
        return if (item.itemId == android.R.id.home) {
            activity?.finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the view is released; the presenter stays in the holder fragment for the next view.
        presenter.onViewDetached()
    }

    override fun onGroupMembersLoaded(list: PagedList<GroupMember>) {
        adapter.submitList(list)
    }

    override fun onStart() {
        super.onStart()
        // Nothing is reported while the fragment is detached from an activity.
        val activity = activity ?: return
        if (participantsInfo.isCrew) {
            TrackingProvider.getInstance().tracker.reportScreenView(activity, "events_crew_list")
        } else {
            TrackingProvider.getInstance().tracker.reportScreenView(activity, "events_participants_list")
        }
    }

    /**
     * Each call adds one more decoration on top of any already on this RecyclerView; none is
     * removed here.
     */
    override fun setHeaderDataForList(headerViewModel: HeaderViewModel) {
        viewBinding.list.addItemDecoration(
            CommunityHeaderDecoration(
                requireContext(),
                viewBinding.list,
                headerViewModel
            )
        )
    }

    override fun showExplanation(explanationText: String) {
        // nothing to do
    }

    override fun hideExplanation() {
        // nothing to do
    }

    override fun setCompactViewVisibility(visible: Boolean) {
        // nothing to do
    }

    override fun setShowMoreVisibility(visible: Boolean) {
        // nothing to do
    }

    override fun showHeaderTitle(title: String) {
        // nothing to do
    }

    override fun showCompactTitle(title: String) {
        // nothing to do
    }

    override fun showEmptyState() {
        // not applicable for this fragment
    }

    /**
     * This only hides the state view that showEmptyStateView made visible; the list itself is not
     * touched.
     */
    override fun hideEmptyOrErrorState() {
        viewBinding.emptyStateParticipantsList.visibility = View.GONE
    }

    override fun showServiceNotAvailableError() {
        showEmptyStateView(
            messageRes = R.string.ar_events_list_service_not_available_message,
            iconRes = R.drawable.cloud_crossed_out_64,
            showCta = true
        )
    }

    override fun showNoNetworkError() {
        showEmptyStateView(messageRes = R.string.ar_participants_list_no_network_message, iconRes = R.drawable.wifi_crossed_out_64)
    }

    /**
     * Both error states go through here. The retry text and listener are set even when the button
     * stays hidden; for example, the no-network error passes the default showCta = false.
     */
    private fun showEmptyStateView(@StringRes messageRes: Int, @DrawableRes iconRes: Int, showCta: Boolean = false) {
        with(viewBinding.emptyStateParticipantsList) {
            visibility = View.VISIBLE
            mainMessage = getString(messageRes)
            iconDrawable = ContextCompat.getDrawable(requireContext(), iconRes)
            setCtaButtonVisibility(showCta)
            ctaButtonText = getString(R.string.ar_retry)
            setTitleVisibility(false)
            // Retrying is left entirely to the presenter, which reloads and reports the outcome
            // through the same callbacks.
            setOnCtaButtonClickListener {
                presenter.retry()
            }
        }
    }

    override fun setNetworkState(state: NetworkState) {
        // Network state reaches the adapter separately from the page data in onGroupMembersLoaded.
        adapter.onNetworkStateChanged(state)
    }

    override fun clearParticipants() {
        // Submitting null to the paged adapter empties the displayed list.
        adapter.submitList(null)
    }

    companion object
}
