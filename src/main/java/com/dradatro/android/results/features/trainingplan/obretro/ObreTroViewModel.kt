/*
 * Holds one ViewState and republishes it: each assignment to viewState pushes the new value into a
 * BehaviorSubject, which replays the latest state to every new subscriber of viewStateObservable.
 */
package com.dradatro.android.results.features.trainingplan.obretro

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlin.properties.Delegates

class ObreTroViewModel : ViewModel() {

    // Every new view state is pushed to the subject
    private val viewStateDelegate =
        Delegates.observable(ViewState()) { _, _, newValue ->
            viewStateSubject.onNext(newValue)
        }

    var viewState: ViewState by viewStateDelegate
        private set
    private val viewStateSubject: Subject<ViewState> = BehaviorSubject.createDefault(viewState)

    /**
     * hide() stops callers from casting back to the subject, and distinctUntilChanged uses data
     * class equality, so assigning an equal state emits nothing.
     */
    val viewStateObservable: Observable<ViewState> = viewStateSubject
        .hide().distinctUntilChanged()

    data class ViewState(
        val trainingWeek: Int = 0,
        val ctaEnabled: Boolean = false,
        val showCtaElevation: Boolean = false
    )
}
