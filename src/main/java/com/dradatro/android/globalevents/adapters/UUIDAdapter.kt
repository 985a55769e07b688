/*
 * Moshi adapter that maps UUIDs to and from strings; malformed input makes UUID.fromString throw.
 */
package com.dradatro.android.globalevents.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

class UUIDAdapter {

    @FromJson
    internal fun fromJson(uuid: String): UUID = UUID.fromString(uuid)

    @ToJson
    internal fun toJson(uuid: UUID) = uuid.toString()
}
