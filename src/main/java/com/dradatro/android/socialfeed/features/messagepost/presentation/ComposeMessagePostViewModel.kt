/*
 * Holds the state of a screen for composing one text post and changes it as user events arrive.
 * State lives in one MutableStateFlow; it starts as Open, built from the logged-in user's data and
 * the initial post text, and can move to Dismiss. listenToUserInteractions collects the events on
 * the main dispatcher, one at a time, and routes each to a state change. Publishing has two steps:
 * creating the post returns a version, and publishing sends the text with that version. Success
 * ends in Dismiss with a result; a failure in either step stops loading and flags a non-blocking
 * error.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation

import androidx.lifecycle.ViewModel
import com.dradatro.android.socialfeed.features.messagepost.domain.entities.LoggedInUser
import com.dradatro.android.socialfeed.features.messagepost.domain.entities.MessagePost
import com.dradatro.android.socialfeed.features.messagepost.tracking.ComposeMessagePostTracker
import com.dradatro.android.socialfeed.features.messagepost.usecases.CreatePostUseCase
import com.dradatro.android.socialfeed.features.messagepost.usecases.GetLoggedInUserInfoUseCase
import com.dradatro.android.socialfeed.features.messagepost.usecases.PublishPostUseCase
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Text longer than this keeps the post from being published and flags the field. charactersLeft
 * then goes negative: 2210 characters gives -10.
 */
private const val TEXT_MAX_LENGTH = 2200

