/*
 * Picks the suffix kind for a short link; VanityUrlShortLinkParams defaults to SHORT.
 */
package com.dradatro.android.deeplinking.vanityurl.model

enum class VanityUrlShortLinkSuffixType {
    SHORT,

    UNGUESSABLE
}
