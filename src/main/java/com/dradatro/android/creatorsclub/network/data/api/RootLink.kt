/*
 * Wraps one link; Gson reads the JSON key "href" into link.
 */
package com.dradatro.android.creatorsclub.network.data.api

import com.google.gson.annotations.SerializedName

internal data class RootLink(
    @SerializedName("href")
    private val link: String?
)
