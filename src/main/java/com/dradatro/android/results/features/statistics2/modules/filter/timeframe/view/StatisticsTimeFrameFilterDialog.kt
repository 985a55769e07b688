/*
 * Builds and immediately shows a dialog that hosts an RtTimeFrameDialogComponent, with a title
 * chosen by the week, month or year time unit and with apply and cancel buttons. Both buttons get
 * null listeners, and show() runs inside init, so constructing the dialog displays it.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view

import android.content.Context
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.dialog.RtDialog

class StatisticsTimeFrameFilterDialog(
    context: Context,
    contentComponent: RtTimeFrameDialogComponent,
    timeUnit: TimeUnit
) : RtDialog(context) {

    init {
        val message = when (timeUnit) {
            TimeUnit.MONTH -> this.context.getString(R.string.statistics_dialog_title_select_month)
            TimeUnit.YEAR -> this.context.getString(R.string.statistics_dialog_title_select_year)
            TimeUnit.WEEK -> this.context.getString(R.string.statistics_dialog_title_select_week)
            else -> ""
        }

        updateHeader(title = message)
        addComponent(contentComponent)
        setPositiveButton(R.string.exercise_list_filter_cta_apply, null)
        setNegativeButton(R.string.cancel, null, null, null)
        show()
    }
}
