/*
 * Hosts the post composer. UI events go into a shared flow that the view model reads, and the
 * screen renders the view model's state. While the state is Open, it shows MessagePostView with
 * text held in local state. When Dismiss arrives, it may set an OK result and then finishes. Back
 * presses are sent as Close events instead of finishing directly, so the view model decides when
 * to leave.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.socialfeed.features.messagepost.data.DefaultSharePostRepository
import com.dradatro.android.socialfeed.features.messagepost.domain.entities.MessagePost
import com.dradatro.android.socialfeed.features.messagepost.presentation.compose.MessagePostView
import com.dradatro.android.socialfeed.features.messagepost.tracking.ComposeMessagePostTracker
import com.dradatro.android.socialfeed.features.messagepost.usecases.CreatePostUseCase
import com.dradatro.android.socialfeed.features.messagepost.usecases.GetLoggedInUserInfoUseCase
import com.dradatro.android.socialfeed.features.messagepost.usecases.PublishPostUseCase
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ComposeMessagePostActivity : AppCompatActivity() {

    /**
     * The factory runs only when no view model of this type is stored yet, so on recreation the
     * existing instance and its repository are reused.
     */
    private val viewModel: ComposeMessagePostViewModel by viewModels {
        GenericViewModelFactory(ComposeMessagePostViewModel::class.java) {
            // The legacy (numeric) user id, as a string: 42 becomes "42". (UserRepo has no
            // userLegacyIdProvider; userId is that id.)
            val dradatroMember = UserServiceLocator.getUserRepo3().userId.invoke().toString()
            // One repository instance is shared by the create and publish use cases.
            val sharePostRepository = DefaultSharePostRepository(
                dradatroMember
            )
            ComposeMessagePostViewModel(
                GetLoggedInUserInfoUseCase(UserServiceLocator.getUserRepo3()),
                CreatePostUseCase(sharePostRepository),
                PublishPostUseCase(dradatroMember, sharePostRepository),
                ComposeMessagePostTracker(this)
            )
        }
    }

    /**
     * Replay is zero, so events emitted while nothing collects are dropped. The one extra slot
     * lets an emit finish without waiting while the slot is free.
     */
    private val userInteractionFlow = MutableSharedFlow<ComposePostEvent>(extraBufferCapacity = 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flow is handed to the view model before any content exists, so no UI event can be
        // emitted before that.
        viewModel.listenToUserInteractions(lifecycleScope, userInteractionFlow)
        setContent {
            val uiStateState = viewModel.state.collectAsState()
            // Seeded once from openState and kept across recreation. Later state updates do not
            // overwrite what the user typed.
            val inputState = rememberSaveable { mutableStateOf(viewModel.openState.text) }
            val scope = rememberCoroutineScope()

            when (val uiState = uiStateState.value) {
                is ComposeMessagePostState.Dismiss -> {
                    // Only a Dismiss that asks for a result reports RESULT_OK, and the result
                    // carries RESULT_FLAG as both key and value. Otherwise the activity's result
                    // stays at its default.
                    if (uiState.finishWithResult) {
                        val data = Intent(this@ComposeMessagePostActivity, MessagePost::class.java)
                        data.putExtra(RESULT_FLAG, RESULT_FLAG)
                        this@ComposeMessagePostActivity.setResult(Activity.RESULT_OK, data)
                    }
                    // Runs for every Dismiss, whether or not a result was set.
                    finish()
                }
                is ComposeMessagePostState.Open -> {
                    // The text comes from local state, not from uiState, so typed input shows even
                    // if the state lags behind.
                    MessagePostView(uiState, inputState.value, onEvent = { event ->
                        scope.launch {
                            // Local text is updated before the suspending emit, so the field
                            // reflects the keystroke at once.
                            if (event is ComposePostEvent.TextInput) {
                                inputState.value = event.text
                            }
                            userInteractionFlow.emit(event)
                        }
                    })
                }
            }
        }
    }

    /**
     * super is not called, so back never closes the screen by itself; it closes only when the view
     * model moves to Dismiss.
     */
    override fun onBackPressed() {
        lifecycleScope.launch {
            userInteractionFlow.emit(ComposePostEvent.Close)
        }
    }

    companion object {
        private const val RESULT_FLAG = "feed_share_created"
    }
}
