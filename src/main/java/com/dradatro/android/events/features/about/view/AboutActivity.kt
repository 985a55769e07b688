/*
 * Shows an about screen for an event as a list with a header item above section items. onCreate
 * reads the event, header text and default sections from the launching intent before the view
 * model is first used, because the view model's factory captures those three fields. The view
 * model's two flows are then collected on the activity's lifecycle scope and turned into Groupie
 * items. The same three values are written to and read back from the saved-instance bundle across
 * recreation.
 */
package com.dradatro.android.events.features.about.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatro.android.events.databinding.ActivityAboutBinding
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.info.Section
import com.dradatro.android.events.features.about.tracking.AboutTracker
import com.dradatro.android.events.features.about.view.items.AboutHeaderItem
import com.dradatro.android.events.features.about.view.items.AboutSectionItem
import com.dradatro.android.events.features.about.viewmodel.AboutViewModel
import com.dradatro.android.kotlinfunctions.mutableLazy
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.tracking.TrackingProvider
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AboutActivity : AppCompatActivity() {

    /**
     * These lateinit fields must be assigned before viewModel is first read, or the factory below
     * throws an UninitializedPropertyAccessException.
     */
    private lateinit var event: Event
    private lateinit var header: String
    private lateinit var default: List<Section>

    /**
     * The factory runs lazily on first access, so it sees whatever event, header and default hold
     * at that moment.
     */
    private val viewModel: AboutViewModel by viewModels {
        GenericViewModelFactory(AboutViewModel::class.java) {
            AboutViewModel(
                event,
                header,
                default,
                AboutTracker(applicationContext, TrackingProvider.getInstance().commonTracker)
            )
        }
    }
    private val binding: ActivityAboutBinding by mutableLazy { ActivityAboutBinding.inflate(layoutInflater) }
    private val adapter = GroupAdapter<GroupieViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar()

        // This proceeds when there is saved state or the intent has extras. A missing header
        // becomes "" and a missing section array becomes an empty list.
        intent?.takeIf { savedInstanceState != null || it.extras != null }?.let { intent ->
            event = intent.getParcelableExtra<Parcelable>(ARG_ADDITIONAL_INFO_EXTRAS) as Event
            header = intent.getStringExtra(HEADER) ?: ""
            default = intent.getParcelableArrayExtra(DEFAULT_ITEMS)?.map { it as Section }?.toList() ?: emptyList()
        }

        setupList()

        // update replaces the adapter's groups with one AboutSectionItem per emitted section.
        viewModel.sectionsState.onEach {
            adapter.update(it.map { AboutSectionItem(it) })
        }.launchIn(lifecycleScope)

        // Each emitted description inserts a new header item at index 0, so it appears above the
        // section items already in the adapter.
        viewModel.descriptionState.onEach { description ->
            adapter.add(0, AboutHeaderItem(description))
        }.launchIn(lifecycleScope)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            // setSupportActionBar comes before the action bar settings below, because
            // supportActionBar is null until it has run.
            setNavigationIcon(com.dradatro.android.results.lite.R.drawable.arrow_back_32)
            setSupportActionBar(binding.toolbar)
        }.also {
            invalidateOptionsMenu()
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
                title = ""
            }
            // SRC_ATOP tints only the icon's visible pixels with the primary color and keeps its
            // shape.
            it.navigationIcon?.setColorFilter(
                ContextCompat.getColor(this, com.dradatro.android.zendesk.R.color.primary),
                PorterDuff.Mode.SRC_ATOP
            )
            // The flag is ORed in, so other system UI flags stay set, and the status bar shows
            // dark icons on the light color set next.
            binding.coordinatorLayout.systemUiVisibility =
                binding.coordinatorLayout.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor =
                ContextCompat.getColor(this, com.dradatro.android.zendesk.R.color.winter_wonderland)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up button enabled in setupToolbar, and tapping it closes the
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restore happens only when the bundle has EVENT_STATE, which onSaveInstanceState always
        // writes. The header and default keys are shared with the intent extras.
        if (savedInstanceState.containsKey(EVENT_STATE)) {
            event = savedInstanceState.getParcelable(EVENT_STATE)!!
            header = savedInstanceState.getString(HEADER) ?: ""
            // A restored bundle may hand back a plain Parcelable[], so cast each element
            default = savedInstanceState.getParcelableArray(DEFAULT_ITEMS)!!.map { it as Section }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable(EVENT_STATE, event)
        outState.putString(HEADER, header)
        // A Parcelable array is needed because the bundle cannot store a List<Section> directly.
        outState.putParcelableArray(DEFAULT_ITEMS, default.toTypedArray())
    }

    private fun setupList() = binding.aboutRecyclerView.apply {
        layoutManager = LinearLayoutManager(this@AboutActivity)
        adapter = this@AboutActivity.adapter
    }

    companion object {
        private const val ARG_ADDITIONAL_INFO_EXTRAS = "arg_additional_info_extras"
        private const val HEADER = "header"
        private const val DEFAULT_ITEMS = "defaultItems"
        private const val EVENT_STATE = "event_state"
    }
}
