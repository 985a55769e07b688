/*
 * Wraps a constructor lambda into a GenericViewModelFactory bound to ChallengeDetailsViewModel.
 * Because the class is itself a function, each call returns a new factory.
 */
package com.dradatro.android.challenges.features.detail.view

import com.dradatro.android.challenges.features.detail.viewmodel.ChallengeDetailsViewModel
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory

/**
 * Creates the factory for the challenge details view model.
 */
internal class ViewModelFactoryProvider(
        private val constructViewModel: () -> ChallengeDetailsViewModel
) : () -> GenericViewModelFactory<ChallengeDetailsViewModel> {

    override fun invoke(): GenericViewModelFactory<ChallengeDetailsViewModel> {
        // The lambda is passed on unchanged together with the target class.
        return GenericViewModelFactory(ChallengeDetailsViewModel::class.java, constructViewModel)
    }
}
