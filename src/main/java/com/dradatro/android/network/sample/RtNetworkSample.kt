/*
 * Reads the first data entry of a GPS or heart rate trace response and parses its Base64 payload
 * into a LinkedList of trace elements. The two methods share one pipeline and differ only in the
 * element layout read in the loop.
 */
package com.dradatro.android.network.sample

import android.util.Base64

import com.dradatro.android.network.sample.traces.GpsTraceElement
import com.dradatro.android.network.sample.traces.HeartRateTraceElement

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.util.LinkedList

/**
 * Fetches the GPS and heart rate traces of a sample and decodes them.
 * A trace is a Base64 encoded binary stream: the element count followed by the elements.
 * Returns null if the trace is empty or cannot be read.
 */
object RtNetworkSample {
    /**
     * Only data[0] is used. If attributes or trace is null, orEmpty() gives an empty string, which
     * decodes to an empty array and so yields null.
     */
    suspend fun fetchGpsTrace(
        userId: String,
        sampleId: String
    ): List<GpsTraceElement>? = RtNetworkSampleInternal.getInstance()
        .fetch().endpoint.getGpsTrace(userId, sampleId)
        .data[0].attributes?.trace.orEmpty()
        .let { Base64.decode(it, Base64.DEFAULT) }
        ?.takeIf { it.isNotEmpty() }
        ?.let { ByteArrayInputStream(it) }
        ?.let { DataInputStream(it) }
        ?.run {
            try {
                // DataInputStream reads big-endian, so the count is the first four bytes. A
                // negative count makes the loop run zero times and returns an empty list.
                val elementCount = readInt()
                LinkedList<GpsTraceElement>().apply {
                    for (gpsIndex in 0 until elementCount) {
                        // The reads must keep this exact order and width: 8+4+4+4+1+1+4+4+4+2+2 =
                        // 38 bytes per element. For example, a count of 2 needs 4 + 2·38 = 80
                        // bytes.
                        add(GpsTraceElement().apply {
                            timestamp = readLong()
                            longitude = readFloat()
                            latitude = readFloat()
                            altitude = readFloat()
                            vAccuracy = readByte()
                            hAccuracy = readByte()
                            speed = readFloat()
                            duration = readInt()
                            distance = readInt()
                            elevationGain = readShort()
                            elevationLoss = readShort()
                        })
                    }
                }
            } catch (exception: Exception) {
                null
            }
        }

    suspend fun fetchHeartRateTrace(
        userId: String,
        sampleId: String
    ): List<HeartRateTraceElement>? = RtNetworkSampleInternal.getInstance()
        .fetch().endpoint.getHeartRateTrace(userId, sampleId)
        .data[0].attributes?.trace.orEmpty()
        .let { Base64.decode(it, Base64.DEFAULT) }
        ?.takeIf { it.isNotEmpty() }
        ?.let { ByteArrayInputStream(it) }
        ?.let { DataInputStream(it) }
        ?.run {
            try {
                val elementCount = readInt()
                LinkedList<HeartRateTraceElement>().apply {
                    for (hrIndex in 0 until elementCount) {
                        // Each element is 8+1+1+4+4 = 18 bytes. Heart rate is read unsigned (0 to
                        // 255), while signal strength stays a signed byte (-128 to 127).
                        add(HeartRateTraceElement().apply {
                            timestamp = readLong()
                            heartRate = readUnsignedByte()
                            signalStrength = readByte()
                            duration = readInt()
                            distance = readInt()
                        })
                    }
                }
            } catch (exception: Exception) {
                null
            }
        }
}
