/*
 * Holds the header's state as a StateFlow starting at Initial, plus the two metadata use cases
 * that ActivityDetailsHeaderView reads directly when building Data.
 */
package com.dradatro.android.activitydetails.modules.header

import androidx.lifecycle.ViewModel
import com.dradatro.android.activitydetails.modules.header.usecases.GetSportTypeMetaDataUseCase
import com.dradatro.android.activitydetails.modules.header.usecases.GetWorkoutMetaDataUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ActivityDetailsHeaderViewModel(
    val sportTypeMetaDataUseCase: GetSportTypeMetaDataUseCase,
    val workoutMetaDataUseCase: GetWorkoutMetaDataUseCase
) : ViewModel() {

    sealed class ViewState {
        object Initial : ViewState()

        data class Data(
            val name: String,
            val subtitle: String?,
            val title: String,
            val dateTime: String,
            val iconResId: Int
        ) : ViewState()
    }

    /**
     * Exposed so the view can emit into it. Observers use viewState, the read-only view of the
     * same flow, which always holds the latest state.
     */
    val mutableViewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Initial)
    val viewState: StateFlow<ViewState> = mutableViewState.asStateFlow()
}
