/*
 * Exposes the privacy view state as a state flow that always has a current value, starting at
 * Init.
 */
package com.dradatro.android.userprofile.items.publicprofile.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PublicProfileViewModel extends ViewModel {
    public final MutableStateFlow<PrivacyViewState> viewState;

    public PublicProfileViewModel() {
        // A StateFlow needs an initial value, so observers get Init immediately on collection.
        viewState = StateFlowKt.MutableStateFlow(PrivacyViewState.Init.INSTANCE);
    }
}
