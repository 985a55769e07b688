/*
 * Supplies WelcomeToAdiClubViewModel to ViewModelProvider, built with its default use cases.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WelcomeToAdiClubViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and every request returns this view model cast to T.
        return WelcomeToAdiClubViewModel() as T
    }
}
