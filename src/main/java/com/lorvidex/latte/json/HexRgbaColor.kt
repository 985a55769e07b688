package com.lorvidex.latte.json

import com.squareup.moshi.JsonQualifier

/**
 * Defines hexadecimal RGBA value. Possible options:
 *  - Hexadecimal RGB e.g. #FF0000
 *  - Hexadecimal RGBA e.g. #FF0000FF
 *  - Hexadecimal RGB e.g. FF0000
 *  - Hexadecimal RGBA e.g. FF0000FF
 *
 *  The alpha channel is permitted and is moved to the top byte.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HexRgbaColor
