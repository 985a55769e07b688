/*
 * The five ratings an EmojiSelector can select, each mapped to one animated button.
 */
package com.dradatro.android.ui.emojiselector

enum class EmojiRating {
    FRUSTRATED,
    SAD,
    NEUTRAL,
    HAPPY,
    EXCITED,
    ;
}
