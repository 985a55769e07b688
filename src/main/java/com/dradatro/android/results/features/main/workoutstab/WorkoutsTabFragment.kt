package com.dradatro.android.results.features.main.workoutstab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatro.android.results.features.main.OnNavigationScrollToTopSelectedListener
import com.dradatro.android.results.features.main.workoutstab.base.VerticalSpaceItemDecoration
import com.dradatro.android.results.fragments.BaseTrackingFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentWorkoutsTabBinding
import com.dradatro.android.results.util.extension.isItemClassVisible
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.yield
import runnables.UiActionRunnable

class WorkoutsTabFragment :
    BaseTrackingFragment(R.layout.fragment_workouts_tab),
    OnNavigationScrollToTopSelectedListener {

    private var binding: FragmentWorkoutsTabBinding? = null
    private val viewModel: WorkoutsTabViewModel by viewModels()
    private val workoutAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Null means no pending request to bring an item class into view.
     */
    internal val deepLinkItemClass = MutableStateFlow<Class<out Item<*>>?>(null)

    override val screenNameForTracking: String? = "workouts_tab"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentBinding = FragmentWorkoutsTabBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Does nothing when there is no view.
     */
    override fun onNavigationScrollToTopSelected() {
        binding?.workoutList?.smoothScrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // Posted so the filter is cleared after the current main-thread work rather than during
        // onResume.
        view?.rootView?.post { viewModel.clearUpdatedProductsFilter() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding?.included as Toolbar).title = getString(R.string.top_bar_title_workouts_tab)

        binding?.let {
            val recyclerView = it.workoutList
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = workoutAdapter

            val spacing = VerticalSpaceItemDecoration()
            recyclerView.addItemDecoration(spacing)
        }

        // Collection pauses while the fragment is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.items.collect { workoutAdapter.update(it) }
        }

        // Runs only after a class is requested and the list is non-empty; it is tied to the
        // view's scope, so it ends when the view is destroyed.
        viewModel.items.filter { items -> items.isNotEmpty() }
            .combine(deepLinkItemClass.filterNotNull()) { _, itemClass ->
                val recyclerView = binding?.workoutList ?: return@combine

                // Once the item is on screen the request is cleared, which ends the retry loop.
                if (workoutAdapter.isItemClassVisible(recyclerView, itemClass)) {
                    deepLinkItemClass.value = null
                } else {
                    // wait briefly, then re-emit the class so the lookup runs again
                    delay(500)
                    // StateFlow only emits when the value changes, so it is cleared first so that
                    // assigning the same class again triggers the lookup; the collector is given a
                    // turn in between so it observes the cleared value.
                    deepLinkItemClass.value = null
                    yield()
                    deepLinkItemClass.value = itemClass
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A link's pending step after the switch to this tab is handed on to the activity and the tab.
        view.post(UiActionRunnable(this, 5))
    }
}
