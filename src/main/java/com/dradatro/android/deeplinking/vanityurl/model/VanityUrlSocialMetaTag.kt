/*
 * Optional social preview data for a short link; each of its fields may be null.
 */
package com.dradatro.android.deeplinking.vanityurl.model

import android.net.Uri

data class VanityUrlSocialMetaTag(val title: String?, val description: String?, val imageUrl: Uri?)
