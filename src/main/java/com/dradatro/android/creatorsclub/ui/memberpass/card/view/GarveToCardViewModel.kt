/*
 * Turns card actions into one-shot arrays of intents for opening the pass, and exposes the card
 * title loaded on the IO dispatcher. Actions pass through a one-second throttle. A ShowGarveTo
 * action then reads a private preferences flag on the IO dispatcher and always queues the detail
 * intent. On the first opening it also queues the explanation intent and sets the flag. The array
 * is posted to a single-delivery event for the view to consume.
 */
package com.dradatro.android.creatorsclub.ui.memberpass.card.view

import android.content.Context
import android.content.Intent
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.ui.memberpass.usecase.GetPassNameUseCase
import com.dradatro.android.creatorsclub.util.throttleFirst
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GarveToCardViewModel : BaseViewModel<GarveToCardAction>(dispatchers = object : CoroutineDispatchers {
        override val mainDispatcher = Dispatchers.Main
        override val ioDispatcher = Dispatchers.IO
    }) {
    private val openPassIntentUseCase = GetOpenGarveToIntentUseCase()
    private val passNameUseCase = GetPassNameUseCase()

    // The block runs once an observer is active; if every observer leaves for more than 5000 ms
    // before it finishes, it is cancelled and rerun on the next observation.
    val cardTitle = liveData(Dispatchers.IO, 5000L) {
        emit(passNameUseCase.getPassCardText())
    }

    val openPassEvent = SingleLiveEvent<Array<Intent>>()

    init {
        actionStream {
            throttleFirst(1.toDuration(DurationUnit.SECONDS))
                .collect {
                    when (it) {
                        is GarveToCardAction.ShowGarveTo -> {
                            // Preference reads and writes touch disk, so they run off the main
                            // thread; postValue is required because setValue may only be called on
                            // the main thread.
                            viewModelScope.launch(dispatchers.ioDispatcher) {
                                val context = openPassIntentUseCase.context
                                val wasShown = context
                                    .getSharedPreferences("membership_shared_prefs", Context.MODE_PRIVATE)
                                    .getBoolean("membership_pass_was_shown", false)
                                val openIntents = ArrayList<Intent>()
                                // Example: the first opening posts [detail, explanation], and
                                // every later opening posts [detail] only.
                                openIntents.add(openPassIntentUseCase.detailIntentFactory.invoke())
                                // Only on the first opening a second intent is started on top of the pass
                                if (!wasShown) {
                                    openIntents.add(openPassIntentUseCase.explanationIntentFactory.invoke())
                                    // The flag is written before the array is posted, so the
                                    // explanation is queued once even if the event is never
                                    // consumed.
                                    context
                                        .getSharedPreferences("membership_shared_prefs", Context.MODE_PRIVATE)
                                        .edit().putBoolean("membership_pass_was_shown", true).apply()
                                }
                                openPassEvent.postValue(openIntents.toTypedArray())
                            }
                        }
                    }
                }
        }
    }
}
