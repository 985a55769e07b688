/*
 * Pairs the long Uri with its shortened form, as createShortLink returns.
 */
package com.dradatro.android.deeplinking.vanityurl.model

import android.net.Uri

data class VanityUrlShortLink(val longUri: Uri, val shortUri: Uri)
