package com.lorvidex.latte.json

import com.squareup.moshi.JsonReader

/**
 * [JsonReader] extension function to return the [ParsedBindings] instance stored on this
 * [JsonReader], creating and storing a new one if there is none yet.
 */
fun JsonReader.bindingsOf() : ParsedBindings {
    // The tag is keyed by class, so every adapter reading through the same reader shares one map.
    return tag(ParsedBindings::class.java) ?: ParsedBindings().also(this::setBindings)
}

fun JsonReader.setBindings(value: ParsedBindings) {
    setTag(ParsedBindings::class.java, value)
}
