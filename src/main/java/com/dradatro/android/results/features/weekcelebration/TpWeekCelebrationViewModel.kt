/*
 * Loads the week's exercise durations once for each view model instance and exposes them as
 * LiveData. The work runs in viewModelScope on the given dispatcher, so it is cancelled when the
 * view model is cleared. postValue is used because that dispatcher may be off the main thread.
 */
package com.dradatro.android.results.features.weekcelebration

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.weekcelebration.data.ExerciseTotalDuration
import com.dradatro.android.results.usecases.GetWeekExercisesUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class TpWeekCelebrationViewModel(
    context: Context,
    dispatcher: CoroutineDispatcher = RtDispatchers.defaultDispatcher,
    useCase: GetWeekExercisesUseCase = GetWeekExercisesUseCase(context, dispatcher = dispatcher)
) : ViewModel() {

    sealed class ViewState {
        data class Normal(val totalDurations: List<ExerciseTotalDuration>) : ViewState()
    }

    /**
     * This has no initial value, so observers get nothing until the load finishes.
     */
    val viewState = MutableLiveData<ViewState>()

    init {
        viewModelScope.launch(dispatcher) {
            val totalDurations = useCase.invoke()
            viewState.postValue(ViewState.Normal(totalDurations))
        }
    }
}
