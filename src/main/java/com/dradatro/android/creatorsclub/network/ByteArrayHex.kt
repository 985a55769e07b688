package com.dradatro.android.creatorsclub.network

/**
 * Lower-case hex of the bytes, two digits each (the form of the request signature header).
 */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
