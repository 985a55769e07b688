/*
 * Maps each MessagePostError to the use-case Error, so a rejected entity becomes ALREADY_EXIST;
 * because this when has no else, every new error value must be mapped here.
 */
package com.dradatro.android.socialfeed.features.messagepost.usecases

import com.dradatro.android.socialfeed.features.messagepost.domain.entities.MessagePostError

internal fun MessagePostError.toError(): Error {
    val error = when (this) {
        MessagePostError.NO_CONNECTION -> Error.NO_INTERNET
        MessagePostError.REJECTED_ENTITY -> Error.ALREADY_EXIST
        MessagePostError.OTHER -> Error.OTHER
    }
    return error
}
