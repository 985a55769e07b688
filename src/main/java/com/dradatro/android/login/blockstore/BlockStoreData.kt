/*
 * Login identity and refresh token, stored as JSON through the Block Store repo.
 */
package com.dradatro.android.login.blockstore

import androidx.annotation.Keep

@Keep
data class BlockStoreData(
    val userId: Long,
    val guid: String,
    val tokenType: String,
    val refreshToken: String?,
    val loginType: Int,
    val version: Int = CURRENT_VERSION,
) {
    /**
     * getUserToken does not check this, so callers should test it before using a restored entry.
     */
    val isValid: Boolean
        get() = guid.isNotEmpty()
                && userId > 0L
                && !refreshToken.isNullOrEmpty()

    companion object {
        const val CURRENT_VERSION = 0
    }
}
