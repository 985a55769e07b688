/*
 * Shares one mutable filter tag across the process as an observable state flow.
 */
package com.dradatro.android.partneraccounts.core.data.repo.local

import kotlinx.coroutines.flow.MutableStateFlow

object LocalFilterTagRepo {
    val filterTagState = MutableStateFlow("")
}
