/*
 * Abstract BaseEntity base for samples, holding identity, timestamps, version and an optional
 * start time with its timezone offset.
 */
package com.dradatro.android.network.sample.data.communication

import com.dradatro.android.entitysync.data.BaseEntity
import okhttp3.MultipartBody

abstract class Sample(
    override val id: String,
    override val type: String,
    val createdAt: Long?,
    val updatedAt: Long?,
    override val deletedAt: Long?,
    override val version: Long,
    val startTime: Long? = null,
    val startTimeTimezoneOffset: Int? = null
) : BaseEntity {

    /**
     * Each subclass builds its own multipart parts; internal keeps callers inside this module.
     */
    internal abstract fun getMultipartParts(): List<MultipartBody.Part>
}
