package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep

/**
 * What an action button of an inbox item does: send an app event, send a custom event, dismiss the
 * item or open an external url. Parcelled by name.
 */
@Keep
enum class ButtonEventType {
    AppEventAction,
    CustomEventAction,
    DismissEvent,
    ExternalUrl,
}
