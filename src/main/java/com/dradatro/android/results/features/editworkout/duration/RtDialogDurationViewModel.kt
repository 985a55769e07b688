/*
 * Holds the picker position in LiveData, seeded with the constructor argument, which
 * RtDialogDurationComponent passes as an index.
 */
package com.dradatro.android.results.features.editworkout.duration

import androidx.lifecycle.MutableLiveData

internal class RtDialogDurationViewModel(durationInSeconds: Int) {

    val duration = MutableLiveData<Int>()

    init {
        duration.value = durationInSeconds
    }
}
