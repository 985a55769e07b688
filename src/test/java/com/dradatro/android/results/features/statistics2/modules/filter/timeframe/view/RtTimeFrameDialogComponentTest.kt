package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view

import android.os.Looper
import android.view.View
import android.widget.DatePicker
import androidx.appcompat.app.AppCompatActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import com.dradatro.android.results.lite.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The statistics time-frame dialog: it opens on the chosen period in its one picker, and its apply button selects the
 * period picked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RtTimeFrameDialogComponentTest {

    @After
    fun clearSelection() {
        TimeFrameSelectionRepo.selectedTimeMillis = 0L
        TimeFrameSelectionRepo.monthSelection = null
    }

    @Test
    fun monthDialogOpensOnChosenMonthAndApplySelectsPickedMonth() {
        TimeFrameSelectionRepo.selectedTimeMillis = StatisticsTimeUnit.Month(2020, 1).startMillis
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val component = RtTimeFrameDialogComponent(activity, false, StatisticsTimeUnit.Month(2021, 3))
        val dialog = StatisticsTimeFrameFilterDialog(activity, component, TimeUnit.MONTH)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = component.findViewById<DatePicker>(R.id.statisticsDatePicker)
        // one picker, on March 2021 (months count from 0)
        assertEquals(listOf(1, 2021, 2), listOf(component.childCount, picker.year, picker.month))

        picker.updateDate(2021, 6, 1)
        dialog.findViewById<View>(R.id.dialogButtonPositive)!!.performClick()
        assertEquals(StatisticsTimeUnit.Month(2021, 7), TimeFrameSelectionRepo.monthSelection)
    }
}
