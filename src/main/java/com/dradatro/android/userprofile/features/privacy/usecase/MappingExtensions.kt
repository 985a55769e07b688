/*
 * Converts network-layer privacy types into the profile feature's domain types. For errors, only
 * NO_INTERNET keeps a distinct value, and version conflicts, forbidden and other errors all become
 * OTHER_ERROR. Settings map access one to one and carry the version through unchanged.
 */
package com.dradatro.android.userprofile.features.privacy.usecase

import com.dradatro.android.network.privacy.domain.PrivacyAccess
import com.dradatro.android.network.privacy.domain.PrivacyError
import com.dradatro.android.network.privacy.domain.PrivacySettings
import com.dradatro.android.userprofile.features.privacy.domain.ErrorType
import com.dradatro.android.userprofile.features.privacy.domain.ProfileAccess
import com.dradatro.android.userprofile.features.privacy.domain.ProfilePrivacy

/**
 * The when has no else branch, so adding a PrivacyError.Type value stops compilation until it is
 * mapped here.
 */
internal fun PrivacyError.toErrorType() = when (type) {
    PrivacyError.Type.NO_INTERNET -> ErrorType.NO_INTERNET
    PrivacyError.Type.VERSION_CONFLICT -> ErrorType.OTHER_ERROR
    PrivacyError.Type.FORBIDDEN -> ErrorType.OTHER_ERROR
    PrivacyError.Type.OTHER -> ErrorType.OTHER_ERROR
}

internal fun PrivacySettings.toProfilePrivacy() = ProfilePrivacy(
    access = when (privacyAccess) {
        PrivacyAccess.PUBLIC -> ProfileAccess.PUBLIC
        PrivacyAccess.PRIVATE -> ProfileAccess.PRIVATE
        // UNSUPPORTED has no profile counterpart. Because this when is an expression, a new
        // PrivacyAccess value must be mapped here before it compiles.
        PrivacyAccess.UNSUPPORTED -> ProfileAccess.UNSUPPORTED
    },
    version = version
)
