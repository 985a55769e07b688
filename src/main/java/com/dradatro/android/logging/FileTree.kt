/*
 * Logs each message as DebugTree does and also appends it to a file from one background thread.
 * log queues a Line on the caller's thread, and the thread started in init takes lines in order,
 * writes each as a #-separated record and flushes it. The writer opens lazily, so the folder
 * checks run on that thread when the first record is written.
 */
package com.dradatro.android.logging

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import timber.log.Timber

class FileTree(logFile: File) : Timber.DebugTree() {
    data class Line(
        val threadName: String?,
        val priority: Int,
        val tag: String?,
        val message: String?,
        val t: Throwable?
    )

    companion object {
        /**
         * Shared by every record; hh is the 12-hour clock with no AM/PM field, so 1 am and 1 pm
         * print the same hour.
         */
        val dateFormat = SimpleDateFormat("yyyy.MM.dd hh:mm:ss:SSS", Locale.US)
    }

    /**
     * Its capacity is Integer.MAX_VALUE, so add from log callers does not block.
     */
    val lines = LinkedBlockingQueue<Line>()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)
        // The thread name is captured here because the record is written later on the
        // FileTreeLogger thread.
        lines.add(Line(Thread.currentThread().name, priority, tag, message, t))
    }

    /**
     * The parent folder must exist or be creatable; the file is opened in append mode.
     */
    private val fileWriter by lazy {
        val parent: File? = logFile.parentFile
        if (parent == null) {
            throw IllegalArgumentException("log file parent folder invalid: $logFile")
        } else if (parent.isFile) {
            throw IllegalArgumentException("log file parent folder is a file: ${parent.name}")
        } else if (!parent.exists() && !parent.mkdirs()) {
            throw IllegalStateException("Could not create folder for log file ${logFile.name}")
        }
        BufferedWriter(FileWriter(logFile, true))
    }

    init {
        val logThread = Thread {
            while (!Thread.currentThread().isInterrupted) {
                val line = lines.take()
                try {
                    fileWriter.apply {
                        write("#")
                        write(dateFormat.format(System.currentTimeMillis()))
                        write("#")
                        // Records without a tag are written under dradatro.
                        write(line.tag ?: "dradatro")
                        write("#")
                        write(line.threadName)
                        write("#")
                        write(line.message)
                        write("#\n")
                        flush()
                    }
                } catch (ioe: IOException) {
                    // write failures are ignored
                }
            }
            // Runs once the loop sees the interrupt flag, and writes a closing record with no tag,
            // thread name or trailing newline.
            try {
                fileWriter.apply {
                    write("#")
                    write(dateFormat.format(System.currentTimeMillis()))
                    write("#")
                    write("---EOF---")
                    flush()
                }
            } catch (ioe: IOException) {
                // write failures are ignored
            }
        }
        logThread.name = "FileTreeLogger"
        logThread.start()
    }
}
