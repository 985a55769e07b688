/*
 * Supplies the points-and-level ViewModel, with its default use case, to ViewModelProvider.
 */
package com.dradatro.android.creatorsclub.ui.adiclubpointsandlevel.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class AdiClubPointsAndLevelViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns that ViewModel for any requested modelClass, so the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return AdiClubPointsAndLevelViewModel() as T
    }
}
