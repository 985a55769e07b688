/*
 * Names the part of a suggestion card the user tapped and carries the data needed to act on it.
 */
package com.dradatro.android.followers.discovery.view

sealed class SuggestionItemUiElement {

    /**
     * The adapter fills suggestionId with the suggested user's guid.
     */
    data class DismissButton(
        val suggestionId: String,
    ) : SuggestionItemUiElement()

    data class Card(
        val suggestionUserGuid: String,
    ) : SuggestionItemUiElement()

    data class MainButton(
        val suggestionItem: ItemContent.ConnectionSuggestionItem,
    ) : SuggestionItemUiElement()

    object FacebookConnect : SuggestionItemUiElement()

    object ContactsConnect : SuggestionItemUiElement()
}
