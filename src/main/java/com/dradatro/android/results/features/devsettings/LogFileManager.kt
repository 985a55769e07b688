/*
 * Runs the app's file logging: the companion object keeps one shared log file under the cache
 * "logs" directory, plants a Timber FileTree that writes to it, and swaps the default uncaught
 * exception handler while saving the fileLoggingEnabled setting. Each instance follows an
 * activity's lifecycle and registers an export launcher in onCreate, so exportLogs only works
 * after that point. The result callback copies the shared file to the chosen URI, then deletes it
 * and clears the cache. If a FileTree is still planted, it replants one so logging moves on to a
 * new file.
 */
package com.dradatro.android.results.features.devsettings

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.logging.FileTree
import com.dradatro.android.logging.Logger
import com.dradatro.android.results.settings.ResultsSettings
import java.io.File
import java.io.FileInputStream
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LogFileManager(private val activity: FragmentActivity): DefaultLifecycleObserver {
    companion object {
        fun getLogDir(context: Context) = File(context.cacheDir, "logs")

        /**
         * Static state shared by every instance and by the enable and disable calls; it is null
         * until getLogFile runs and again after a successful export.
         */
        private var cachedLogFile: File? = null

        suspend fun getLogFile(context: Context): File {
            if (cachedLogFile == null) {
                // Reuse an existing log file if there is one.
                val files = getLogDir(context).listFiles()
                // If the directory is missing, listFiles returns null and a new file name is built
                // instead.
                val logFile = files?.firstOrNull { it.name.endsWith("_logcat.txt") }
                if (logFile != null) {
                    cachedLogFile = logFile
                    return logFile
                }
                // Only the directory is created here; the file itself is just a path, named from
                // the current local time cut to whole seconds plus "_logcat.txt".
                cachedLogFile = withContext(Dispatchers.IO) {
                    getLogDir(context).mkdirs()

                    File(
                        getLogDir(context),
                        "${LocalDateTime.now().withNano(0)}_logcat.txt"
                    )
                }
            }

            // Never null here, because the reuse branch returns early and the other branch assigns
            // it.
            return cachedLogFile!!
        }
        suspend fun disableFileLogging() {
            // Removes every planted tree, including any FileTree, before Logger.initTimber runs
            // again.
            Timber.uprootAll()
            Logger.initTimber()

            // restore original uncaught exception handler
            withContext(Dispatchers.Main) {
                val h = Thread.getDefaultUncaughtExceptionHandler()
                // Unwraps only the wrapper installed by enableFileLogging; any other handler is
                // left in place.
                if (h is LoggingUncaughtExceptionHandler) {
                    val defaultHandler = h.defaultHandler
                    Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
                }
            }
            ResultsSettings.appSettings.fileLoggingEnabled.set(false)
        }

        private suspend fun plantFileTree(context: Context) {
            // remove all planted timber trees
            Timber.uprootAll()
            Logger.initTimber()

            // plant file logging tree for Timber
            val logFile = getLogFile(context)
            // An exception while building the FileTree is swallowed, so logging carries on without
            // a file tree.
            try {
                Timber.plant(FileTree(logFile))
            } catch (e: Exception) {
                // failures while creating the file tree are ignored
            }
        }

        suspend fun enableFileLogging(context: Context) {
            plantFileTree(context)

            // install custom uncaught exception handler
            withContext(Dispatchers.Main) {
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                // Wraps whatever handler is current, so disableFileLogging can restore it later.
                Thread.setDefaultUncaughtExceptionHandler(LoggingUncaughtExceptionHandler(defaultHandler))
            }
            ResultsSettings.appSettings.fileLoggingEnabled.set(true)
        }
    }

    lateinit var exportLauncher: ActivityResultLauncher<String>

    init {
        // registerForActivityResult must run before the activity reaches STARTED, so the manager
        // has to be built early, for example during activity construction.
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        exportLauncher = activity.registerForActivityResult(ExportLogsActivityContract()) { uri ->
            uri ?: return@registerForActivityResult
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // Reads the shared file at callback time, not the file whose name was passed when
                // the picker was launched.
                val logFile = cachedLogFile
                val copied = logFile?.let {
                    // On a copy failure the file is kept and no toast is shown.
                    runCatching {
                        activity.contentResolver.openOutputStream(uri)?.use { outputStream ->
                            FileInputStream(it).use { inputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }.getOrNull() != null
                }
                if (copied != true) return@launch

                // clear the log cache after exporting
                cachedLogFile?.delete()
                cachedLogFile = null
                // If file logging is on, keep it writing to a current log file.
                if (Timber.forest().any { it is FileTree }) plantFileTree(activity)
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        activity,
                        "Logcat exported",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /** Lets the user pick where the current log file is saved (nothing happens without one). */
    fun exportLogs() {
        // Passes the file name as the launcher's input; does nothing until getLogFile has set a
        // file.
        cachedLogFile?.run { exportLauncher.launch(name) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Detaches itself so the activity's lifecycle no longer holds this manager.
        activity.lifecycle.removeObserver(this)
    }
}
