/*
 * Holds the Uri that VanityUrlRepository.resolveUri returns for a deep link.
 */
package com.dradatro.android.deeplinking.vanityurl.model

import android.net.Uri

data class VanityUrlResolved(val resolvedUri: Uri)
