/*
 * Lets a holder take a checklist view model and a general view model, react when its element
 * expands or collapses, and handle a continue click through a callback.
 */
package com.dradatro.android.results.features.getstartedscreen.adapter.viewholder;

import androidx.lifecycle.ViewModel;

import com.dradatro.android.results.features.getstartedscreen.viewmodel.ChecklistViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ViewModelHolder {
    void setCheckListViewModel(ChecklistViewModel checklistViewModel);
    void setViewModel(ViewModel viewModel);
    void onElementExpanded();
    void onElementCollapsed();
    void onContinueButtonClicked(final Function0<Unit> whenPrompted);
}
