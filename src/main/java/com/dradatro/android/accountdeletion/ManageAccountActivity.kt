/*
 * Runs a multi-page account deletion flow inside one activity, with a swipe-disabled ViewPager2
 * whose pages are chosen by the view model's state. Fragments report user actions through the
 * AccountDeleteCallback methods, which forward them to ManageAccountViewModel. The view model
 * answers on eventFlow, and the activity turns each event into a page change, a bottom sheet or
 * finishing with a result. Toolbar up, the back button and the sheets' buttons all route back
 * through the view model or end the activity with RESULT_OK or RESULT_CANCELED.
 */
package com.dradatro.android.accountdeletion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.accountdeletion.fragment.AccountDeleteAnimationFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteConfirmationFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteDisclaimerFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeleteFragment
import com.dradatro.android.accountdeletion.fragment.AccountDeletePremiumFragment
import com.dradatro.android.accountdeletion.fragment.BaseAccountDeleteLayoutFragment
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.databinding.ActivityManageAccountBinding
import com.dradatro.android.login.databinding.FragmentNoInternetConnectionBinding
import com.dradatro.android.login.databinding.LayoutAccountDeletionGeneralErrorBinding
import com.dradatro.android.login.databinding.LayoutOngoingDataExportBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setPositiveButton
import com.dradatro.android.ui.components.bottomsheet.RtBottomSheet.Companion.setScrollingContent
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Acts as both the pager host and the callback target that every BaseAccountDeleteLayoutFragment
 * page talks to.
 */
