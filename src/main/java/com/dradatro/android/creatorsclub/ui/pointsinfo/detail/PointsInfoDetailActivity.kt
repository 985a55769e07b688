/*
 * Shows a list of points-info items, or an empty state when there is no data, on a screen with a
 * back-arrow toolbar and a centred title. Taps in the list reach the view model through a buffered
 * broadcast channel, and a lifecycle-scoped coroutine forwards them into the view model's action
 * stream. The view model's uiState is observed to switch between showing the list and showing the
 * empty state. The adapter must be installed before uiState is observed, because the observer
 * casts the list's adapter to PointsInfoAdapter. onStart reports screen views, and the New Relic
 * start/stop calls bracket the super calls.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.creatorsclub.ui.pointsinfo.detail

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.databinding.ActivityPointsInfoDetailBinding
import com.dradatro.android.creatorsclub.ui.pointsinfo.adapter.PointsInfoAdapter
import com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel.PointsInfoAction
import com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel.PointsInfoUiState
import com.dradatro.android.creatorsclub.ui.pointsinfo.viewmodel.PointsInfoViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class PointsInfoDetailActivity : AppCompatActivity() {
    /**
     * The view model is scoped to this activity's viewModelStore, and the factory builds it with
     * the no-argument constructor.
     */
    private val pointsInfoViewModel: PointsInfoViewModel by ViewModelLazy(
        PointsInfoViewModel::class,
        { viewModelStore },
        { GenericViewModelFactory(PointsInfoViewModel::class.java) { PointsInfoViewModel() } }
    )
    private val binding: ActivityPointsInfoDetailBinding by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ActivityPointsInfoDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A BroadcastChannel delivers only to open subscriptions, so items the adapter sends
        // before the coroutine below subscribes are not delivered to it.
        val actionChannel = BroadcastChannel<PointsInfoAction>(Channel.BUFFERED)

        // Forward actions from the list items to the view model
        lifecycleScope.launch {
            // This collection runs until lifecycleScope is cancelled when the activity is
            // destroyed.
            actionChannel.openSubscription().consumeAsFlow().collect { action ->
                pointsInfoViewModel.actionStream.emit(action)
            }
        }

        binding.pointsDescriptionList.adapter = PointsInfoAdapter(actionChannel)
        binding.pointsDescriptionList.setItemViewCacheSize(10)
        // This must follow the adapter assignment, because a Loaded state casts the list's adapter
        // to PointsInfoAdapter.
        pointsInfoViewModel.uiState.observe(this, stateObserver)

        setSupportActionBar(binding.includeToolbar as Toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            // The empty action-bar title leaves the centred TextView, set below, as the only
            // visible title.
            it.title = ""
        }

        (binding.includeToolbar as Toolbar).apply {
            setNavigationOnClickListener { finish() }
            navigationIcon = ContextCompat.getDrawable(
                this@PointsInfoDetailActivity,
                R.drawable.arrow_back_32
            )
        }
        binding.root.findViewById<TextView>(R.id.centeredTitle)
            .text = getString(R.string.points_info_cta)
    }

    /**
     * A Loaded state fills the list and hides the empty view. NoDataAvailable does the reverse and
     * leaves the adapter's last list in place.
     */
    private val stateObserver = Observer<PointsInfoUiState> { newState ->
        when (newState) {
            is PointsInfoUiState.Loaded -> {
                val adapter = (binding.pointsDescriptionList.adapter as PointsInfoAdapter)
                adapter.submitList(newState.pointsInfoItems)
                binding.pointsDescriptionList.visibility = View.VISIBLE
                binding.emptyState.visibility = View.GONE
            }
            PointsInfoUiState.NoDataAvailable -> {
                binding.pointsDescriptionList.visibility = View.GONE
                binding.emptyState.visibility = View.VISIBLE
            }
        }
    }

    override fun onStart() {
        // New Relic is notified before super.onStart here, and in onStop only after super.onStop,
        // mirroring the order.
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        val config = RtMembership.config
        config.trackCreatorsClubView(mapOf("ui_source" to "how_to_earn_points"))
        config.trackScreenView("creators_club_how_to")
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    companion object
}
