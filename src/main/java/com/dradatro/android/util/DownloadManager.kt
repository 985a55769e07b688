/*
 * Downloads a URL into a local file on an AsyncTask background thread and reports progress and
 * outcome to an optional DownloadProgressListener. doInBackground builds the target path from its
 * string parameters and removes any old file there. It then reads the response in 1 KB segments
 * into an in-memory buffer. appendBufferToFile appends that buffer to the file whenever it is
 * nearly full, and once more at the end. The volatile state is written by cancelDownload and read
 * by the read loop, and onPostExecute reports success only if state reached FINISHED.
 */
package com.dradatro.android.util

import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import com.dradatro.android.common.util.FileUtil
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class DownloadManager(val context: Context, val listener: DownloadProgressListener?) : AsyncTask<String, Int, Boolean>() {
    private var buffer: ByteArrayOutputStream? = null
    private var bufferedInput: BufferedInputStream? = null
    private var bytesRead: Int = 0
    private var bufferedBytes: Int = 0
    /**
     * Holds the response's Content-Length; a value of zero or below, including -1 for an unknown
     * length, stops the download.
     */
    private var contentLength: Double = -1.0
    private var connection: HttpURLConnection? = null
    /**
     * Volatile because cancelDownload can write it from another thread while the worker loop reads
     * it.
     */
    @Volatile private var state = INITIALIZED
    /**
     * Counts consecutive failed appends; a successful append resets it to zero.
     */
    private var retryCount = 0

    var filePath: String? = null

    init {
        contentLength = 0.0
        state = INITIALIZED
    }

    /**
     * Needs filePath to be set, which doInBackground does, or the !! throws; onError with code 0
     * fires only if a file was actually removed.
     */
    fun deletePartialFile() {
        val file = File(filePath!!)
        if (file.exists()) {
            file.delete()
            listener?.onError(0, Exception("canceled"), "canceled")
        }
    }

    /**
     * The state is set before cancelling so the read loop sees CANCELED on its next pass even when
     * the thread is not interrupted.
     */
    fun cancelDownload(mayInterruptIfRunning: Boolean = false) {
        state = CANCELED
        super.cancel(mayInterruptIfRunning)
    }

    /**
     * The file is opened in append mode. On an IOException the buffer is not reset, so the next
     * call writes the same bytes plus any new ones. After a fourth consecutive failure the task
     * cancels itself.
     */
    fun appendBufferToFile(): Boolean {
        try {
            buffer!!.flush()
            FileOutputStream(filePath!!, true).use { it.write(buffer!!.toByteArray()) }
            buffer!!.reset()
            retryCount = 0
            return true
        } catch (e: IOException) {
            retryCount++
            if (retryCount > 3) {
                state = CANCELED
                super.cancel(false)
            }
        }
        return false
    }

    override fun doInBackground(vararg params: String?): Boolean {
        val stringParams = params
        if (stringParams.size == 0) {
            return false
        }

        if (stringParams.size == 1) {
            if (!FileUtil.isExternalStorageAvailable()) {
                listener?.onError(-4, FileNotFoundException("could not find external storage!"), "could not find external storage")
                return false
            }
            val extDir = if (FileUtil.isExternalStorageAvailable()) Environment.getExternalStorageDirectory()?.takeIf { it.exists() && it.canWrite() }?.path else null
            if (extDir == null) {
                listener?.onError(-4, FileNotFoundException("could not find external storage!"), "could not find external storage")
                return false
            }
            filePath = extDir + "/tmp" + stringParams[0]!!.substring(stringParams[0]!!.lastIndexOf("/"))
        } else if (stringParams.size == 2) {
            filePath = stringParams[1] + stringParams[0]!!.substring(stringParams[0]!!.lastIndexOf("/"))
        } else {
            filePath = stringParams[1] + File.separator + stringParams[2]
        }
        // A missing file gets its parent directories created, and an existing one is deleted,
        // because later writes append.
        val file = File(filePath)
        val index = filePath!!.lastIndexOf(File.separator)
        if (!file.exists()) {
            FileUtil.createDirectories(filePath!!.substring(0, index))
        } else if (file.exists()) {
            file.delete()
        }

        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                listener?.onError(-1, Exception("no connection"), "no connection")
                return false
            }

            publishProgress(0)

            val url = URL(stringParams[0])
            connection = url.openConnection() as HttpURLConnection
            // Reading contentLength makes the connection connect implicitly, so the length check
            // runs before the explicit connect.
            val lengthOfFile = connection!!.contentLength
            contentLength = lengthOfFile.toDouble()
            if (contentLength <= 0) {
                listener?.onError(-3, Exception("FileNotFound"), "the requested file (url) is not valid!")
                return false
            }

            // The initial capacity is 128 KB plus one spare segment, so a full buffer never needs
            // to grow.
            buffer = ByteArrayOutputStream((128 * 1024) + 1024)

            connection!!.connect()
            bufferedInput = BufferedInputStream(connection!!.inputStream)
            var data: ByteArray
            var rest: Int
            var total = 0

            do {
                if (state == CANCELED) {
                    deletePartialFile()
                    return false
                }

                // When one segment or less of room is left, the buffer is flushed to the file. For
                // example, after 127 full reads bufferedBytes is 130048, so rest is 1024, and the
                // append runs before a new 1 KB read. If the append fails, bufferedBytes is kept
                // and the next pass retries.
                rest = BUFFER_SIZE - bufferedBytes
                if (rest > DOWNLOAD_SEGMENT_SIZE) {
                    data = ByteArray(DOWNLOAD_SEGMENT_SIZE)
                } else {
                    rest = BUFFER_SIZE - total
                    if (rest > DOWNLOAD_SEGMENT_SIZE) {
                        data = ByteArray(rest)
                    } else {
                        if (appendBufferToFile()) {
                            bufferedBytes = 0
                        }
                        data = ByteArray(DOWNLOAD_SEGMENT_SIZE)
                    }
                }

                bytesRead = bufferedInput!!.read(data)
                if (bytesRead != -1) {
                    buffer!!.write(data, 0, bytesRead)
                    buffer!!.flush()
                    bufferedBytes += bytesRead
                    total += bytesRead
                    // Sends a (bytes, total) pair, which onProgressUpdate turns into a percentage.
                    publishProgress(total, contentLength.toInt())
                } else {
                    //done, we're finished;
                    publishProgress(100)
                    break
                }
            } while (true)

            // A cancel that arrives during the last read still deletes the partial file.
            if (state == INITIALIZED) {
                state = FINISHED
            } else if (state == CANCELED) {
                deletePartialFile()
                return false
            }
            // Writes whatever remains in the buffer after the stream ends.
            if (!appendBufferToFile()) {
                return false
            }
        } catch (e1: Exception) {
            // Any failure, such as a malformed URL or a read error, reports code -2. The finally
            // block closes the stream and disconnects on every exit from the try.
            listener?.onError(-2, e1, "Exception")
            return false
        } finally {
            try {
                bufferedInput?.close()
            } catch (e: IOException) {
            }
            connection?.disconnect()
        }

        return true
    }

    /**
     * Runs on the main thread. A false result always adds this -1 onError, even after a more
     * specific one from the background code.
     */
    override fun onPostExecute(result: Boolean) {
        if (!result) {
            listener?.onError(-1, null, "not successful, onPostExecute")
        } else {
            if (state == FINISHED) {
                listener?.let {
                    it.updateProgress(100)
                    it.onSuccess(1, filePath)
                }
            }
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        val displayValues = values
        if (displayValues.size >= 2 && displayValues[0] != null && displayValues[1] != null) {
            listener?.let {
                // For example, (65536, 262144) gives 0.25 × 100 = 25, which is passed to the
                // single-argument updateProgress.
                it.updateProgress((displayValues[0]!!.toFloat() / displayValues[1]!!.toFloat() * 100).toInt())
            }
        }
    }


    /**
     * The codes passed to onError in this class are 0 for canceled, -1 for no network or a failed
     * result, -2 for an exception, -3 for an invalid length and -4 for missing storage.
     */
    interface DownloadProgressListener {

        /**
         * Callback that is invoked when the download failed.
         */
        fun onError(errorCode: Int, exception: Exception?, message: String)

        /**
         * Callback that is invoked when the download was successful.
         */
        fun onSuccess(code: Int, message: Any?)

        /**
         * Callback that is invoked when the download progress changes.
         */
        fun updateProgress(progress: Int, contentLength: Int)

        /**
         * Callback that is invoked when the download progress changes.
         *
         * @param progress The current progress in percent [0...100].
         */
        fun updateProgress(progress: Int)
    }

    companion object {
        /**
         * These values are stored in the volatile state field.
         */
        const val INITIALIZED = 0
        const val FINISHED = 1
        const val CANCELED = 2
        private const val DOWNLOAD_SEGMENT_SIZE = 1024 // one kb
        /**
         * 131072 bytes is the buffer size that triggers a flush to the file.
         */
        private const val BUFFER_SIZE = DOWNLOAD_SEGMENT_SIZE * 128 // 128kb
    }
}
