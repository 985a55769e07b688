package com.dradatro.android.notificationsettings.category

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.notificationinbox.databinding.FragmentCategoriesBinding
import com.dradatro.android.notificationsettings.BaseNotificationSettingsFragment
import com.dradatro.android.notificationsettings.ModelFactory
import com.dradatro.android.notificationsettings.NotificationSettingsActivity
import com.dradatro.android.notificationsettings.category.list.items.SubcategoryListItem
import com.dradatro.android.notificationsettings.category.list.sections.CategoriesSection
import com.dradatro.android.notificationsettings.subcategory.SubcategoryFragment
import com.dradatro.android.results.lite.R
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.launch

/**
 * The overview of the notification settings: one section per category group of the shared view
 * model's state. A tap on a category, or a subcategory named by the deep link
 * (NotificationSettingsActivity.SUB_CATEGORY_ID), opens its SubcategoryFragment.
 */
class CategoriesFragment : BaseNotificationSettingsFragment(R.layout.fragment_categories) {

    private val binding by viewBinding(FragmentCategoriesBinding::bind)
    private val categoriesAdapter = GroupieAdapter()
    private var linkedSubcategoryId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The linked subcategory opens once the categories have arrived: its screen looks it up among them.
        if (savedInstanceState == null) {
            linkedSubcategoryId = requireActivity().intent.getStringExtra(NotificationSettingsActivity.SUB_CATEGORY_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ModelFactory.getNotificationsSettingsViewModel(requireActivity())

        binding.categoriesList.apply {
            adapter = categoriesAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        categoriesAdapter.setOnItemClickListener { item, _ ->
            if (item is SubcategoryListItem) {
                openSubcategory(item.uiCategory.id)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { showState(it) }
            }
        }

        // Categories with no channel on show this text in place of the channel names.
        viewModel.connectivityInit(getString(R.string.notification_settings_category_channels_off))
    }

    override fun onResume() {
        super.onResume()
        viewModel.checkForWarnings()
    }

    private fun showState(state: NotificationViewState<List<UiCategoryGroup>>) {
        binding.categoriesProgress.visibility = if (state is NotificationViewState.LoadingState) View.VISIBLE else View.GONE
        when (state) {
            is NotificationViewState.ViewData -> {
                binding.categoriesStateText.visibility = View.GONE
                categoriesAdapter.update(state.data.map { CategoriesSection(it) })
                linkedSubcategoryId?.let {
                    linkedSubcategoryId = null
                    openSubcategory(it)
                }
            }
            is NotificationViewState.ConnectivityState -> {
                binding.categoriesStateText.visibility = if (state.internetAvailable) View.GONE else View.VISIBLE
                binding.categoriesStateText.setText(R.string.notification_settings_connection_error_status)
            }
            NotificationViewState.EmptyState,
            NotificationViewState.Error -> {
                binding.categoriesStateText.visibility = View.VISIBLE
                binding.categoriesStateText.setText(R.string.notification_settings_connection_error_status)
            }
            NotificationViewState.LoadingState -> Unit
        }
    }

    private fun openSubcategory(subcategoryId: String) {
        val subcategoryFragment = SubcategoryFragment().apply {
            arguments = Bundle().apply { putString("SUBCATEGORY_ID", subcategoryId) }
        }
        // On the back stack, so Back returns here and the activity restores its title.
        requireActivity().supportFragmentManager.commit {
            replace(R.id.container, subcategoryFragment)
            addToBackStack(null)
        }
    }
}
