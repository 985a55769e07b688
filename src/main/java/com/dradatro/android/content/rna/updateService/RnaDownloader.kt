/*
 * Downloads the archive described by an RnaResourceWrapper, saves it to the wrapper's bundle file
 * and checks its MD5 against the expected checksum. download() runs these steps in order and stops
 * at the first failure. On failure it records the matching RnaUpdateService.State in errorMessage
 * and returns null. On success it returns the same wrapper.
 */
package com.dradatro.android.content.rna.updateService

import android.net.Uri
import com.dradatro.android.content.util.bytesToHex
import com.dradatro.android.content.util.writeToFile
import com.dradatro.android.content.net.DownloadInterface
import com.dradatro.android.content.rna.types.RnaResourceWrapper
import java.io.File
import java.security.MessageDigest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

internal class RnaDownloader(private val rnaResourceWrapper: RnaResourceWrapper) {

    /**
     * Holds the state of the last failed step. It stays null after a successful download.
     */
    var errorMessage: RnaUpdateService.State? = null
        private set

    private val rnaUri = Uri.parse(rnaResourceWrapper.archive.downloadUrl)
    private val baseDownloadUrl = rnaUri?.let { "${rnaUri.scheme}://${rnaUri.host}${if (rnaUri.port != -1) ":${rnaUri.port}" else ""}" }
    /**
     * Takes the path without its leading slash and appends any query, so it resolves relative to
     * the base URL. The example above gives "a/b.zip?x=1".
     */
    private val downloadPath = rnaUri?.let { "${rnaUri.path?.substring(1)}${rnaUri.query?.let { "?$it" }.orEmpty()}" }

    /**
     * Builds a one-off Retrofit instance and runs the request synchronously on the calling thread.
     * An unsuccessful HTTP status or any thrown exception yields null.
     */
    private fun downloadFile(): Response<ResponseBody>? = try {
        if (baseDownloadUrl != null && downloadPath != null) {
            Retrofit.Builder()
                .baseUrl(baseDownloadUrl)
                .build()
                .create(DownloadInterface::class.java)
                .download(downloadPath)
                .execute()
                .let { response -> if (response.isSuccessful) response else null }
        } else null
    } catch (e: Exception) {
        null
    }

    /**
     * Hashes the whole file in memory and compares the hex digests ignoring case. A missing file,
     * a read error or a null expected checksum never counts as valid.
     */
    private fun isDownloadValid(file: File): Boolean {
        val downloadedFileMd5 = try {
            file.takeIf { it.exists() }
                ?.readBytes()
                ?.let { MessageDigest.getInstance("MD5").digest(it) }
                ?.let { it.bytesToHex() }
        } catch (e: Exception) {
            null
        }

        return downloadedFileMd5.orEmpty().uppercase() == rnaResourceWrapper.archive.md5Checksum?.uppercase()
    }

    /**
     * Generic so each step in download() can record the state and return null in one expression.
     */
    private fun <T> onError(errorMessage: RnaUpdateService.State): T? {
        this.errorMessage = errorMessage
        return null
    }

    fun download(): RnaResourceWrapper? {
        val bundleFile = rnaResourceWrapper.bundleFile
            ?: return onError(RnaUpdateService.State.DownloadDirNotAvailable)
        val responseBody = downloadFile()?.body()
            ?: return onError(RnaUpdateService.State.ZipDownloadFailed)
        val outputFile = responseBody.byteStream().writeToFile(bundleFile)
            ?: return onError(RnaUpdateService.State.ZipSaveFailed)
        return if (isDownloadValid(outputFile)) rnaResourceWrapper
        else onError(RnaUpdateService.State.ZipInvalidChecksum)
    }
}
