/*
 * Pairs an optional error dialog with the optional channel it concerns, for click handling.
 */
package com.dradatro.android.notificationsettings.internal.architecture

import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.notificationsettings.internal.ErrorDialog

data class ErrorClickInfo(val error: ErrorDialog?, val channel: ChannelType?)
