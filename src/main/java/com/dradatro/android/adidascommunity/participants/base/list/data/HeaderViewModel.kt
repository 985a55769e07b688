/*
 * Text for a list header: an optional title and subtitle, plus sub-header text.
 */
package com.dradatro.android.adidascommunity.participants.base.list.data

class HeaderViewModel(
    val title: String?,
    val subtitle: String?,
    val subHeaderText: String)
