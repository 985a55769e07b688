/*
 * Parses hex colour strings into ARGB ints for values qualified with HexRgbaColor, using Moshi's
 * annotated adapter methods. Serialising is refused.
 */
package com.lorvidex.latte.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object ColorJsonAdapter {

    @HexRgbaColor
    @FromJson
    fun fromJson(value: String?): Int? = parseHexColor(value)

    @ToJson
    fun toJson(@HexRgbaColor value: Int?): String {
        throw UnsupportedOperationException("HexRgbaColor serialization not supported")
    }

    internal fun parseHexColor(colorString: String?) = try {
        colorString?.let {
            val rawColor = it.substring(if (it.startsWith("#")) 1 else 0).toLong(16)
            // Six hex digits, with or without '#', get full alpha: FF0000 becomes 0xFFFF0000.
            if (it.length == 7 || it.length == 6) { // colour is RGB
                (0xff000000 or rawColor).toInt()
            } else { // colour is RGBa. Expected format is aRGB (rgba rotated right), but input is RGBa (rgba)
                // Otherwise the low byte is alpha and moves to the top: FF000080 becomes
                // 0x80FF0000.
                val rotatedColor = rawColor.toInt()
                ((rotatedColor and 0xff) shl 24) or
                    ((rotatedColor shr 24 and 0xff) shl 16) or
                    ((rotatedColor shr 16 and 0xff) shl 8) or
                    ((rotatedColor shr 8 and 0xff))
            }
        }
    } catch (e: Throwable) {
        // Non-hex text makes toLong throw, so the result is null rather than an error.
        null
    }
}
