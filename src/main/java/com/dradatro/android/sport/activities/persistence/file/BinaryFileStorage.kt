/*
 * Base for reading and writing whole byte arrays under the app's private files directory.
 * Subclasses name a top-level folder, and descriptors name the subfolder and file.
 */
package com.dradatro.android.sport.activities.persistence.file

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class BinaryFileStorage(
        context: Context,
        private val dispatcher: CoroutineDispatcher
) {

    interface FileDescriptor {

        val dirDescriptor: DirDescriptor
        val fileName: String
    }

    interface DirDescriptor {

        val path: String
    }

    abstract val directoryName: String

    private val filesDirPath = context.filesDir.absolutePath

    /**
     * Returns null when no file exists yet, rather than throwing.
     */
    suspend fun load(fileDescriptor: FileDescriptor): ByteArray? = withContext(dispatcher) {
        resolveFile(fileDescriptor).run {
            if (exists()) readBytes() else null
        }
    }

    suspend fun store(fileDescriptor: FileDescriptor, bytes: ByteArray) = withContext(dispatcher) {
        resolveFile(fileDescriptor).run {
            // Creates any missing parent directories, which the stream needs in order to open the
            // file.
            parentFile?.mkdirs()
            createNewFile()
            // Opening the stream truncates an existing file, so storing again overwrites it.
            FileOutputStream(this).use {
                it.write(bytes)
            }
        }
    }

    /**
     * Gives filesDir/directoryName/dirPath/fileName, for example
     * .../sport_activities/abc/traces/gps.bin.
     */
    private fun resolveFile(fileDescriptor: FileDescriptor) = File(
            filesDirPath
                    + "/" + directoryName
                    + "/" + fileDescriptor.dirDescriptor.path
    ).absolutePath.let { File(it, fileDescriptor.fileName) }
}
