package com.dradatro.android.notificationinbox.domain.model

import androidx.annotation.Keep

/**
 * Whether a tag is put on an inbox item or taken off it.
 */
@Keep
enum class TagAction {
    ADD,
    REMOVE,
}
