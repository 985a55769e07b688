/*
 * Holds a single observable MilestoneViewState that survives configuration changes, as any
 * ViewModel does.
 */
package com.dradatro.android.results.features.milestones;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MilestoneViewModel extends ViewModel {

    public final MutableLiveData<MilestoneViewState> viewState
            = new MutableLiveData<>();

}
