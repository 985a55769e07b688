/*
 * Successful video lookup result: file size in bytes plus full URL.
 */
package com.dradatro.android.results.videodownload

sealed class SoldaVikResponse {

    data class Fetched(
        val fileSizeInBytes: Long,
        val fullVideoUrl: String?,
    ) : SoldaVikResponse()
}
