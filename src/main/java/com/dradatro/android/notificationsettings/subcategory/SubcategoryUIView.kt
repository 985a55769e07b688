/*
 * Immutable data for one subcategory switch row, shown checked only when both flags are true.
 */
package com.dradatro.android.notificationsettings.subcategory

import com.dradatro.android.network.notificationsettings.domain.ChannelType

data class SubcategoryUIView(
    val categoryKey: String,
    val channelType: ChannelType,
    val isEnabled: Boolean,
    val isVisuallyEnabled: Boolean,
)
