/*
 * Shows a list of partner accounts and reacts to a view model that owns the loading and navigation
 * logic. onCreate reads the extras from the launch intent or the saved state, then collects three
 * view-model flows in the lifecycle scope. The first switches between the loader, the list and an
 * empty state, the second shows or hides the tag filter, and the third opens the details screen.
 * User input goes back the other way: item clicks and retry taps are emitted into the view model's
 * action stream. Extras must be assigned before the view model is first touched, because its
 * factory reads them.
 */
package com.dradatro.android.partneraccounts.presentation.features.overview.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.partneraccounts.core.domain.PartnerAccountDetailsExtras
import com.dradatro.android.partneraccounts.core.domain.PartnerAccountsExtras
import com.dradatro.android.partneraccounts.databinding.ActivityPartnerAccountsOverviewBinding
import com.dradatro.android.partneraccounts.presentation.features.details.view.PartnerAccountDetailsActivity
import com.dradatro.android.partneraccounts.presentation.features.overview.model.PartnerAccountsOverviewMapper
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.PartnerAccountAction
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.PartnerAccountsOverviewFilterTagsState
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.PartnerAccountsOverviewState
import com.dradatro.android.partneraccounts.presentation.features.overview.viewmodel.PartnerAccountsOverviewViewModel
import com.dradatro.android.partneraccounts.tracking.PartnersTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Instrumented
class PartnerAccountsOverviewActivity : AppCompatActivity() {
    private val binding by mutableLazy { ActivityPartnerAccountsOverviewBinding.inflate(layoutInflater) }

    /**
     * This factory block runs only when the view model is first created, and it reads `extras`
     * twice. If neither the intent nor the saved state held "arg_extras", the lateinit field is
     * still unset and that first access throws.
     */
    private val viewModel by viewModels<PartnerAccountsOverviewViewModel> {
        GenericViewModelFactory(PartnerAccountsOverviewViewModel::class.java) {
            val mapper = PartnerAccountsOverviewMapper()
            val filterTag = extras.filterTag
            val partnerAccountsConfig = PartnerAccountsConfigProvider.fromContext(applicationContext)
            // The flag passed on as shouldFetchSpecificTag is whatever the partner-accounts config
            // reports as enabled for this context.
            val shouldFetchSpecificTag = partnerAccountsConfig.isEnabled(applicationContext)
            val partnerAccountsTracker = PartnersTracker(applicationContext, extras.uiSource)
            PartnerAccountsOverviewViewModel(mapper, filterTag, shouldFetchSpecificTag, partnerAccountsTracker)
        }
    }

