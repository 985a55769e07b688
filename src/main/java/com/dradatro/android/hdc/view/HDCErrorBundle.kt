/*
 * Parcelable pairing of the failed request with its error kind.
 */
package com.dradatro.android.hdc.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HDCErrorBundle(
    val hdcRequest: HDCRequest,
    val hdcErrorType: HDCErrorType
) : Parcelable
