/*
 * Renders the screen for composing a message post. All data comes in through an open state and the
 * current message text, and every user action goes back up as a ComposePostEvent through one
 * onEvent callback. MessagePostView builds the screen. It shows an error snackbar and a
 * discard-confirmation dialog when the state asks for them. It then lays out a Scaffold whose top
 * bar (TopBar with PostButton) closes or publishes, with a user header (UserView), a text field
 * and a characters-left caption below it. The view keeps no text of its own: typing emits
 * TextInput, and the caller must pass the new text back in as message. On first composition it
 * focuses the field and opens the soft keyboard after the platform's medium animation time.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.features.messagepost.domain.entities.LoggedInUser
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostDialogEvent
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostDialogState
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostState
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposePostEvent
import com.dradatro.android.socialfeed.features.messagepost.presentation.PublishButtonState
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.themes.compose.values.RtCellHeight
import com.dradatro.android.themes.compose.values.RtIconSize
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextLabelBold
import com.dradatro.android.ui.components.compose.button.RtButtonFlat
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.text.RtTextCaption
import com.dradatro.android.ui.components.compose.text.RtTextSubline
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCustomContent
import kotlinx.coroutines.delay

/**
 * The opt-in covers the experimental software keyboard controller API. The lint suppression is
 * needed because the Scaffold content lambda ignores the padding values it receives.
 */
@OptIn(ExperimentalComposeUiApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MessagePostView(
    state: ComposeMessagePostState.Open,
    message: String,
    onEvent: (ComposePostEvent) -> Unit = {},
    scaffoldState: ScaffoldState = rememberScaffoldState()
) {
    // remember keeps the same FocusRequester across recompositions, so the requester attached to
    // the text field is the one the launch effect at the end focuses.
    val focusRequester = remember { FocusRequester() }
    // This can be null, which is why both the Done action and the launch effect call it with safe
    // calls.
    val keyboardController = LocalSoftwareKeyboardController.current

    if (state.hasNonBlockingError) {
        // The string is resolved here during composition because stringResource is composable and
        // cannot be called inside the effect's coroutine.
        val errorString = stringResource(R.string.social_feed_error_generic)
        // Keyed on the snackbar host state, the effect starts when the error flag turns true and
        // is not restarted by recompositions while the flag stays true. It is cancelled if the
        // flag turns false and this block leaves composition.
        LaunchedEffect(scaffoldState.snackbarHostState) {
            scaffoldState.snackbarHostState.showSnackbar(
                errorString,
                actionLabel = null,
                duration = SnackbarDuration.Short
            )
            // showSnackbar suspends until the Short snackbar is dismissed or times out, so this
            // event is sent only after the snackbar is gone. Another snackbar appears only if the
            // flag goes false and then true again.
            onEvent(ComposePostEvent.SnackbarDisplayed)
        }
    }

    if (state.discardPostDialogDisplayed) {
        // The dialog always gets a default-constructed dialog state; only whether it is shown
        // depends on the screen state.
        ComposeMessagePostDialog(
            state = ComposeMessagePostDialogState(),
            onEvent = { dialogEvent ->
                when (dialogEvent) {
                    // Dismissing the dialog and the negative button both map to
                    // DiscardCancellation. Only the positive action sends DiscardConfirmation.
                    ComposeMessagePostDialogEvent.DISMISS -> { onEvent(ComposePostEvent.DiscardCancellation) }
                    ComposeMessagePostDialogEvent.POSITIVE_ACTION -> { onEvent(ComposePostEvent.DiscardConfirmation) }
                    ComposeMessagePostDialogEvent.NEGATIVE_ACTION -> { onEvent(ComposePostEvent.DiscardCancellation) }
                }
            }
        )
    }

    DradatroTheme {
        Scaffold(
            topBar = {
                TopBar(
                    state.publishButtonState,
                    { onEvent(ComposePostEvent.Close) },
                    { onEvent(ComposePostEvent.Publish) }
                )
            },
            scaffoldState = scaffoldState
        ) {
            // The outer Box paints the themed background across the whole content area. The Column
            // inside adds only horizontal padding.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(DradatroTheme.colors.background),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(start = RtSpacing.large, end = RtSpacing.large),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    UserView(user = state.loggedInUser)
                    Spacer(modifier = Modifier.height(RtSpacing.medium).fillMaxWidth())
                    // The Done key only hides the keyboard. It sends no event and does not clear
                    // focus.
                    val onDone: (KeyboardActionScope.() -> Unit)? = { keyboardController?.hide() }
                    val keyboardActions = KeyboardActions(onDone = onDone)
                    // The field is controlled. It shows exactly the message passed in, so typed
                    // text appears only once the caller feeds the TextInput value back.
                    ComposeFeedShareOutlinedTextField(
                        value = message,
                        onValueChange = { newMessage ->
                            onEvent(ComposePostEvent.TextInput(newMessage))
                        },
                        modifier = Modifier
                            .focusRequester(focusRequester)
                            .fillMaxWidth(),
                        placeholder = stringResource(R.string.social_feed_status_post_composer_message_placeholder),
                        isError = state.hasInputFieldError,
                        keyboardActions = keyboardActions,
                        maxLines = 5
                    )
                    // charactersLeft from the state is formatted into the caption string. The
                    // count is computed by the state, not from message here.
                    RtTextCaption(
                        text = stringResource(R.string.social_feed_status_post_composer_message_characters_left, state.charactersLeft),
                        modifier = Modifier.padding(top = RtSpacing.small, bottom = RtSpacing.large)
                    )
                }
            }
        }
    }

    // The duration is read during composition because LocalContext is only available there. It is
    // converted to Long to match delay's millisecond parameter.
    val animationDuration =
        LocalContext.current.resources.getInteger(android.R.integer.config_mediumAnimTime)
            .toLong()
    // The Unit key runs this once each time the screen enters composition. Effects run after the
    // composition is applied, so the focusRequester is already attached to the field when
    // requestFocus is called. Showing the keyboard waits one medium animation time.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        delay(animationDuration)
        keyboardController?.show()
    }
}