class ComposeMessagePostViewModel(
  getLoggedInUserInfoUseCase: GetLoggedInUserInfoUseCase,
  private val createPostUseCase: CreatePostUseCase,
  private val publishPostUseCase: PublishPostUseCase,
  private val tracker: ComposeMessagePostTracker
) : ViewModel() {

  /**
   * Created once. Its id and timestamps are reused for the post that is published. Its text only
   * seeds the first state, and later edits live in the state.
   */
  private val post = MessagePost()
  private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Main

  internal val openState: ComposeMessagePostState.Open
  /**
   * This id is sent when the post is created, and tracking falls back to it when no other id is
   * given.
   */
  private val postId: UUID = post.id

  private val stateFlow: MutableStateFlow<ComposeMessagePostState>

  init {
    // The full name is the first and last name joined by one space.
    val loggedInUser = with(getLoggedInUserInfoUseCase.userRepo) {
      LoggedInUser(
        fullName = "${firstName()} ${lastName()}",
        profilePictureUrl = avatarUrl(),
        isPremium = isGoldUser()
      )
    }

    val postText = post.text
    // A snapshot of the first state only. Later updates go to stateFlow and never change this
    // value.
    openState = ComposeMessagePostState.Open(
      loggedInUser = loggedInUser,
      text = postText,
      hasInputFieldError = postText.length > TEXT_MAX_LENGTH,
      charactersLeft = TEXT_MAX_LENGTH - postText.length,
      publishButtonState = PublishButtonState(
        loading = false,
        clickable = isPostPublishable(postText)
      ),
      discardPostDialogDisplayed = false,
      hasNonBlockingError = false,
    )
    stateFlow = MutableStateFlow(openState)
  }

  internal val state: StateFlow<ComposeMessagePostState>
    get() = stateFlow

  internal fun listenToUserInteractions(
    viewScope: CoroutineScope,
    eventsFlow: Flow<ComposePostEvent>
  ) {
    viewScope.launch(coroutineDispatcher) {
      // Events are handled one by one. Because publishing suspends inside this lambda, events sent
      // during a publish wait until it finishes.
      eventsFlow.collect { event ->
        when (event) {
          is ComposePostEvent.TextInput -> {
            val postWithUpdatedText = MessagePost(text = event.text)
            // After Dismiss the block gets null, so typing changes nothing.
            updateOpenState { state ->
              state?.copy(
                text = postWithUpdatedText.text,
                hasInputFieldError = postWithUpdatedText.text.length > TEXT_MAX_LENGTH,
                charactersLeft = TEXT_MAX_LENGTH - postWithUpdatedText.text.length,
                publishButtonState = state.publishButtonState.copy(
                  clickable = isPostPublishable(postWithUpdatedText.text)
                )
              )
            }
          }

          // Text that is empty or only whitespace, such as "   ", dismisses at once without a
          // result and is tracked as a discard. Any other text shows the discard dialog instead.
          ComposePostEvent.Close -> when (val currentState = stateFlow.value) {
            is ComposeMessagePostState.Open -> {
              val newState = if (currentState.text.isBlank()) {
                trackDiscardEvent()
                ComposeMessagePostState.Dismiss(finishWithResult = false)
              } else {
                currentState.copy(discardPostDialogDisplayed = true)
              }
              stateFlow.emit(newState)
            }
            else -> { /* Do nothing, already closed or dismissed */
            }
          }

          // The click is tracked only while the screen is Open, using the text shown at that
          // moment.
          ComposePostEvent.Publish -> {
            (stateFlow.value as? ComposeMessagePostState.Open)?.let {
              trackMessagePostEvent(it.text, "click.create_feed-share")
            }

            createPost()
          }

          ComposePostEvent.DiscardConfirmation -> handleDiscardConfirmation()

          ComposePostEvent.DiscardCancellation -> {
            updateOpenState { state ->
              state?.copy(discardPostDialogDisplayed = false)
            }
          }

          ComposePostEvent.SnackbarDisplayed -> updateOpenState { state ->
            state?.copy(hasNonBlockingError = false)
          }
        }
      }
    }
  }

  // A post can be published when it has visible text within the length limit
  private fun isPostPublishable(text: String): Boolean =
    !text.isBlank() && text.length <= TEXT_MAX_LENGTH

  /**
   * The block gets the Open state, or null in Dismiss. A null result emits nothing, so callers
   * return null to leave the state as it is.
   */
  private suspend fun updateOpenState(block: (ComposeMessagePostState.Open?) -> ComposeMessagePostState.Open?) {
    val updatedState = when (val state = stateFlow.value) {
      is ComposeMessagePostState.Open -> block(state)
      is ComposeMessagePostState.Dismiss -> block(null)
    }
    if (updatedState != null) {
      stateFlow.emit(updatedState)
    } else {
      return
    }
  }

  private suspend fun createPost() {
    // The button shows loading before the create call, so it still shows loading while the call is
    // pending.
    updateOpenState { state ->
      state?.copy(publishButtonState = state.publishButtonState.copy(loading = true))
    }

    when (val result = createPostUseCase.createPost(postId)) {
      is CreatePostUseCase.Result.Success -> {
        // The text is read again here, so the published text is whatever the state holds once
        // creation has finished.
        val state = stateFlow.value
        if (state is ComposeMessagePostState.Open) {
          publishPost(text = state.text, version = result.version)
        }
      }
      is CreatePostUseCase.Result.Failure -> {
        updateOpenState { state ->
          state?.copy(
            publishButtonState = state.publishButtonState.copy(
              loading = false
            ),
            hasNonBlockingError = true
          )
        }
      }
    }
  }

  private suspend fun publishPost(text: String, version: Int) {
    // The published post keeps the original id and timestamps, takes the current text and uses the
    // version returned by the create step.
    val newPost = MessagePost(
      id = post.id,
      text = text,
      createdAt = post.createdAt,
      updatedAt = post.updatedAt,
      version = version
    )

    when (val result = publishPostUseCase.publishPost(newPost)) {
      is PublishPostUseCase.Result.Success -> {
        // The success event is tracked with the id of the returned post, not the local id.
        trackMessagePostEvent(text, "create.feed-share_success", result.messagePost.id.toString())
        stateFlow.emit(ComposeMessagePostState.Dismiss(finishWithResult = true))
      }
      is PublishPostUseCase.Result.Failure -> {
        updateOpenState { state ->
          state?.copy(
            publishButtonState = state.publishButtonState.copy(
              loading = false
            ),
            hasNonBlockingError = true
          )
        }
      }
    }
  }

  private suspend fun handleDiscardConfirmation() {
    // Dismiss is emitted before the discard event is tracked.
    stateFlow.emit(ComposeMessagePostState.Dismiss(finishWithResult = false))
    trackDiscardEvent()
  }

  private fun trackDiscardEvent() {
    with(tracker) {
      commonTracker.trackEvent(
        context,
        "click.close_feed-share_composer",
        "social_feed",
        mapOf("ui_source" to "social_feed")
      )
    }
  }

  private fun trackMessagePostEvent(
    text: String,
    actionName: String,
    newPostId: String? = postId.toString()
  ) {
    tracker.trackMessagePost(
      characterCount = text.length,
      eventName = actionName,
      // The tracker needs an id; without one the local post id is sent.
      postId = newPostId ?: postId.toString()
    )
  }
}
