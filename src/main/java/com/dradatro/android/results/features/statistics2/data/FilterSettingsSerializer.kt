/*
 * Serializes the statistics filter settings proto for DataStore: reads parse the whole stream, and
 * writes delegate to the proto's own writeTo. The default instance is what DataStore serves before
 * any file exists.
 */
package com.dradatro.android.results.features.statistics2.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object FilterSettingsSerializer : Serializer<StatisticsFilterSettingsProto> {

    override val defaultValue: StatisticsFilterSettingsProto = StatisticsFilterSettingsProto.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): StatisticsFilterSettingsProto {
        try {
            return StatisticsFilterSettingsProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore treats CorruptionException as the sign of a corrupt file, so only parse
            // errors are wrapped. Other exceptions propagate unchanged.
            throw CorruptionException("Error deserializing proto", exception)
        }
    }

    override suspend fun writeTo(t: StatisticsFilterSettingsProto, output: OutputStream) = t.writeTo(output)
}
