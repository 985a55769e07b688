/*
 * Resource ids for an error state's icon, message and button, whose text defaults to retry.
 */
package com.dradatro.android.followers.search.viewmodel

import com.dradatro.android.results.lite.R

data class ErrorStateContent(
    val iconResourceId: Int,
    val messageResourceId: Int,
    val buttonTextResourceId: Int = R.string.followers_connection_management_retry
)
