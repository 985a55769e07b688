/*
 * Lists the kinds of points transactions; Gson matches each constant by its SerializedName string
 * rather than its Kotlin name.
 */
package com.dradatro.android.creatorsclub.network.data.redeemablepoints

import com.google.gson.annotations.SerializedName

enum class TransactionType {

    @SerializedName("earnPoints")
    EARN_POINTS,

    @SerializedName("commitBlock")
    COMMIT_BLOCK,

    @SerializedName("blockPoints")
    BLOCK_POINTS,

    @SerializedName("releaseBlock")
    RELEASE_BLOCK
}
