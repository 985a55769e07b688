/*
 * Draws a user search screen with a top bar holding a query field and a body picked from a
 * SearchScreenState. The screen keeps no search data of its own: the query text and the result
 * state come in as parameters, and every tap, keystroke and scroll goes out as a UiEvent through
 * the single onEvent callback. The caller is expected to turn those events into a new searchQuery
 * or state and recompose. Only UI objects are remembered locally: a focus requester for the field
 * and the list's scroll state.
 */
package com.dradatro.android.followers.search.view

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import com.dradatro.android.followers.search.viewmodel.NoResultStateContent
import com.dradatro.android.followers.search.viewmodel.SearchScreenState
import com.dradatro.android.followers.search.viewmodel.UserSearchItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.RtCellHeight
import com.dradatro.android.themes.compose.values.RtIconSize
import com.dradatro.android.themes.compose.values.RtSpacing
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyState
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyStateAction
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.text.RtTextSubline
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCustomContent
import kotlinx.coroutines.delay

/**
 * The lint rule is suppressed because the Scaffold content lambda ignores the PaddingValues it
 * receives, and Content is called without them.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SearchActivityScreen(
        state: SearchScreenState,
        searchQuery: String,
        onEvent: (UiEvent) -> Unit = {},
) {
    // The theme wraps the Scaffold so that DradatroTheme.colors, read in TopBar, resolves inside
    // it.
    DradatroTheme {
        Scaffold(
                topBar = { TopBar(searchQuery, onEvent) },
                content = { Content(state, onEvent) })
    }
}

@Composable
private fun TopBar(text: String, onEvent: (UiEvent) -> Unit) {
    // The field shows the text it is given, not text it stores. Typing only emits
    // InputSearchQuery, and the visible value changes once the caller passes the new searchQuery
    // back in.
    RtTopAppBarWithCustomContent(
            onNavigationClick = { onEvent(UiEvent.NavigateUpClicked) },
            content = {
                val keyboardController = LocalSoftwareKeyboardController.current
                val focusRequester = remember { FocusRequester() }
                val placeholder = stringResource(R.string.followers_search_searchbar_placeholder)
                val clearDescription = stringResource(R.string.followers_clear_search_button_description)
                TextField(
                        modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                                .semantics {
                                    // The placeholder string is also the field's accessibility
                                    // description, so the field stays announced by that label even
                                    // after text replaces the placeholder.
                                    this.contentDescription = placeholder
                                },
                        value = text,
                        onValueChange = { change ->
                            onEvent(UiEvent.InputSearchQuery(change))
                        },
                        singleLine = true,
                        keyboardActions = KeyboardActions(onDone = {
                            keyboardController?.hide()
                        }),
                        placeholder = {
                            RtTextSubline(
                                    text = placeholder,
                                    color = DradatroTheme.colors.placeholderText,
                            )
                        },
                        trailingIcon = {
                            if (text.isNotEmpty()) {
                                // Clearing takes the same path as typing: it emits an empty
                                // InputSearchQuery rather than resetting local state. The icon is
                                // built only while the text is non-empty, so it disappears once
                                // the caller sends back "".
                                IconButton(onClick = { onEvent(UiEvent.InputSearchQuery("")) }) {
                                    Icon(
                                            painter = painterResource(R.drawable.cross_32),
                                            contentDescription = clearDescription
                                    )
                                }
                            }
                        },
                        colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent)
                )

                val time = LocalContext.current.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                LaunchedEffect(Unit) {
                    // LaunchedEffect(Unit) runs once when the top bar enters composition. It
                    // requests focus first, then waits the platform's config_mediumAnimTime in
                    // milliseconds, and only then asks for the keyboard. Because the controller
                    // may be null, the show call is skipped when no controller is available.
                    focusRequester.requestFocus()
                    delay(time)
                    keyboardController?.show()
                }
            })
}

@Composable
private fun Content(state: SearchScreenState, onEvent: (UiEvent) -> Unit) {
    // Empty and Error both use the same empty-state layout, each with its own content. Initial
    // draws nothing, leaving the area below the top bar blank.
    when (state) {
        is SearchScreenState.Success -> SuccessState(state, onEvent)
        SearchScreenState.Loading -> LoadingState()
        is SearchScreenState.Empty -> EmptyState(state.content, onEvent)
        is SearchScreenState.Error -> EmptyState(state.content, onEvent)
        SearchScreenState.Initial -> {
        }
        else -> {
        }
    }
}

@Composable
private fun SuccessState(state: SearchScreenState.Success, onEvent: (UiEvent) -> Unit) {
    // The scroll state is remembered per SuccessState, so it is lost when the screen moves to
    // another state and then back to Success.
    val listState = rememberLazyListState()

    // isScrollInProgress is read during composition, so ListScrolled is sent on every
    // recomposition that happens while a scroll is running. A single gesture can therefore produce
    // several events.
    if (listState.isScrollInProgress) {
        onEvent(UiEvent.ListScrolled)
    }

    LazyColumn(
            state = listState,
            modifier = Modifier
                    .fillMaxSize()
                    .testTag("userSearchResultsLazyColumn")
    ) {

        // No key is given, so cells are matched to results by position when the list changes.
        items(state.results) { item ->
            UserCell(item, onEvent)
        }
    }
}

@Composable
private fun LoadingState() {
    // The spinner is pinned to the top centre, with extra-large spacing above it, rather than
    // centred vertically.
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .padding(top = RtSpacing.extraLarge),
            contentAlignment = Alignment.TopCenter
    ) {
        CircularProgressIndicator()
    }
}

@Composable
private fun EmptyState(content: NoResultStateContent, onEvent: (UiEvent) -> Unit) {
    // A null iconResourceId means no picture, and a null buttonTitle means no button. Any button
    // sends EmptyStateCTAClicked with no payload, so the receiver cannot tell an Empty tap from an
    // Error tap by the event alone.
    RtEmptyState(
            modifier = Modifier.fillMaxSize(),
            message = content.mainMessage,
            painter = content.iconResourceId?.let { painterResource(id = it) },
            description = content.title,
            action = content.buttonTitle?.let {
                RtEmptyStateAction(
                        caption = it,
                        callback = { onEvent(UiEvent.EmptyStateCTAClicked) }
                )
            })
}

@Composable
private fun UserCell(item: UserSearchItem, onEvent: (UiEvent) -> Unit) {
    // The whole fixed-height row is the click target, and a tap reports only the user's guid.
    Row(
            modifier = Modifier
                    .height(RtCellHeight.height)
                    .fillMaxWidth()
                    .clickable {
                        onEvent(UiEvent.UserCellClicked(item.guid))
                    },
            verticalAlignment = Alignment.CenterVertically,
    ) {
        // Medium spacers frame the avatar and name on both sides and separate them from each
        // other.
        Spacer(
                modifier = Modifier
                        .width(RtSpacing.medium)
        )

        RtImage(
                modifier = Modifier
                        .size(RtIconSize.extraLarge)
                        .clip(CircleShape),
                imageContent = RtImageContent.Url(
                        imageUrl = item.avatarUrl ?: "",
                        placeholderImageResId = R.drawable.img_user_placeholder
                )
        )

        Spacer(
                modifier = Modifier
                        .width(RtSpacing.medium)
        )

        RtTextSubline(
                // RtTextSubline has no overflow parameter; one line keeps the fixed cell height.
                text = item.fullName,
                maxLines = 1,
        )

        Spacer(
                modifier = Modifier
                        .width(RtSpacing.medium)
        )
    }
}
