package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep

/**
 * The tags of an inbox item. The CRM tags a message with the constant's name; messages are stored
 * and parcelled by name too.
 */
@Keep
enum class TagType {
    NEW,
    SEEN,
    OPENED,
    PINNED,
    DELETED,
    HIGH,
    DEFAULT,
}
