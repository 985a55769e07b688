/*
 * Hosts the group overview list and acts as the presenter's view, switching between a progress
 * bar, the list and a full-screen empty-state error. The binding and adapter are created in
 * onCreateView; onViewCreated then asks the loader for the presenter, which is stored and attached
 * in onPresenterReady. Row taps and the retry button reach the presenter through the nullable
 * field, so they do nothing before it is ready. Opening details uses request code 1, and the
 * matching result triggers a reload that keeps errors off screen.
 */
package com.dradatro.android.groupsui.adidasoverview.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.groupsdata.repo.GroupsRepository
import com.dradatro.android.groupsui.RtGroups
import com.dradatro.android.groupsui.adidasoverview.AdidasGroupsOverviewContract
import com.dradatro.android.groupsui.adidasoverview.presenter.AdidasGroupsOverviewPresenter
import com.dradatro.android.groupsui.databinding.FragmentGroupsListBinding
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper
import com.dradatro.android.mvp.presenter.PresenterLoader
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.results.lite.R
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.android.schedulers.AndroidSchedulers

@Instrumented
class AdidasGroupsOverviewFragment : Fragment(), AdidasGroupsOverviewContract.View,
        PresenterLoader.Callback<AdidasGroupsOverviewPresenter>, AdidasGroupsOverviewAdapter.OnGroupSelectedListener,
        TraceFieldInterface {

    /**
     * Null until onPresenterReady runs; every call through it is null-safe.
     */
    var presenter: AdidasGroupsOverviewPresenter? = null
    lateinit var binding: FragmentGroupsListBinding
    lateinit var adapter: AdidasGroupsOverviewAdapter
    val userRepo: UserRepo = UserServiceLocator.getUserRepo3()

    // onCreateView traces without a parent trace, so the given one is not kept
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Results are delivered on the main thread, and the repository is keyed by the current user id
     * as a string.
     */
    override fun createPresenter(): AdidasGroupsOverviewPresenter {
        val scheduler = AndroidSchedulers.mainThread()
        val repo = GroupsRepository(requireContext(), userRepo.userId.invoke().toString())
        val groupsConfig = GroupsConfigHelper.resolveGroupsConfig(requireContext())
        return AdidasGroupsOverviewPresenter(scheduler, repo, groupsConfig, GroupsTracker(requireContext()))
    }

    override fun onPresenterReady(adidasGroupsOverviewPresenter: AdidasGroupsOverviewPresenter) {
        presenter = adidasGroupsOverviewPresenter
        adidasGroupsOverviewPresenter.onViewAttached(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Paired with exitMethod before the return, so the inflation and setup are bracketed for
        // tracing.
        TraceMachine.enterMethod(null, "AdidasGroupsOverviewFragment#onCreateView", null)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_groups_list, container, false)
        adapter = AdidasGroupsOverviewAdapter(this)
        // Tells the list that its own size does not depend on its content, so data changes need no
        // relayout of the list itself.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter

        binding.emptyState.setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
            override fun onCtaButtonClicked() {
                // Shows the loader again and reloads with error display on; the tap is ignored if
                // the presenter is not ready yet.
                presenter?.retry()
            }
        })
        TraceMachine.exitMethod()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment starts, so coming back from another screen counts as a new
        // screen view.
        TrackingProvider.getInstance().tracker.trackScreenView(requireContext(), "groups_overview_adidasrunners")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must follow onCreateView, because presenter callbacks write to the lateinit binding and
        // adapter set there.
        PresenterLoader(this, this).load()
    }

    override fun gotoGroupDetails(group: Group) {
        // Request code 1 must match the branch in onActivityResult; "AR_OVERVIEW" resolves to the
        // tracking name "ar_groups_overview".
        RtGroups.openGroupDetails(this, group, "AR_OVERVIEW", 1)
    }

    override fun showLoadingIndicator() {
        // Each state method leaves exactly one of progress bar, list and empty state visible.
        binding.progressBar.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
    }

    override fun showAdidasGroups(adidasGroups: List<Group>) {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE

        adapter.groups = adidasGroups
        adapter.notifyDataSetChanged()
    }

    override fun showFullscreenError(errorState: AdidasGroupsOverviewContract.ErrorState) {
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        with(binding.emptyState) {
            // Both error kinds show a retry button; only the title, message and icon differ.
            when (errorState) {
                AdidasGroupsOverviewContract.ErrorState.NO_INTERNET -> {
                    title = getString(R.string.groups_network_error)
                    mainMessage = getString(R.string.groups_network_error_label)
                    iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.cloud_crossed_out_64)
                    ctaButtonText = getString(R.string.groups_error_state_details_retry)
                }
                AdidasGroupsOverviewContract.ErrorState.OTHER -> {
                    title = getString(R.string.groups_server_error)
                    mainMessage = getString(R.string.groups_server_error_label)
                    iconDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.face_sad_64)
                    ctaButtonText = getString(R.string.groups_error_state_details_retry)
                }
            }
            visibility = View.VISIBLE
        }
    }

    override fun onGroupSelected(group: Group) {
        presenter?.onGroupClicked(group)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Reloads after the details screen returns, whatever the result code, with onboardUser
            // false so a failed reload leaves the current list in place.
            1 -> presenter?.loadGroups(false)
        }
    }
}
