/*
 * Extracts the downloaded bundle zip into the wrapper's bundle path and confirms the result
 * through the local storage checksum. unzip() retries extraction up to three times per instance.
 * On success it deletes the zip and returns the local storage. Otherwise it returns null and
 * leaves JSInvalidChecksum in errorMessage.
 */
package com.dradatro.android.content.rna.updateService

import com.dradatro.android.content.util.writeToFile
import com.dradatro.android.content.rna.types.RnaFromLocalStorage
import com.dradatro.android.content.rna.types.RnaResourceWrapper
import java.io.File
import java.util.zip.ZipFile

internal class RnaUnzipper {

    /**
     * Must be assigned before unzip() is called, or the lateinit access throws.
     */
    lateinit var rnaResourceWrapper: RnaResourceWrapper

    var errorMessage: RnaUpdateService.State? = null
        private set

    /**
     * Counts down across every call on this instance and is never reset. Once it reaches zero,
     * unzip() fails without trying again.
     */
    private var rnaUnzippingMaxAttempts = 3

    private fun <T> onError(errorMessage: RnaUpdateService.State?): T? {
        this.errorMessage = errorMessage
        return null
    }

    /**
     * Compares canonical paths, so "../" segments and links are resolved first. The
     * separator-terminated prefix stops a sibling such as /data/bx from matching /data/b.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return filePath == dirPath || filePath.startsWith(prefix)
    }

    /**
     * Does nothing if either the zip file or the bundle path is null. Extraction errors are
     * swallowed, and the checksum check in unzip() decides the outcome.
     */
    private fun tryUnzip() {
        rnaResourceWrapper.bundleFile?.let { bundleFile ->
            rnaResourceWrapper.localStorage.bundlePath?.let { bundlePath ->
                val outputDir = File(bundlePath)

                try {
                    ZipFile(bundleFile).use { zipArchive ->
                        zipArchive.entries().asSequence()
                            .filter { isInsideDir(outputDir, File(outputDir, it.name)) }
                            .forEach { zipEntry ->
                            File(outputDir, zipEntry.name).let { destFile ->
                                if (zipEntry.isDirectory) destFile.mkdirs()
                                else zipArchive.getInputStream(zipEntry).use {
                                    it.writeToFile(File(outputDir, zipEntry.name))
                                }
                            }
                        }
                    }
                } catch (e: Exception) { /* ignore */ }
            }
        }
    }

    fun unzip(): RnaFromLocalStorage? {
        while (rnaUnzippingMaxAttempts > 0) {
            tryUnzip()
            // The checksum is checked after every attempt, including attempts that extracted
            // nothing.
            if (!rnaResourceWrapper.localStorage.isChecksumValid()) {
                onError<RnaFromLocalStorage?>(RnaUpdateService.State.JSInvalidChecksum)
                rnaUnzippingMaxAttempts--
            } else {
                try { rnaResourceWrapper.bundleFile?.delete() } catch (e: Exception) { /* Ignore */ }
                return rnaResourceWrapper.localStorage
            }
        }

        // Returns null while keeping the last recorded state, which is JSInvalidChecksum after a
        // failed attempt.
        return onError(errorMessage)
    }
}
