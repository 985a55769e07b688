/*
 * Fills the progress tab when its view attaches by calling the view's show methods in a set order,
 * which the fragment turns into list sections, then logs a feature view off the main thread. It
 * keeps only the application context, the tracker and the IO dispatcher.
 */
package com.dradatro.android.results.features.main.progresstab

import android.content.Context
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.util.DeviceUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProgressTabPresenter(application: RtApplication) : ProgressTabContract.Presenter() {

    private val context: Context = application
    private val tracker: AdjustTracker = AdjustTracker.getInstance()
    private val ioDispatcher: CoroutineDispatcher = RtDispatchers.io

    override fun onViewAttached(view: ProgressTabContract.View) {
        super.onViewAttached(view)
        val contractView = view()
        contractView.setRefreshing(true)
        contractView.showInlineInAppMessage("progress_tab_1")
        contractView.showStatisticsChipsCompactView()
        contractView.showStatisticsCompactView()
        contractView.showHistoryCompactView()
        contractView.showInlineInAppMessage("progress_tab_2")
        // Tablets get no challenges section; on a phone it sits between the second inline message
        // and the GarriVik section.
        if (!DeviceUtil.isTablet(context)) {
            contractView.showChallengesView()
        }
        contractView.showGarriVikCompactView()
        contractView.showNutritionCompactView()
        // Both refreshing calls run in one pass, so the indicator ends off once all sections are
        // added.
        contractView.setRefreshing(false)

        // GlobalScope ties the tracking call to no presenter or view lifetime, so it still runs
        // after the view detaches.
        GlobalScope.launch(ioDispatcher) {
            tracker.trackFeatureInteraction("Progress Tab", "view")
        }
    }

    override fun destroy() {
    }

}
