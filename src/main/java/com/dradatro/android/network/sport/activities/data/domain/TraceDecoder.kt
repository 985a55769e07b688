/*
 * Decodes GZIP-compressed binary traces into lists of GPS or heart rate samples. Each public
 * decoder hands decodeTrace a lambda that reads one sample; decodeTrace unzips the stream, reads a
 * sample count and then calls that lambda once per sample. Closing the DataInputStream also closes
 * the GZIPInputStream and the caller's stream beneath it, so callers should not reuse the stream
 * afterwards.
 */
package com.dradatro.android.network.sport.activities.data.domain

import com.dradatro.android.network.sport.activities.data.domain.model.traces.NetworkGpsTraceItem
import com.dradatro.android.network.sport.activities.data.domain.model.traces.NetworkHeartRateTraceItem
import java.io.DataInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream

/**
 * Trace decoding.
 */
object TraceDecoder {

    /**
     * decodes a [stream], which is expected to contain GZIP compressed sample data.
     * each sample is extracted using [readSample].
     * The result is read, put into a List<[T]> and returned.
     */
    private fun <T> decodeTrace(stream: InputStream, readSample: (DataInputStream) -> T): List<T> {
        val list = mutableListOf<T>()
        val inputStream = stream.toDecodedDataInputStream()
        try {
        // The count is a big-endian 4-byte int; a zero or negative count gives an empty list. If
        // the data ends early, an EOFException propagates, the partial list is dropped and the
        // stream is still closed by finally.
        val count = inputStream.readInt()

        for (i in 0 until count) {
            val sample = readSample(inputStream)
            list.add(sample)
        }

        } finally {
            inputStream.close()
        }

        return list
    }

    private fun InputStream.toDecodedDataInputStream(): DataInputStream {
        return DataInputStream(GZIPInputStream(this))
    }

    fun decodeGpsTrace(zipEncodedData: InputStream): List<NetworkGpsTraceItem> {
        // Named arguments are evaluated in the order written, so this order is the wire layout: 8
        // + 3×4 + 2×1 + 4 + 2×4 + 2×2 = 38 bytes per GPS sample.
        return decodeTrace(zipEncodedData) { inputStream ->
            NetworkGpsTraceItem(
                    relTimestampMs = inputStream.readLong(),
                    altitude = inputStream.readFloat(),
                    horizontalAccuracy = inputStream.readFloat(),
                    speed = inputStream.readFloat(),
                    provider = inputStream.readByte(),
                    flags = inputStream.readByte(),
                    verticalAccuracy = inputStream.readFloat(),
                    latitude = inputStream.readInt(),
                    longitude = inputStream.readInt(),
                    mode = inputStream.readShort(),
                    iOSSourceType = inputStream.readShort()
            )
        }
    }

    /**
     * Same scheme with an 18-byte sample: 8 + 1 + 1 + 4 + 4. The value byte is read unsigned,
     * giving 0 to 255.
     */
    fun decodeHeartRateTrace(zipEncodedData: InputStream): List<NetworkHeartRateTraceItem> {
        return decodeTrace(zipEncodedData) { inputStream ->
            NetworkHeartRateTraceItem(
                    relTimestampMs = inputStream.readLong(),
                    value = inputStream.readUnsignedByte(),
                    sensorContactState = inputStream.readByte(),
                    eventTimeMs = inputStream.readInt(),
                    cumulativeEnergyKCal = inputStream.readInt()
            )
        }
    }
}