    /**
     * The adapter is filled only in the Loaded branch, and only with
     * PartnerAccountsOverviewListItem, which the cast in onItemClick relies on.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()
    private lateinit var extras: PartnerAccountsExtras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val bundle = intent?.extras
        // The intent is checked first, so saved state is used only when the launching intent lacks
        // the "arg_extras" key.
        if (bundle != null && bundle.containsKey("arg_extras")) {
            intent.getParcelableExtra<PartnerAccountsExtras>("arg_extras")?.let { extras = it }
        } else if (savedInstanceState != null && savedInstanceState.containsKey("arg_extras")) {
            savedInstanceState.getParcelable<PartnerAccountsExtras>("arg_extras")?.let { extras = it }
        }

        viewModel.nonNullState
            .onEach { state ->
                when (state) {
                    is PartnerAccountsOverviewState.Loading -> {
                        binding.loadingIndicator.visibility = View.VISIBLE
                        binding.emptyStateView.visibility = View.GONE
                        binding.partnerAccountsRecyclerView.visibility = View.GONE
                    }
                    is PartnerAccountsOverviewState.Loaded -> {
                        val partnerAccounts = state.partnerAccounts
                        binding.loadingIndicator.visibility = View.GONE
                        binding.emptyStateView.visibility = View.GONE
                        binding.partnerAccountsRecyclerView.visibility = View.VISIBLE
                        // Clearing first means each Loaded state replaces the whole list rather
                        // than merging with the previous items.
                        adapter.clear()
                        adapter.update(
                                partnerAccounts.map {
                                    PartnerAccountsOverviewListItem(it)
                                }
                        )
                    }
                    is PartnerAccountsOverviewState.Error -> {
                        // Error and NoInternetConnection share one empty-state layout and differ
                        // only in message and icon; both offer a retry button.
                        setupAndShowEmptyState(R.string.partner_account_error_something_went_wrong, R.drawable.ic_ghost_neutral)

                    }
                    is PartnerAccountsOverviewState.NoInternetConnection -> {
                        setupAndShowEmptyState(R.string.partner_account_error_no_internet_connection, R.drawable.ic_no_wifi)
                    }
                }
            }.launchIn(lifecycleScope)

        viewModel.nonNullFilterTagsState
            .onEach { state ->
                if (state == PartnerAccountsOverviewFilterTagsState.Show) {
                    binding.partnerAccountsTagsFilterView.visibility = View.VISIBLE
                } else {
                    binding.partnerAccountsTagsFilterView.visibility = View.GONE
                }
            }.launchIn(lifecycleScope)

        viewModel.detailsEvents
            .onEach { partnerAccount ->
                val extra = PartnerAccountDetailsExtras(partnerAccount, extras.uiSource)
                val intent = Intent(this, PartnerAccountDetailsActivity::class.java)
                // The details screen is given its extras under the same "arg_extras" key that this
                // activity reads.
                intent.putExtra("arg_extras", extra)
                startActivity(intent)
            }.launchIn(lifecycleScope)

        (binding.toolbar as Toolbar).apply {
            // The visible title is the custom centered TextView, so the toolbar's own title is
            // blanked to keep the text from appearing twice.
            findViewById<TextView>(R.id.centeredTitle).text = getString(R.string.partner_accounts_overview_activity_title)
            title = ""
            setSupportActionBar(this)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter.setOnItemClickListener(::onItemClick)
        binding.partnerAccountsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.partnerAccountsRecyclerView.adapter = adapter
    }

    /**
     * This sends the clicked account's id to the view model as a DetailsClicked action. The screen
     * does not navigate here; it opens details only when detailsEvents emits.
     */
    internal fun onItemClick(item: Item<*>, view: View) {
        // emit is a suspending call, so it has to run inside a coroutine; tying it to
        // lifecycleScope cancels it if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.actionStream.emit(PartnerAccountAction.DetailsClicked((item as PartnerAccountsOverviewListItem).partnerAccount.id))
        }
    }

    /**
     * This hides the list and loader and configures the shared empty state with a retry button and
     * no title. It is called again for every Error or NoInternetConnection state, so each call
     * replaces the previous CTA listener.
     */
    private fun setupAndShowEmptyState(@StringRes messageRes: Int, @DrawableRes iconRes: Int) {
        binding.partnerAccountsRecyclerView.visibility = View.GONE
        binding.loadingIndicator.visibility = View.GONE
        binding.emptyStateView.run {
            visibility = View.VISIBLE
            mainMessage = getString(messageRes)
            iconDrawable = ContextCompat.getDrawable(context, iconRes)
            setCtaButtonVisibility(true)
            ctaButtonText = getString(R.string.partner_account_retry_cta)
            setTitleVisibility(false)
            setOnCtaButtonClickListener(object : RtEmptyStateView.OnCtaButtonClickListener {
                override fun onCtaButtonClicked() {
                    lifecycleScope.launch {
                        // Retry is only an action sent to the view model; it is expected to answer
                        // through nonNullState, usually starting with Loading.
                        viewModel.actionStream.emit(PartnerAccountAction.RetryClicked)
                    }
                }
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.menu_overview_list_screen,
            menu
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar navigation click and the home menu item both go to onBackPressed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else if (item.itemId == R.id.menu_give_feedback) {
            // The give-feedback item calls disconnect on the partner-accounts config and then
            // falls through to super, so it does not consume the event itself.
            PartnerAccountsConfigProvider.fromContext(this).disconnect(this)
        }
        return super.onOptionsItemSelected(item)
    }
}
