/*
 * Wires a StatisticsViewModel by hand from a formatter, two repositories and two use cases, and
 * returns it whatever class is requested. Every create call builds fresh instances, so no two view
 * models share them.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dradatro.android.userprofile.items.statistics.data.StatisticsRepository
import com.dradatro.android.userprofile.items.statistics.data.UserRepository
import com.dradatro.android.userprofile.items.statistics.domain.comparison.CompareUserStatisticsUseCase
import com.dradatro.android.userprofile.items.statistics.domain.statistics.LoadUserStatisticsUseCase

internal class ViewModelFactory(
    private val context: Context
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The application context is handed on instead of the context given to the factory.
        val application = context.applicationContext as Application
        val formatter = StatisticsFormatter(application)
        val userRepository = UserRepository()
        val statisticsRepository = StatisticsRepository()
        // Only the statistics repository feeds the load use case; the user repository goes
        // straight to the view model.
        val loadUserStatisticsUseCase = LoadUserStatisticsUseCase(statisticsRepository)
        val compareUserStatisticsUseCase = CompareUserStatisticsUseCase()
        // Unchecked cast: a requested class that StatisticsViewModel isn't fails only where the
        // result is used.
        return StatisticsViewModel(
            formatter,
            loadUserStatisticsUseCase,
            compareUserStatisticsUseCase,
            userRepository
        ) as T
    }
}
