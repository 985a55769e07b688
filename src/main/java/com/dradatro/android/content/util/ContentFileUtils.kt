/*
 * Provides file helpers for content: a hex digest of a file, zip extraction into a directory, and
 * copying a stream into a file. unzip writes every file entry through writeStreamToFile, and
 * computeDigest formats its result with bytesToHex. Each method catches any exception and returns
 * null instead of throwing.
 */
package com.dradatro.android.content.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.zip.ZipFile

object ContentFileUtils {
    /**
     * Returns null for a missing file, an unknown algorithm name or a read error. The whole file
     * is read into memory. For example, MD5 yields 16 bytes, which become 32 hex characters.
     */
    fun computeDigest(file: File, algorithm: String): String? {
        return try {
            file.takeIf(File::exists)
                    ?.let {
                        MessageDigest.getInstance(algorithm)
                                .digest(it.readBytes())
                                .run(ContentFileUtils::bytesToHex)
                    }
        } catch (e: Exception) {
            null
        }
    }


    fun unzip(zipFile: File, destinationDir: File): File? =
            try {
                ZipFile(zipFile).use { zip ->
                    zip.entries().asSequence().forEach { zipEntry ->
                        val newFile = File(destinationDir, zipEntry.name)
                        // Entries that would resolve outside the destination directory are skipped
                        if (!newFile.canonicalPath.startsWith(destinationDir.canonicalPath + File.separator)) {
                            return@forEach
                        }
                        if (zipEntry.isDirectory) {
                            newFile.mkdirs()
                        } else {
                            // Parent directories are created by writeStreamToFile, so a file entry does
                            // not need an earlier directory entry.
                            zip.getInputStream(zipEntry).use { input ->
                                writeStreamToFile(input, File(destinationDir, zipEntry.name))
                                        ?: throw IOException("Could not write ${zipEntry.name}")
                            }
                        }
                    }
                }
                // The destination is returned even when entries were skipped. Null only means
                // opening or reading the zip, or writing an entry, failed.
                destinationDir
            } catch (e: Exception) {
                null
            }

     fun writeStreamToFile(inputStream: InputStream, outputFilePath: File): File? =
            try {
                // An existing file is removed first, so the output holds only the new stream's
                // bytes.
                if (outputFilePath.exists()) {
                    outputFilePath.delete()
                }
                // createNewFile runs only when mkdirs actually created the parent directories.
                // Otherwise the FileOutputStream below creates the file.
                outputFilePath.parentFile.takeIf(File::mkdirs)
                        ?.run {
                            outputFilePath.createNewFile()
                        }
                // Only the output stream is closed here; the caller keeps ownership of the input
                // stream.
                FileOutputStream(outputFilePath).use(  { outputStream ->
                    inputStream.copyTo(outputStream)
                }
                )
                outputFilePath
            } catch (e: Exception) {
                null
            }

    fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes two uppercase hex digits, with negative bytes taken as unsigned. For
        // example, bytes 0x0A and -1 give "0AFF".
        return bytes.joinToString("") { "%02X".format(it) }
    }
}
