/*
 * Configures the background-selection step for sharing running statistics. On construction it
 * fills the view from the parent presenter's parameters and offers sticker selection only when the
 * sharing config is enabled. Its overrides give the base presenter the statistics layout, share
 * type, running tag and default background, and install a statistics layout provider on the
 * container the base class passes in.
 */
package com.dradatro.android.sharing.steps.selectbackground.running.statistics

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.config.SharingConfigHelper
import com.dradatro.android.sharing.running.statistics.StatisticsImageLayoutProvider
import com.dradatro.android.sharing.running.statistics.StatisticsSharingInteractor
import com.dradatro.android.sharing.running.statistics.StatisticsSharingParams
import com.dradatro.android.sharing.running.statistics.StatisticsSharingPresenter
import com.dradatro.android.sharing.steps.selectbackground.SelectBackgroundPresenter

class SelectStatisticsBackgroundPresenter(
    parentPresenter: StatisticsSharingPresenter,
    interactor: StatisticsSharingInteractor,
    scope: LifecycleCoroutineScope
) : SelectBackgroundPresenter<StatisticsSharingParams, StatisticsImageLayoutProvider>(
    parentPresenter, scope
) {
    /**
     * Runs before the initializers of the overridden fields declared below it, so those backing
     * fields are not yet set while this block executes.
     */
    init {
        view.updateLayout(parentPresenter.parameters, emptyList())
        val configHelper = SharingConfigHelper.getInstance(interactor.context)

        if (configHelper.isEnabled()) {
            view.showStickerSelection()
        }
    }

    override val uiSourceKey: String = ""
    override val shareImageType: String = "share_statistics_image"
    override val layoutRes: Int
        get() = R.layout.layout_image_stats
    override val tags: List<String> = listOf("running")
    override val defaultBackgroundRes: Int = R.drawable.activity_background_sharing_default

    override fun setupImageLayoutProvider(container: View) {
        imageLayoutProvider = StatisticsImageLayoutProvider(container)
    }
}
