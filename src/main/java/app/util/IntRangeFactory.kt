/*
 * IntRangeFactory is an RxJava BiFunction that turns two boxed Ints into an inclusive IntRange.
 * Its companion holds unrelated static helpers for string concatenation, resource lookup, hashing,
 * lowercasing and Parcel writing, several of which ignore some parameters.
 */
package app.util

import android.content.Context
import android.os.Parcel
import io.reactivex.functions.BiFunction
import java.io.File
import java.time.Duration
import java.util.Locale
import kotlin.ranges.IntRange
import org.threeten.bp.temporal.TemporalField

class IntRangeFactory : BiFunction<Any, Any, Any> {
    
    companion object {
        /**
         * Only param2 and param3 are used. The three String parameters have no effect on the
         * result.
         */
        @JvmStatic
        fun getContextStringChecked(
            param0 : String,
            param1 : String,
            param2 : Context,
            param3 : Int,
            param4 : String
        ) : String = param2.getString(param3)

        @JvmStatic
        fun appendFile(
            param0 : String,
            param1 : File
        ) : String = StringBuilder(param0)
            .append(param1)
            .toString()

        /**
         * Int arithmetic wraps on overflow. With a hash h, param1 3 and param2 31 the result is (h
         * + 3) * 31.
         */
        @JvmStatic
        fun combineHash(
            param0 : Duration,
            param1 : Int,
            param2 : Int
        ) : Int = (param0.hashCode()+param1)*param2

        @JvmStatic
        fun appendField(
            param0 : String,
            param1 : TemporalField
        ) : String = StringBuilder(param0)
            .append(param1)
            .toString()

        /**
         * Only param2 and param3 are used. param0, param1 and param4 are ignored.
         */
        @JvmStatic
        fun toLowerCaseChecked(
            param0 : Locale,
            param1 : String,
            param2 : String,
            param3 : Locale,
            param4 : String
        ) : String = param2.lowercase(param3)

        /**
         * Any non-null argument throws ClassCastException, and null returns normally.
         */
        @JvmStatic
        fun throwIfNotNull(param0 : Any?) {
            if (param0 != null) {
                throw ClassCastException()
            }
        }

        /**
         * Writes the int before the long, so a reader must read them in that order. A null param2
         * throws after the int is already written.
         */
        @JvmStatic
        fun writeIntAndLong(
            param0 : Parcel,
            param1 : Int,
            param2 : Long?
        ) {
            param0.writeInt(param1)
            param0.writeLong(param2!!)
        }

        @JvmStatic
        fun concatClassName(
            param0 : Class<*>,
            param1 : String
        ) : String = param0.toString()+param1
    }
    
    /**
     * Both arguments must be Int. Ends are inclusive, so 1 and 3 give 1..3, while 5 and 3 give an
     * empty range.
     */
    override fun apply(
        property0 : Any,
        property1 : Any
    ) : Any {
        val start : Int = (property0 as Int)
        val endInclusive : Int = (property1 as Int)
        return IntRange(start, endInclusive)
    }
}
