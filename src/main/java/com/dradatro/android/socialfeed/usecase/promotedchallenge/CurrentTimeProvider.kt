/*
 * A clock with a single method; as a fun interface it also accepts a lambda.
 */
package com.dradatro.android.socialfeed.usecase.promotedchallenge

fun interface CurrentTimeProvider {
    fun currentTimeMillis(): Long
}
