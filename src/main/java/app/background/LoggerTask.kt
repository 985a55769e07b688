/*
 * Runs one of three jobs picked by type, and the untyped fields are cast back in run to match that
 * type. Type 0 checks a log entry, prints it to Logcat when allowed and the app is debuggable,
 * then either posts a type 1 task through a handler or calls the callback at once. Type 1 turns
 * the entry into a ShardModel carrying its level and thread label and adds it to logger.b. Type 2
 * fetches JSON from a URL, stores the value for a key id in a shared Ref, and always signals a
 * Condition under its lock.
 */
package app.background

import android.content.pm.ApplicationInfo
import android.util.Log
import com.zenvoto.core.shard.ShardModel
import com.zenvoto.core.util.log.LogLevel
import com.zenvoto.core.util.log.Logger
import com.zenvoto.core.util.log.entry.CrashLog
import com.zenvoto.core.util.log.entry.LogEntry
import com.zenvoto.core.util.log.entry.MethodNotAllowed
import com.zenvoto.core.util.log.entry.a as toLogMessage
import com.facebook.internal.security.OidcSecurityUtil
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class LoggerTask private constructor(
    private val type: Int, 
    private val source: Any?, 
    private val target: Any?, 
    private val option: Serializable?, 
    private val label: String?, 
    private val handler: Any?
) : Runnable
{
    // Used for types 0 and 1: the level lands in option, the thread name in label and the callback
    // in handler.
    constructor(
        logger: Logger,
        logEntry: LogEntry,
        logLevel: LogLevel,
        currentThreadName: String,
        onCompleted: (() -> Unit)?,
        type: Int
    ) : this(type, logger, logEntry, logLevel, currentThreadName, onCompleted)

    // Always type 2; the lock is stored in option and the key id in label, so fields do not follow
    // argument order.
    constructor(
        openIdKeyUrl: URL,
        result: Ref.ObjectRef<String?>,
        kid: String,
        lock: ReentrantLock,
        condition: Condition
    ) : this(2, openIdKeyUrl, result, lock, kid, condition)

    override fun run()
    {
        when (type)
        {
            0 -> {
                val logger = source as Logger
                val entry = target as LogEntry
                val level = option as LogLevel
                val callback = handler as (() -> Unit)?
                
                val isDebuggable = ((logger.g.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                if ((logger.f || (entry is MethodNotAllowed)) && isDebuggable) {
                    // Ordinals 0 to 4 run from verbose to error; any other ordinal prints nothing.
                    when (level.ordinal) {
                        0 -> Log.v("Zenvoto SDK", entry.toLogMessage())
                        1 -> Log.d("Zenvoto SDK", entry.toLogMessage())
                        2 -> Log.i("Zenvoto SDK", entry.toLogMessage())
                        3 -> Log.w("Zenvoto SDK", entry.toLogMessage())
                        4 ->
                            if (entry is CrashLog) { Log.e("Zenvoto SDK", entry.toLogMessage(), entry.a) } else { Log.e("Zenvoto SDK", entry.toLogMessage()) }
                    }
                }

                // Entries about the remote log endpoint are never stored; others only from the stored level upwards
                if (
                    entry.a() == "app:start" ||
                    (
                        entry.data["url"] != "https://log-dealer.eservice.zenvoto.net/v1/log" &&
                        run {
                            // With no stored level the threshold is ERROR, so only entries whose
                            // level value a is at least ERROR's are kept; an unknown stored name
                            // makes valueOf throw.
                            val clientLogLevel = if (logger.e.get() == null) LogLevel.ERROR else LogLevel.valueOf(logger.e.get()!!)
                            level.a >= clientLogLevel.a
                        }
                    )
                ) {
                    val sdkHandler = logger.a.a
                    // Storing is handed to the handler as a type 1 task that runs the callback
                    // afterwards, so the callback runs on either branch.
                    sdkHandler.a.post(LoggerTask(1, logger, entry, level, label, callback))
                } else { callback?.invoke() }
            }
            1 -> {
                val logger = source as Logger
                val entry = target as LogEntry
                val level = option as LogLevel
                val callback = handler as (() -> Unit)?

                val shard = ShardModel.Builder(logger.c, logger.d).apply {
                    b = entry.a()
                    // Entry data is added last, so its own level or thread keys replace these two.
                    c.putAll(mutableMapOf<String, Any?>("level" to level.name, "thread" to label).apply { putAll(entry.data) })
                }.let { ShardModel(it.a, it.b, it.c, it.d, it.e) }
                logger.b.add(shard)
                callback?.invoke()
            }
            else -> {
                val requestUrl        = source as URL
                val downloadedKey     = target as Ref.ObjectRef<String?>
                val publicKeyLock     = option as ReentrantLock
                val publicKeyCondition = handler as Condition
                val urlConnection = URLConnectionInstrumentation.openConnection(requestUrl.openConnection()) as HttpURLConnection
                try {
                    val response = urlConnection.inputStream.bufferedReader().readText()
                    urlConnection.inputStream.close()
                    downloadedKey.element = JSONObject(response).optString(label)
                } catch (ex: Exception) { Log.d(OidcSecurityUtil::class.java.name, ex.message ?: "Error getting public key") }
                finally {
                    urlConnection.disconnect()
                    // Signalling in finally wakes a waiter even when the download fails and the
                    // Ref is left unchanged; signal requires holding the lock.
                    publicKeyLock.withLock { publicKeyCondition.signal() }
                }
            }
        }
    }
}
