/*
 * Exposes the membership name as feedbackText for the feedback card, and records a dismissal as a
 * boolean flag in private shared preferences. Dispatchers are injected, and the defaults map IO
 * and MAIN to the standard Kotlin dispatchers, so tests can substitute their own.
 */
package com.dradatro.android.creatorsclub.ui.feedback.card

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradatro.android.creatorsclub.base.BaseViewModel
import com.dradatro.android.creatorsclub.base.CoroutineDispatchers
import com.dradatro.android.creatorsclub.ui.profilecard.usecase.MembershipNameUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackCardViewModel(
    private val membershipNameUseCase: MembershipNameUseCase = MembershipNameUseCase(),
    private val dispatchers: CoroutineDispatchers = object : CoroutineDispatchers {
        override val IO: CoroutineDispatcher
            get() = Dispatchers.IO
        override val MAIN: CoroutineDispatcher
            get() = Dispatchers.Main
    },
) : BaseViewModel() {

    val feedbackText: MutableLiveData<String> = MutableLiveData()

    init {
        // Load the membership name off the main thread, then publish it on the main dispatcher
        viewModelScope.launch(dispatchers.IO) {
            val membershipName = membershipNameUseCase.getMembershipName(true)
            // This is a child of the outer coroutine in viewModelScope, so clearing the view model
            // cancels it too. LiveData.value may only be set on the main thread, hence MAIN.
            launch(dispatchers.MAIN) {
                feedbackText.value = membershipName
            }
        }
    }

    fun onDismissClicked(context: Context) {
        // The preference write and its file access run on IO, away from the calling thread.
        viewModelScope.launch(dispatchers.IO) {
            context
                .getSharedPreferences("creators_club_shared_prefs", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("creators_club_feedback_was_shown", true)
                .apply()
        }
    }
}
