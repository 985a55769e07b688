/*
 * Stores the arguments of one of two call shapes in shared untyped fields and runs them later on
 * whichever thread executes it. The first constructor builds mode 1 for a load error, the second
 * builds mode 0 for a proxied method call. That call writes its result into a shared Ref and
 * signals completion through a CountDownLatch; run casts each field back to the type its mode
 * placed there.
 */
package app.media

import com.zenvoto.core.api.AsyncProxy
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Mode 0 invokes a method on the proxied object, stores the result and counts the latch down
 * unless told to skip it. Mode 1 forwards a load event with its error through
 * MediaSourceEventListener.EventDispatcher.b.
 */
class LoadEventRunnable private constructor(
  private val mode: Int,
  private val receiver: Any?,
  private val target: Any?,
  private val info: Any?,
  private val data: Any?,
  private val extra: Any?,
  private val flag: Boolean
) : Runnable {

  constructor(
    eventDispatcher: MediaSourceEventListener.EventDispatcher,
    listener: MediaSourceEventListener,
    loadEventInfo: LoadEventInfo,
    mediaLoadData: MediaLoadData,
    error: IOException,
    wasCanceled: Boolean
  ) : this(1, eventDispatcher, listener, loadEventInfo, mediaLoadData, error, wasCanceled)

  /**
   * The argument order differs from the field order: the latch is stored in extra and
   * skipCountDown in flag.
   */
  constructor(
    result: Ref.ObjectRef<Any?>,
    proxy: AsyncProxy<*>,
    method: Method,
    args: Array<Any?>?,
    skipCountDown: Boolean,
    latch: CountDownLatch
  ) : this(0, result, proxy, method, args, latch, skipCountDown)

  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (mode) {
      0 -> {
        val result = receiver as Ref.ObjectRef<Any?>
        val proxy = target as AsyncProxy<*>
        val method = info as Method
        val args = data as Array<Any?>?
        val latch = extra as CountDownLatch
        val apiObject = proxy.a
        // A null args array calls the method with no arguments; otherwise the array is spread, so
        // a two-element array becomes two parameters. The result is stored before the latch is
        // released, so a thread waiting on the latch sees it; a void method stores null.
        result.element = if (args != null) method.invoke(apiObject, *args) else method.invoke(apiObject)
        // When skipCountDown is true, this run leaves the latch count unchanged.
        if (!flag) {
          latch.countDown()
        }
      }
      else -> MediaSourceEventListener.EventDispatcher
        .b(
          receiver as MediaSourceEventListener.EventDispatcher,
          target as MediaSourceEventListener,
          info as LoadEventInfo,
          data as MediaLoadData,
          extra as IOException,
          flag
        )
    }
  }
}
