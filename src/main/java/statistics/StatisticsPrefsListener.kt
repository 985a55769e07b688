/*
 * Recomputes the statistics detail screen's feedback state when the one watched preference key
 * changes; every other key is ignored.
 */
package statistics

import android.content.SharedPreferences
import com.dradatro.android.results.features.statistics.StatisticsDetailViewModel

class StatisticsPrefsListener(private val viewModel: StatisticsDetailViewModel) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == "training_statistics_v2") {
            viewModel.computeHasSeenFeedback()
        }
    }
}