@Instrumented
class ManageAccountActivity : AppCompatActivity(), BaseAccountDeleteLayoutFragment.AccountDeleteCallback,
    TraceFieldInterface {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so the flows started
     * afterwards always see the same view tree.
     */
    internal val binding: ActivityManageAccountBinding by unsafeLazy {
        ActivityManageAccountBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity's viewModelStore; the factory lambda only runs when no stored
     * instance exists, passing this activity into the constructor.
     */
    internal val viewModel: ManageAccountViewModel by ViewModelLazy(
        ManageAccountViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(ManageAccountViewModel::class.java) { ManageAccountViewModel(this) } }
    )

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Opens a trace that the exitMethod call at the end of onCreate closes, so every path
        // through onCreate must reach that call.
        TraceMachine.startTracing("ManageAccountActivity")
        TraceMachine.enterMethod(null, "ManageAccountActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The included toolbar layout is cast to Toolbar; this fails at runtime if its root is a
        // different view type.
        val toolbar = binding.includedToolbar as Toolbar

        toolbar.setNavigationIcon(R.drawable.arrow_back_32)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        toolbar.elevation = 0f
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.centeredTitle)

        toolbarTitle.text = getString(R.string.account_deletion_screen_title)
        // Swiping is turned off, so pages only change through eventFlow handling below.
        binding.pager.isUserInputEnabled = false

        // Null states are skipped; each non-null state installs a new adapter built from newly
        // created fragment instances.
        viewModel.viewState.filterNotNull().onEach {
            when (it) {
                ManageAccountViewModel.ViewState.Premium -> {
                    // The premium flow has six pages, with the premium notice at index 2 between
                    // the disclaimer and the confirmation.
                    binding.pager.adapter = ViewPagerAdapter(
                        listOf(
                            AccountDeleteFragment(),
                            AccountDeleteDisclaimerFragment(),
                            AccountDeletePremiumFragment(),
                            AccountDeleteConfirmationFragment(),
                            AccountDeleteAnimationFragment(),
                            AccountDeletionSeeEmailToConfirmFragment(),
                        )
                    )
                }
                // The non-premium flow has five pages, so every index after the disclaimer is one
                // lower than in the premium list.
                ManageAccountViewModel.ViewState.NonPremium -> {
                    binding.pager.adapter = ViewPagerAdapter(
                        listOf(
                            AccountDeleteFragment(),
                            AccountDeleteDisclaimerFragment(),
                            AccountDeleteConfirmationFragment(),
                            AccountDeleteAnimationFragment(),
                            AccountDeletionSeeEmailToConfirmFragment(),
                        )
                    )
                }
            }
        }.launchIn(lifecycleScope)

        // Both collectors run in lifecycleScope, so they stop when the activity is destroyed.
        viewModel.eventFlow.onEach { it ->
            when {
                it == ManageAccountViewModel.Event.AccountDeleted -> {
                    // Up navigation is hidden only on the last page: with six pages, moving from 4
                    // to 5 makes 5 equal 6 − 1 and disables it. With no adapter the target is −1,
                    // so it stays enabled.
                    binding.pager.currentItem = binding.pager.currentItem + 1
                    supportActionBar?.let { it.setDisplayHomeAsUpEnabled(binding.pager.currentItem != (binding.pager.adapter?.itemCount ?: 0) - 1) }
                }

                // This sheet can only be left through its button, which dismisses it and ends the
                // activity as cancelled.
                it == ManageAccountViewModel.Event.DataExportInProgress -> {
                    RtBottomSheet(this).apply {
                        LayoutOngoingDataExportBinding.inflate(
                            LayoutInflater.from(this@ManageAccountActivity),
                            this@ManageAccountActivity.binding.layout,
                            false
                        ).let {

                            it.ctaGotIt.setOnClickListener {
                                dismiss()
                                finishWithResultCancel()
                            }
                            persistent = false
                            dialog.setCancelable(false)

                            setScrollingContent(it.root)
                            expanded = true
                            show()
                        }
                    }
                }

                // Unlike the other sheets, this one can be dismissed by the user without choosing
                // anything. Retry re-sends the deletion confirmation with true.
                it == ManageAccountViewModel.Event.Error -> {
                    RtBottomSheet(this).apply {
                        LayoutAccountDeletionGeneralErrorBinding.inflate(
                            LayoutInflater.from(this@ManageAccountActivity),
                            this@ManageAccountActivity.binding.layout,
                            false
                        ).let {

                            it.ctaRetry.setOnClickListener {
                                dismiss()
                                viewModel.onDeleteConfirmed(true)
                            }
                            persistent = true
                            dialog.setCancelable(true)

                            setFixedHeightContent(it.root)
                            show()
                        }
                    }
                }

                // Advances exactly like AccountDeleted, recomputing whether up navigation is
                // shown.
                it == ManageAccountViewModel.Event.NextPage -> {
                    binding.pager.currentItem = binding.pager.currentItem + 1
                    supportActionBar?.let { it.setDisplayHomeAsUpEnabled(binding.pager.currentItem != (binding.pager.adapter?.itemCount ?: 0) - 1) }
                }

                // Exit is the only event carrying data; it decides whether the caller receives
                // RESULT_OK or RESULT_CANCELED.
                it is ManageAccountViewModel.Event.Exit -> {
                    if (it.accountDeleted) {
                        finishWithResultOk()
                    } else {
                        finishWithResultCancel()
                    }
                }

                // Offers two ways out: try again re-sends the confirmation with true, while the
                // positive Cancel button ends the activity as cancelled.
                it == ManageAccountViewModel.Event.NoInternet -> {
                    RtBottomSheet(this).apply {
                        FragmentNoInternetConnectionBinding.inflate(
                            LayoutInflater.from(this@ManageAccountActivity),
                            this@ManageAccountActivity.binding.layout,
                            false
                        ).let {

                            it.ctaTryAgain.setOnClickListener {
                                dismiss()
                                viewModel.onDeleteConfirmed(true)
                            }
                            persistent = false
                            dialog.setCancelable(false)

                            setFixedHeightContent(it.root)
                            setPositiveButton(null, getString(R.string.cancel)) { finishWithResultCancel() }
                            show()
                        }
                    }
                }

                it == ManageAccountViewModel.Event.PreviousPage -> {
                    // On page 1 this moves to 0 and restores the screen title that onNextPage
                    // cleared. On page 0 there is nothing to go back to, so the activity finishes
                    // as cancelled.
                    if (binding.pager.currentItem > 0) {
                        binding.pager.currentItem = binding.pager.currentItem - 1

                        if (binding.pager.currentItem == 0) {
                            title = this.getString(R.string.account_deletion_screen_title)
                        }
                    } else {
                        finishWithResultCancel()
                    }
                }
            }
        }.launchIn(lifecycleScope)
        TraceMachine.exitMethod()
    }

    /**
     * The up arrow is handed to the view model and false is returned. The view model's events then
     * decide between going back a page and exiting.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            viewModel.onNavigationUpPressed()
            false
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * super is not called, so the system back action never finishes the activity directly; the
     * view model decides through its events.
     */
    override fun onBackPressed() {
        viewModel.onAttemptToExit()
    }

    /**
     * Fragments call this when the user confirms deletion; the flag is passed through unchanged.
     */
    override fun onDeleteConfirmed(confirmingWrongEmail: Boolean) {
        viewModel.onDeleteConfirmed(confirmingWrongEmail)
    }

    override fun onFlowStarted() {
        viewModel.trackFlowStarted()
    }

    /**
     * The title is cleared before asking the view model for the next page; PreviousPage restores
     * it only on reaching page 0.
     */
    override fun onNextPage() {
        title = null
        viewModel.onNextPage()
    }

    /**
     * The result is set before finish so the caller receives it.
     */
    private fun finishWithResultCancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Also part of the fragment callback, so a page can end the flow successfully without going
     * through the view model.
     */
    override fun finishWithResultOk() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Reports foreground transitions to ApplicationStateMonitor after the normal lifecycle call.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Intentionally empty; the trace passed in is ignored.
     */
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Returns the fragments from the list by position rather than creating new ones, so each list
     * entry is only ever one page.
     */
    inner class ViewPagerAdapter(private val items: List<Fragment>) : FragmentStateAdapter(this@ManageAccountActivity) {
        override fun createFragment(position: Int): Fragment = items[position]
        override fun getItemCount(): Int = items.size
    }
}
