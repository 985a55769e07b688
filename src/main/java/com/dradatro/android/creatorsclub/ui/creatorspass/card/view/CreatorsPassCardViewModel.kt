/*
 * Loads the pass card's title off the main thread and turns each "show pass" action into an array
 * of activity intents for the view to open. The intents are delivered through a one-shot event.
 * Actions are throttled to one per second. Each action that passes is handled in its own coroutine
 * on the IO dispatcher. That coroutine reads and updates a shared-preferences flag, then switches
 * to the main dispatcher to publish the intents.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.card.view

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.ui.creatorspass.detail.CreatorsPassDetailActivity
import com.dradatro.android.creatorsclub.ui.creatorspass.explanation.CreatorsPassExplanationActivity
import com.dradatro.android.creatorsclub.ui.creatorspass.usecase.GetPassNameUseCase
import com.dradatro.android.creatorsclub.util.throttleFirst
import com.dradatro.android.util.lifecycle.SingleLiveEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

/**
 * Every dependency has a default, so the class can be built with no arguments. The dispatchers can
 * be swapped to control threading.
 */
internal class CreatorsPassCardViewModel(
    private val getOpenCreatorsPassIntentUseCase: GetOpenCreatorsPassIntentUseCase = GetOpenCreatorsPassIntentUseCase(),
    private val getPassNameUseCase: GetPassNameUseCase = GetPassNameUseCase(),
    private val coroutineDispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val io: CoroutineDispatcher
            get() = Dispatchers.IO
        override val main: CoroutineDispatcher
            get() = Dispatchers.Main
        override val unconfined: CoroutineDispatcher
            get() = Dispatchers.Unconfined
    }
) : BaseViewModel<CreatorsPassCardAction>() {

    // The builder block runs on the IO dispatcher once the LiveData gains an active observer. It
    // emits a single value. The 5000 ms timeout keeps the block alive that long after the last
    // observer leaves before cancelling it.
    val cardTitle: LiveData<String> = liveData(context = coroutineDispatchers.io, timeoutInMs = 5000) {
        emit(getPassNameUseCase.getPassCardText())
    }

    // Holds the intents in the order they were added: detail first, then explanation when present.
    val openCreatorsPassIntent = SingleLiveEvent<Array<Intent>>()

    init {
        handleActions { actions ->
            // Repeated taps within a second only open the pass once
            actions
                .throttleFirst(1.seconds)
                .collect {
                    // Only ShowCreatorsPass is handled; any other action is ignored.
                    when (it) {
                        is CreatorsPassCardAction.ShowCreatorsPass -> viewModelScope.launch(coroutineDispatchers.io) {
                            // A missing key reads as false, so the explanation is added on the
                            // first tap.
                            val wasShown = getOpenCreatorsPassIntentUseCase.context
                                .getSharedPreferences("creators_club_shared_prefs", Context.MODE_PRIVATE)
                                .getBoolean("creator_pass_was_shown", false)
                            val intentArray = ArrayList<Intent>()
                            intentArray.add(
                                Intent(getOpenCreatorsPassIntentUseCase.context, CreatorsPassDetailActivity::class.java)
                            )
                            // The explanation is stacked on top of the detail screen only the first time
                            if (!wasShown) {
                                intentArray.add(
                                    Intent(
                                        getOpenCreatorsPassIntentUseCase.context,
                                        CreatorsPassExplanationActivity::class.java
                                    )
                                )
                                // The flag is written as soon as the intents are built. apply()
                                // saves asynchronously, and every later tap yields only the detail
                                // intent.
                                getOpenCreatorsPassIntentUseCase.context
                                    .getSharedPreferences("creators_club_shared_prefs", Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean("creator_pass_was_shown", true)
                                    .apply()
                            }
                            // LiveData.value may only be set on the main thread, hence the switch
                            // back from IO.
                            withContext(coroutineDispatchers.main) {
                                openCreatorsPassIntent.value = intentArray.toTypedArray()
                            }
                        }
                        else -> {}
                    }
                }
        }
    }
}
