package com.lorvidex.latte.converters

/**
 * Maps a tag sequence to its rewritten form.
 */
internal data class Rule(
    val notAllowed: String, // Pattern to be replaced
    val allowed: String // Allowed format
)
