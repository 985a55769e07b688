/*
 * Each instance uses one comparison rule, chosen by the type given at construction, so one class
 * can back sorts over several unrelated value kinds. Each call casts both arguments to the kind
 * its type expects, then either compares fields directly or hands off to a static helper. A value
 * of the wrong kind fails with ClassCastException.
 */
package core.comparators

import androidx.compose.ui.node.LayoutNode
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor

/** Compares values of the kind selected by [type]. */
class SortingComparator(val type: Int): Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (type) {
        0 -> {
            val p0 = o1 as LayoutNode
            val p1 = o2 as LayoutNode
            // Orders by U and falls back to K only when U is equal.
            if (p0.U == p1.U) p0.K.compareTo(p1.K) else p0.U.compareTo(p1.U)
        }
        1 -> {
            // Orders pairs by the span between their second and first value.
            val pair = o1 as Pair<*, *>
            // Example: (2, 5) has span 3 and (1, 7) has span 6, giving 3 - 6 = -3, so the narrower
            // pair sorts first.
            val otherPair = o2 as Pair<*, *>
            (pair.second as Number).toInt() - (pair.first as Number).toInt() -
                    ((otherPair.second as Number).toInt() - (otherPair.first as Number).toInt())
        }
        2 -> {
            // Failures are passed to the crash shield and count as equal.
            if (CrashShieldHandler.b(ANRHandler::class.java)) {
                0
            } else {
                try {
                    (o1 as InstrumentData).a(o2 as InstrumentData)
                } catch (e: Throwable) {
                    CrashShieldHandler.a(ANRHandler::class.java, e)
                    0
                }
            }
        }
        // This is the same comparison as type 2 but without the guard, so any exception reaches
        // the caller.
        3 -> (o1 as InstrumentData).a(o2 as InstrumentData)
        4 -> {
            // Newest first; reports without a timestamp go first when compared first, last when compared second.
            val data = o1 as ErrorReportData
            val other = o2 as ErrorReportData
            val timestamp = data.c
            if (timestamp == null) {
                -1
            } else {
                val otherTimestamp = other.c
                // Comparing the other timestamp to this one reverses the order: with 5 here and 9
                // there, 9.compareTo(5) is 1, so the older report sorts after.
                if (otherTimestamp == null) 1 else otherTimestamp.compareTo(timestamp)
            }
        }
        // Types 5 to 7 delegate to static helpers on the matching classes.
        5 -> SlowMotionData.Segment.a(o1 as SlowMotionData.Segment, o2 as SlowMotionData.Segment)
        6 -> BaseUrlExclusionList.a(o1 as BaseUrl, o2 as BaseUrl)
        7 -> LeastRecentlyUsedCacheEvictor.a(o1 as CacheSpan, o2 as CacheSpan)
        else -> (o1 as Double).compareTo(o2 as Double)
    }
}
