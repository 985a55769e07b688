/*
 * Groups static helpers that are mostly thin StringBuilder wrappers: each appends a prefix and a
 * few values and returns either the text or the builder. A few others forward to platform calls or
 * evaluate small int and float formulas. Methods that take a StringBuilder append to the caller's
 * builder, so it keeps the added text after the call. The newBuilder methods, except
 * newBuilderChecked, hand back the builder for further appends. Every method is @JvmStatic, so
 * Java code can call it directly on StringHelper.
 */
package app.text

import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import android.media.MediaRoute2ProviderService
import androidx.recyclerview.widget.RecyclerView

object StringHelper {

    @JvmStatic
    fun bindAdapterService(adapter: MediaRoute2ProviderService, intent: Intent): IBinder? {
        // Forwards straight to the service's onBind and returns its binder, which may be null.
        return adapter.onBind(intent)
    }

    @JvmStatic
    fun inflateLayout(root: ViewGroup, layoutResId: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
        // The inflater uses root's context, while parent may be a different view group; when
        // attachToRoot is true and parent is non-null, inflate returns parent rather than the new
        // view.
        val inflater = LayoutInflater.from(root.context)
        return inflater.inflate(layoutResId, parent, attachToRoot)
    }

    /**
     * Joins the text of all parts; a null part is written as "null".
     */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val sb = StringBuilder()
        for (part in parts) {
            sb.append(part)
        }
        return sb.toString()
    }

    @JvmStatic
    fun concatStrings3(prefix: String, tag: String, suffix: String): String {
        val sb = StringBuilder(prefix)
        sb.append(tag)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilderWithCapacity(capacity: Int, sourceString: String): StringBuilder {
        // capacity is only the initial size, and the builder grows if sourceString is longer; a
        // negative capacity throws NegativeArraySizeException.
        val sb = StringBuilder(capacity)
        sb.append(sourceString)
        return sb
    }

    @JvmStatic
    fun appendExceptionLabel(source: RecyclerView, sb: StringBuilder): String {
        // Mutates the caller's builder; a missing adapter or layout manager prints as null, as in
        // " ..., adapter:null, layout:null, context:...".
        sb.append(" " + source + ", adapter:" + source.adapter + ", layout:" + source.layoutManager + ", context:" + source.context)
        return sb.toString()
    }

    @JvmStatic
    fun readParcelIntoList(parcelable: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, i: Int, i2: Int): Int {
        // Adds one object read from the parcel; the return value is just i + i2, so 3 and 1 give 4
        // whatever was read.
        list.add(parcelable.createFromParcel(parcel))
        return i + i2
    }

    @JvmStatic
    fun appendInt(prefix: String, value: Int): String {
        val sb = StringBuilder(prefix)
        sb.append(value)
        return sb.toString()
    }

    @JvmStatic
    fun appendLong(prefix: String, value: Long): String {
        val sb = StringBuilder(prefix)
        sb.append(value)
        return sb.toString()
    }

    @JvmStatic
    fun appendFragment(prefix: String, fragment: Fragment, middle: String): String {
        val sb = StringBuilder(prefix)
        sb.append(fragment)
        sb.append(middle)
        return sb.toString()
    }

    @JvmStatic
    fun appendClass(prefix: String, clazz: Class<*>): String {
        val sb = StringBuilder(prefix)
        // Class.toString prefixes the name with its kind, so String.class gives "class
        // java.lang.String".
        sb.append(clazz)
        return sb.toString()
    }

    @JvmStatic
    fun appendObject(prefix: String, obj: Any?): String {
        val sb = StringBuilder(prefix)
        // A null obj appends the text "null".
        sb.append(obj)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntChar(sb: StringBuilder, value: Int, c: Char): String {
        // Appends to the caller's builder and returns its whole text, not just the two new values.
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendIntString(sb: StringBuilder, value: Int, s: String): String {
        sb.append(value)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun appendLongString(sb: StringBuilder, value: Long, s: String): String {
        sb.append(value)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun appendBoxedIntChar(sb: StringBuilder, boxed: Int?, c: Char): String {
        // A null boxed value appends "null" before c.
        sb.append(boxed)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendBooleanString(sb: StringBuilder, value: Boolean, s: String): String {
        sb.append(value)
        sb.append(s)
        return sb.toString()
    }

    @JvmStatic
    fun joinThree(prefix: String, a: String, b: String): String {
        val sb = StringBuilder(prefix)
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun joinFour(prefix: String, a: String, b: String, c: String): String {
        val sb = StringBuilder(prefix)
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun joinFive(prefix: String, a: String, b: String, c: String, d: String): String {
        val sb = StringBuilder(prefix)
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }

    @JvmStatic
    fun mulDivAdd(a: Int, b: Int, c: Int, d: Int): Int {
        // Multiplies before dividing, so a=7, b=3, c=2, d=1 gives 21/2 = 10 (the fraction is
        // truncated), plus 1, which is 11. A c of 0 throws ArithmeticException, and a*b can
        // overflow before the division.
        return (a * b / c) + d
    }

    @JvmStatic
    fun hashScale(map: Map<*, *>, offset: Int, multiplier: Int): Int {
        // Int addition and multiplication wrap on overflow, so the result can be negative.
        val hash = map.hashCode()
        return (hash + offset) * multiplier
    }

    @JvmStatic
    fun scaleAndOffset(paddingStart: Int, itemCount: Int, viewportSize: Int, paddingEnd: Int): Int {
        // Divides before multiplying, so the quotient is truncated first: 5, 2, 10, 3 gives 2*10+3
        // = 23. An itemCount of 0 throws ArithmeticException.
        return (paddingStart / itemCount * viewportSize) + paddingEnd
    }

    @JvmStatic
    fun newBuilderIntString(sourceString: String, paddingStart: Int, title: String): StringBuilder {
        val sb = StringBuilder(sourceString)
        sb.append(paddingStart)
        sb.append(title)
        return sb
    }

    @JvmStatic
    fun newBuilderTwoStrings(sourceString: String, title: String): StringBuilder {
        val sb = StringBuilder(sourceString)
        sb.append(title)
        return sb
    }

    @JvmStatic
    fun writeSizeAndIterate(header: List<*>, dest: Parcel): Iterator<*> {
        // Writes the count before returning the iterator, so the caller must write exactly that
        // many elements for a reader that reads the count first.
        dest.writeInt(header.size)
        return header.iterator()
    }

    @JvmStatic
    fun scaleDeltaOffset(progress: Float, start: Float, end: Float, delta: Float): Float {
        // For progress 0.5, start 0.25, end 4 and delta 1, the result is 0.25*4+1 = 2.
        return ((progress - start) * end) + delta
    }

    @JvmStatic
    fun newBuilderLongString(sourceString: String, paddingStart: Long, title: String): StringBuilder {
        val sb = StringBuilder(sourceString)
        sb.append(paddingStart)
        sb.append(title)
        return sb
    }

    @JvmStatic
    fun newBuilderChecked(bodyStartIndex: Int, id: String, line1Bias: String): String {
        // bodyStartIndex sets only the initial capacity and is never appended, so the result is id
        // alone.
        val sb = StringBuilder(bodyStartIndex)
        sb.append(id)
        return sb.toString()
    }

    @JvmStatic
    fun newBuilderThree(url: String, a: String, b: String): StringBuilder {
        val sb = StringBuilder(url)
        sb.append(a)
        sb.append(b)
        return sb
    }
}
