/*
 * Shows a user's sport activities in a paged grid, read from the extras of the launching intent.
 * The view model exposes two flows: `state` sets the adapter's list, the empty-state view and the
 * error snackbar, while `actions` handles navigation and the toolbar title. `onCreate` reads the
 * grid column count first, then launches both collectors, then gives pagination its data source
 * and invalidates it. List scroll positions are then fed back into pagination so more pages can
 * load.
 */
package com.dradatro.android.sport.activities.features.overview.showall

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.config.ConfigProvider
import com.dradatro.android.sport.activities.databinding.ActivitySportActivitiesShowAllBinding
import com.dradatro.android.sport.activities.features.domain.SportActivityUserArgs
import com.dradatro.android.sport.activities.features.mapper.SportActivitiesPageMapper
import com.dradatro.android.sport.activities.features.mapper.SportActivityUiMapper
import com.dradatro.android.sport.activities.features.overview.SpacesItemDecoration
import com.dradatro.android.sport.activities.features.overview.SportActivitiesOverviewAdapter
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction.OpenActivityDetails
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction.StartAnActivity
import com.dradatro.android.sport.activities.features.overview.model.SportsActivitiesAction.UpdateScreenTitle
import com.dradatro.android.sport.activities.features.overview.model.ViewState
import com.dradatro.android.sport.activities.features.overview.model.ViewState.Error
import com.dradatro.android.sport.activities.features.overview.model.ViewState.Loading
import com.dradatro.android.sport.activities.features.overview.model.ViewState.NextPageLoadingError
import com.dradatro.android.sport.activities.features.overview.model.ViewState.Success
import com.dradatro.android.sport.activities.features.tracking.SportActivitiesTracker
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SportActivitiesShowAllActivity : AppCompatActivity() {

    companion object
    /**
     * Stays 0 until `onCreate` reads the resource, and the view-model factory reads it. So nothing
     * may touch `viewModel` before that line, or the page size would be 0.
     */
    private var gridColumnCount = 0
    /**
     * A tapped item's id becomes an `OpenActivityDetails` action on the same `actions` flow the
     * collector in `onCreate` handles, so the click and the navigation are decoupled.
     */
    private val adapter = SportActivitiesOverviewAdapter {
        viewModel.actions.tryEmit(
            SportsActivitiesAction.OpenActivityDetails(
                activityId = it,
                userGuid = viewModel.userArgs.userGuid,
                firstName = viewModel.userArgs.firstName,
                lastName = viewModel.userArgs.lastName,
                uiSource = "social_profile_activities_history"
            )
        )
    }

    private val binding by unsafeLazy { ActivitySportActivitiesShowAllBinding.inflate(layoutInflater) }
    /**
     * The factory runs only when the activity's `viewModelStore` holds no instance yet, so the
     * view model is built once and reused across configuration changes.
     */
    internal val viewModel: SportActivitiesShowAllViewModel by ViewModelLazy(
        SportActivitiesShowAllViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(SportActivitiesShowAllViewModel::class.java) {
                // If either extra is missing, `error()` throws `IllegalStateException` while the
                // view model is first created.
                val userArgs = intent?.getParcelableExtra<SportActivityUserArgs>("arg_user_data")
                    ?: error("SportActivitiesOverviewActivity was opened without specifying an user Data")
                val uiSource = intent?.getStringExtra("arg_ui_source")
                    ?: error("SportActivitiesOverviewActivity was opened without specifying uiSource")
                val uiMapper = SportActivityUiMapper(applicationContext)
                SportActivitiesShowAllViewModel(
                    userArgs = userArgs,
                    uiSource = uiSource,
                    uiMapper = uiMapper,
                    // ten items per column, capped at 50
                    pageSize = (gridColumnCount * 10).coerceAtMost(50),
                    tracker = SportActivitiesTracker(applicationContext),
                    pageMapper = SportActivitiesPageMapper(true, gridColumnCount, 10, uiMapper)
                )
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This must run before the first `viewModel` access below, because the factory uses this
        // value for the page size and the page mapper.
        gridColumnCount = resources.getInteger(R.integer.sport_activities_grid_column_count)
        setSupportActionBar(binding.sportActivitiesToolbar)
        binding.sportActivitiesOverviewList.run {
            // With no item animator, resubmitted lists update without change animations.
            itemAnimator = null
            layoutManager = GridLayoutManager(context, gridColumnCount)
            adapter = this@SportActivitiesShowAllActivity.adapter
            val spacingValue = resources.getDimensionPixelSize(R.dimen.adidas_spacing_25)
            addItemDecoration(SpacesItemDecoration(spacingValue, gridColumnCount))
        }

        // The empty-state view shows only on `Error`. The list stays visible on
        // `NextPageLoadingError`, so items already loaded remain on screen while the snackbar
        // offers a retry.
        viewModel.state.onEach { state: ViewState ->
            binding.sportActivitiesEmptyState.visibility = if (state is Error) View.VISIBLE else View.GONE
            binding.sportActivitiesOverviewList.visibility = if (state is Success || state is Loading || state is NextPageLoadingError) View.VISIBLE else View.GONE

            when (state) {
                is Loading        -> adapter.submitList(state.result)
                is Success        -> adapter.submitList(state.result)
                is Error          -> binding.sportActivitiesEmptyState.run {
                    val uiError = state.uiError
                    setTitleVisibility(uiError.title != null)
                    title = uiError.title
                    mainMessage = uiError.message
                    setCtaButtonVisibility(uiError.shouldDisplayCta)
                    // The CTA listener and text are set only when the CTA is displayed. When it is
                    // hidden, they keep whatever an earlier error set.
                    if (uiError.shouldDisplayCta) {
                        setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                            override fun onCtaButtonClicked() = viewModel.startActivity()
                        })
                        ctaButtonText = uiError.ctaText
                    }
                    iconDrawable = ContextCompat.getDrawable(context, uiError.icon)
                }
                is NextPageLoadingError -> Snackbar.make(binding.root, state.message, Snackbar.LENGTH_LONG).setAction(state.actionText) { viewModel.pagination.checkIfMoreDataNeedsToBeLoaded() }.show()
            }
        }.launchIn(lifecycleScope)

        // This collector runs in `lifecycleScope`. Action types not listed here are ignored.
        viewModel.actions.onEach {
            when (it) {
                is OpenActivityDetails   -> ConfigProvider.openSportActivity(this, it.activityId, it.userGuid, it.firstName, it.lastName, it.uiSource.orEmpty())
                StartAnActivity          -> ConfigProvider.getSportActivitiesConfiguration(this).launchHomeScreen(this)
                is UpdateScreenTitle     -> supportActionBar?.title = it.title
                else                     -> return@onEach

            }
        }.launchIn(lifecycleScope)

        // The data source must be set before `invalidate()`. Both happen after the collectors are
        // launched, so the states that loading produces are collected.
        viewModel.pagination.dataSources = listOf(
            SportActivitiesShowAllViewModel.SportActivitiesDataSource(
                fetchSportActivities = viewModel.mergeUseCase,
                userGuid = viewModel.userArgs.userGuid,
                pageSize = viewModel.pageSize
            )
        )
        viewModel.pagination.invalidate()

        // The title is the first and last name joined by a space. It is emitted as an action so
        // the already-running collector sets it on the action bar.
        viewModel.actions.tryEmit(UpdateScreenTitle(title = "${viewModel.userArgs.firstName} ${viewModel.userArgs.lastName}"))

        // The last visible list position drives pagination's decision to load the next page.
        viewModel.pagination.setListPositionUpdates(binding.sportActivitiesOverviewList.lastVisiblePositionFlow())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home/up button closes this screen.
            android.R.id.home -> {
                finish()
                true
            }

            else              -> {
                // Other items go to the superclass, but the method returns true whatever the
                // superclass returns.
                super.onOptionsItemSelected(item)
                true
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // `onStart` and `onStop` report this activity to the New Relic agent's
        // `ApplicationStateMonitor`, which tracks whether the app is in the foreground.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
