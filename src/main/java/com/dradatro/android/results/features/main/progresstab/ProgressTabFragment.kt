/*
 * Shows the progress tab as one scrolling list whose sections are appended to a Groupie adapter by
 * the show methods, which ProgressTabPresenter calls in a fixed order as soon as the view is
 * attached. The presenters for this screen and for the history and GarriVik compact sections are
 * fetched from a retained child PresenterHolderFragment keyed by class, or built and registered
 * there on first use, so they outlive the fragment's view. The compact presenters are detached
 * when the view goes and destroyed with the fragment, but only if they were ever created. Pull to
 * refresh and each resume refresh the history section.
 */
package com.dradatro.android.results.features.main.progresstab

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.crm.InlineInAppMessageItem
import com.dradatro.android.results.features.challenges.ChallengesCompactItem
import com.dradatro.android.results.features.history.compact.HistoryCompactContract
import com.dradatro.android.results.features.history.compact.HistoryCompactItem
import com.dradatro.android.results.features.history.compact.HistoryCompactPresenter
import com.dradatro.android.results.features.history.compact.HistoryCompactRepository
import com.dradatro.android.results.features.main.OnNavigationScrollToTopSelectedListener
import com.dradatro.android.results.features.nutritionguide.NutritionCompactItem
import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactContract
import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactItem
import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactPresenter
import com.dradatro.android.results.features.garrivik.compact.GarriVikCompactRepository
import com.dradatro.android.results.features.statistics.compact.StatisticsCompactItem
import com.dradatro.android.results.features.statistics.compact.chips.StatisticsChipsCompactItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentProgressTabBinding
import com.dradatro.android.results.mvp.MvpBaseFragment
import com.dradatro.android.results.util.FragmentResumedListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers

class ProgressTabFragment : MvpBaseFragment<ProgressTabContract.Presenter>(),
    ProgressTabContract.View,
    OnNavigationScrollToTopSelectedListener, FragmentResumedListener {

    /**
     * NONE skips locking, so this must be read from one thread only; the nullable cast yields null
     * when the holder has no entry for the class, and the elvis branch then builds the presenter
     * and registers it so later lookups find the same instance.
     */
    override val presenter: Lazy<ProgressTabContract.Presenter> = lazy(LazyThreadSafetyMode.NONE) {
        val holder = presenterHolder()
        holder.presenters[ProgressTabPresenter::class.java] as ProgressTabPresenter?
            ?: ProgressTabPresenter(RtApplication.getInstance()).also { holder.registerPresenter(it) }
    }

    internal val binding by viewBinding(FragmentProgressTabBinding::bind)

    internal val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Built the same way as presenter, with its own class as the key, so each compact section
     * keeps one shared instance.
     */
    private val historyCompactPresenterLazy: Lazy<HistoryCompactContract.Presenter> = lazy(LazyThreadSafetyMode.NONE) {
        val holder = presenterHolder()
        holder.presenters[HistoryCompactPresenter::class.java] as HistoryCompactPresenter?
            ?: HistoryCompactPresenter(HistoryCompactRepository(), AndroidSchedulers.mainThread()).also { holder.registerPresenter(it) }
    }
    /**
     * Same lookup as the history presenter, keyed by the GarriVik presenter's class.
     */
    private val garriVikCompactPresenterLazy: Lazy<GarriVikCompactContract.Presenter> = lazy(LazyThreadSafetyMode.NONE) {
        val holder = presenterHolder()
        holder.presenters[GarriVikCompactPresenter::class.java] as GarriVikCompactPresenter?
            ?: GarriVikCompactPresenter(GarriVikCompactRepository(), AndroidSchedulers.mainThread()).also { holder.registerPresenter(it) }
    }

    // Finds the retained presenter holder among the child fragments, adding it when it is not there yet.
    private fun presenterHolder(): PresenterHolderFragment {
        // Every presenter lookup in this fragment uses this one tag, so all three presenters share
        // one holder.
        var fragment = childFragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (fragment == null) {
            val holder = PresenterHolderFragment()
            fragment = holder
            childFragmentManager.beginTransaction().add(holder, "rt-mvp-presenter").commit()
        }
        // Reached when some other fragment already holds the tag; it fails rather than return a
        // fragment of the wrong type.
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        return fragment
    }

    override val screenNameForTracking: String? = "progress_tab"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the default handling, results are also passed to the challenges listener, when one
        // is set.
        RtChallenges.activityResultListener?.invoke(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Checking isInitialized keeps teardown from building a presenter only to destroy it.
        if (historyCompactPresenterLazy.isInitialized()) {
            historyCompactPresenterLazy.value.destroy()
        }

        if (garriVikCompactPresenterLazy.isInitialized()) {
            garriVikCompactPresenterLazy.value.destroy()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches only the compact presenters already created, before the base class tears the
        // view down.
        if (historyCompactPresenterLazy.isInitialized()) {
            historyCompactPresenterLazy.value.onViewDetached()
        }
        if (garriVikCompactPresenterLazy.isInitialized()) {
            garriVikCompactPresenterLazy.value.onViewDetached()
        }
        super.onDestroyView()
    }

    override fun onFragmentResumed() {
        // Reading value here creates the history presenter if nothing has asked for it yet, then
        // refreshes it; the navigation provider is then given the fragment first and its activity
        // second.
        historyCompactPresenterLazy.value.refresh()
        AppNavigationProvider.getInstance().tryExecuteStep(this)
        AppNavigationProvider.getInstance().tryExecuteStep(activity)
    }

    override fun onNavigationScrollToTopSelected() {
        // Position 0 holds the first section the presenter adds, the first inline message.
        binding.list.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching runs the presenter's show calls at once, and adapter.add appends, so their
        // call order is the list order; the adapter keeps these items until it is set on the list
        // below.
        presenter.value.onViewAttached(this)

        with(binding) {
            (included as Toolbar).title = getString(R.string.top_bar_title_progress_tab)
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter

            swipeToRefresh.setColorSchemeResources(R.color.primary)
            // Only the history section is refreshed, and the spinner is cleared right away rather
            // than when that refresh finishes.
            swipeToRefresh.setOnRefreshListener {
                historyCompactPresenterLazy.value.refresh()
                setRefreshing(false)
            }
        }

        AppNavigationProvider.getInstance().tryExecuteStep(this)
        AppNavigationProvider.getInstance().tryExecuteStep(activity)
    }

    override fun setRefreshing(refreshing: Boolean) {
        binding.swipeToRefresh.isRefreshing = refreshing
    }

    override fun showChallengesView() {
        // Once the item is added, the challenges close listener, if set, is invoked.
        adapter.add(ChallengesCompactItem(requireContext()))
        RtChallenges.closeListener?.invoke()
    }

    override fun showHistoryCompactView() {
        // The item receives the presenter kept in the holder, not one built per item.
        adapter.add(HistoryCompactItem(historyCompactPresenterLazy.value))
    }

    override fun showInlineInAppMessage(identifier: String) {
        adapter.add(InlineInAppMessageItem(identifier))
    }

    override fun showNutritionCompactView() {
        adapter.add(NutritionCompactItem(requireContext()))
    }

    override fun showGarriVikCompactView() {
        adapter.add(GarriVikCompactItem(garriVikCompactPresenterLazy.value))
    }

    override fun showStatisticsChipsCompactView() {
        adapter.add(StatisticsChipsCompactItem(lifecycle))
    }

    override fun showStatisticsCompactView() {
        adapter.add(StatisticsCompactItem(true))
    }

    companion object
}