@Composable
fun TopBar(
    postButtonState: PublishButtonState,
    onIconButtonClick: () -> Unit,
    onPostButtonClick: () -> Unit
) {
    // The cross icon acts as the navigation button and triggers the close callback. The title and
    // the publish button fill the bar's custom content area.
    RtTopAppBarWithCustomContent(
        onNavigationClick = onIconButtonClick,
        navigationIcon = painterResource(R.drawable.cross_32)
    ) {
        AdidasTextLabelBold(
            text = stringResource(R.string.social_feed_status_post_composer_message_title),
            modifier = Modifier
                .padding(start = RtSpacing.extraLarge)
                .align(Alignment.CenterStart),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The click is wrapped in a new lambda rather than passed through directly; the behaviour
        // is the same.
        PostButton(state = postButtonState, onClick = { onPostButtonClick() })
    }
}

@Composable
fun PostButton(
    state: PublishButtonState,
    onClick: () -> Unit
) {
    // The Box fills the bar and aligns its child to the end, so the button or the spinner sits at
    // the right edge.
    Box(modifier = Modifier
        .fillMaxSize()
        .padding(end = AdiSpacing.large), contentAlignment = Alignment.CenterEnd
    ) {
        // While loading, the spinner replaces the button entirely, so publish cannot be pressed
        // again until loading ends.
        if (state.loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = AdiSpacing.extraExtraLarge)
                    .size(AdiSize.large)
            )
        } else {
            // enabled follows state.clickable. A disabled button still shows but ignores taps.
            RtButtonFlat(
                onClick = onClick,
                text = stringResource(R.string.social_feed_status_post_composer_publish_button_title),
                enabled = state.clickable
            )
        }
    }
}

@Composable
fun UserView(user: LoggedInUser) {
    val profileImageSize = RtIconSize.extraLarge
    val premiumIconSize = RtIconSize.medium
    val premiumIconSpacing = RtSpacing.small
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(RtCellHeight.height),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The Box is wider than the photo by premiumIconSpacing, which leaves room for the badge
        // to extend past the photo's right edge.
        Box(
            modifier = Modifier
                .width(profileImageSize + premiumIconSpacing)
                .height(profileImageSize),
            contentAlignment = Alignment.BottomStart
        ) {
            RtImage(
                imageContent = RtImageContent.Url(
                    imageUrl = user.profilePictureUrl,
                    placeholderImageResId = R.drawable.img_user_prefer_not_to_say
                ),
                modifier = Modifier
                    .size(profileImageSize)
                    .clip(CircleShape)
            )
            // The badge's start padding is outside its size, so it takes premiumIconSpacing plus
            // premiumIconSize in width. Aligned to BottomEnd, its icon ends premiumIconSpacing
            // past the photo's edge and overlaps the photo's bottom-right by premiumIconSize minus
            // premiumIconSpacing.
            if (user.isPremium) {
                RtImage(
                    imageContent = RtImageContent.Resource(resId = R.drawable.ic_social_feed_premium_round_logo),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(start = premiumIconSpacing)
                        .size(premiumIconSize)
                        .clip(CircleShape)
                )
            }
        }
        // The Box already adds premiumIconSpacing after the photo, so subtracting it here keeps
        // the total gap between photo and name at RtSpacing.large, whether or not the badge is
        // shown.
        Spacer(Modifier.size(RtSpacing.large - premiumIconSpacing))
        RtTextSubline(text = user.fullName)
    }
}
