/*
 * Maps each heart rate trace item to a fixed 18-byte record and back: timestamp, heart rate,
 * signal strength, duration and distance.
 */
package com.dradatro.android.sport.activities

import com.dradatro.android.sport.activities.domain.HeartRateTraceItem
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * Into and from binary decoding for HR trace items into the [HeartRateTraceItem] type.
 */
object HeartTraceBinaryEncoder : AbstractTraceBinaryEncoder<HeartRateTraceItem>() {
  /**
   * Heart rate is read unsigned, so a byte written for 200 comes back as 200, not -56. Signal
   * strength is read signed.
   */
  override fun readItem(dataInputStream: DataInputStream) = HeartRateTraceItem(dataInputStream.readLong(),
      dataInputStream.readUnsignedByte(),
      dataInputStream.readByte(),
      dataInputStream.readInt(),
      dataInputStream.readInt())

  override fun writeItem(dataOutputStream: DataOutputStream, data: HeartRateTraceItem) {
    dataOutputStream.writeLong(data.timestamp)
    // writeByte keeps only the low 8 bits, so heart rates round-trip only within 0..255.
    dataOutputStream.writeByte(data.heartRate)
    dataOutputStream.writeByte(data.signalStrength.toInt())
    dataOutputStream.writeInt(data.duration)
    dataOutputStream.writeInt(data.distance)
  }
}
