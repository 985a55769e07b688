/*
 * Groups stateless static helpers for string building, Kotlin null checks, hash mixing,
 * formatting, warning logs, map filling and building billing and binder wrapper objects. The
 * companion exposes each one with @JvmStatic, so Java callers reach them as plain static methods.
 * Methods that take a StringBuilder change the caller's builder; the others create their own.
 */
package app.helpers

import android.content.Context
import android.os.Parcel


import com.android.billingclient.api.BillingResult
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.dynamic.IObjectWrapper

import java.util.Arrays
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Intrinsics

class Helpers {

    companion object {

        /**
         * Appends w to message before logging under tag; a null w is logged as the text null.
         */
        @JvmStatic
        fun logWarning(message: String, w: String?, tag: String) =
            Log.w(tag, StringBuilder(message).append(w).toString())

        @JvmStatic
        fun checkParams(value1: String?, name1: String, value2: String?, name2: String, value3: String?, name3: String) {
            // Checks run in order, and the first null value throws with its paired name; values
            // after it are not checked.
            Intrinsics.checkNotNullParameter(value1, name1)
            Intrinsics.checkNotNullParameter(value2, name2)
            Intrinsics.checkNotNullParameter(value3, name3)
        }

        @JvmStatic
        fun equalsIgnoreCase(str: String, locale: Locale, message: String, other: String?): Boolean {
            // Only str is lowercased and other is compared exactly. So str AB matches other ab but
            // not other Ab, and a null other never matches.
            val lower = str.lowercase(locale)
            Intrinsics.checkNotNullExpressionValue(lower, message)
            return Intrinsics.areEqual(other, lower)
        }

        /**
         * Adds the Float hash to hashCode and multiplies by the factor in Int arithmetic, so large
         * results wrap around instead of failing.
         */
        @JvmStatic
        fun hashFloat(x: Float, hashCode: Int, `is`: Int) = (hashCode + x.hashCode()) * `is`

        /**
         * Same mix with the Long hash: hashLong(5L, 3, 31) is (3 + 5) * 31 = 248, since a small
         * non-negative Long hashes to itself.
         */
        @JvmStatic
        fun hashLong(x: Long, hashCode: Int, `is`: Int) = (hashCode + x.hashCode()) * `is`

        /**
         * A null other counts as the four characters of null, so addLength(null, 2) returns 6.
         */
        @JvmStatic
        fun addLength(other: String?, l: Int) = l + other.toString().length

        @JvmStatic
        fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult =
            BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build()

        /**
         * Reads a strong binder and wraps it, then recycles the parcel, so the caller must not
         * read from it or recycle it again.
         */
        @JvmStatic
        fun Parcel.readObjectWrapper(): IObjectWrapper? = IObjectWrapper.Stub.asInterface(readStrongBinder()).also { recycle() }

        /**
         * capacity is only the builder's initial capacity, not content, and a negative capacity
         * throws. Null strings append as "null".
         */
        @JvmStatic
        fun concat3(capacity: Int, first: String?, second: String?) =
            StringBuilder(capacity).append(first).append(second).toString()

        @JvmStatic
        fun concat4(capacity: Int, first: String?, second: String?, third: String?) =
            StringBuilder(capacity).append(first).append(second).append(third).toString()

        @JvmStatic
        fun concat5(capacity: Int, first: String?, second: String?, third: String?, fourth: String?) =
            StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

        /**
         * Appends to the caller's builder and returns its whole content, not just the added part:
         * a builder holding x= with 5 and ';' gives x=5;.
         */
        @JvmStatic
        fun appendLongChar(builder: StringBuilder, l: Long, c: Char): String {
            builder.append(l)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendFloatChar(builder: StringBuilder, f: Float, c: Char): String {
            builder.append(f)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendStrings(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }

        @JvmStatic
        fun appendBooleanChar(builder: StringBuilder, f: Boolean, c: Char): String {
            builder.append(f)
            builder.append(c)
            return builder.toString()
        }

        /**
         * copyOf trims args to size or pads them with nulls. So size 2 over args 1, 2, 3 with
         * format %s-%s gives 1-2, and a negative size throws. Formatting uses the default locale.
         */
        @JvmStatic
        fun formatArgs(args: Array<Any?>, size: Int, format: String, message: String): String {
            val formatted = String.format(format, *Arrays.copyOf(args, size))
            Intrinsics.checkNotNullExpressionValue(formatted, message)
            return formatted
        }

        @JvmStatic
        fun newStringBuilder(capacity: Int, first: String?, second: String?, third: String?, fourth: String?) =
            StringBuilder(capacity).append(first).append(second).append(third).append(fourth)

        @JvmStatic
        fun newStringBuilderFrom(start: String, append: String?, append0: String?, append1: String?, append2: String?) =
            StringBuilder(start).append(append).append(append0).append(append1).append(append2)

        /**
         * Throws when context is null; context is only checked and does not go into the pair.
         */
        @JvmStatic
        fun makePair(context: Context?, message: String, first: String?, second: String?): Pair<String?, String?> {
            Intrinsics.checkNotNullExpressionValue(context, message)
            return Pair(first, second)
        }

        @JvmStatic
        fun throwNullClass(first: Int, second: Int, type: Class<*>?) {
            throw NullPointerException()
        }

        /**
         * Keys are written in argument order, so when two keys are equal the later value wins; a
         * null key is stored like any other.
         */
        @JvmStatic
        fun putAllInts(
            first: Int,
            map: HashMap<String?, Int>,
            firstKey: String?,
            second: Int,
            secondKey: String?,
            third: Int,
            thirdKey: String?,
            fourth: Int,
            fourthKey: String?
        ) {
            map[firstKey] = first
            map[secondKey] = second
            map[thirdKey] = third
            map[fourthKey] = fourth
        }

        @JvmStatic
        fun throwNullObject(value: Any?) {
            throw NullPointerException()
        }

        @JvmStatic
        fun throwNullWithInts(value: Any?, first: Int, second: Int, third: Int) {
            throw NullPointerException()
        }

        @JvmStatic
        fun logWarningInt(message: String, w: Int, tag: String) =
            Log.w(tag, StringBuilder(message).append(w).toString())
    }


}
