/*
 * Maps each GPS trace item to a fixed 38-byte record and back. The shared encoder calls writeItem
 * and readItem once per item, after the item count.
 */
package com.dradatro.android.sport.activities

import com.dradatro.android.sport.activities.domain.GpsTraceItem
import java.io.DataInputStream
import java.io.DataOutputStream

/**
 * Into and from binary decoding for GPS trace items into the [GpsTraceItem] type.
 */
object GpsTraceBinaryEncoder : AbstractTraceBinaryEncoder<GpsTraceItem>() {
  /**
   * Reads fields in exactly the order writeItem writes them; any mismatch shifts every later field
   * and every later item.
   */
  override fun readItem(dataInputStream: DataInputStream): GpsTraceItem {
    val timestamp = dataInputStream.readLong()
    // longitude precedes latitude in the binary layout
    val longitude = dataInputStream.readFloat()
    val latitude = dataInputStream.readFloat()
    // Arguments follow the wire order, except that latitude is passed before longitude.
    return GpsTraceItem(
        timestamp,
        latitude,
        longitude,
        dataInputStream.readFloat(),
        dataInputStream.readByte(),
        dataInputStream.readByte(),
        dataInputStream.readFloat(),
        dataInputStream.readInt(),
        dataInputStream.readInt(),
        dataInputStream.readShort(),
        dataInputStream.readShort())
  }

  override fun writeItem(dataOutputStream: DataOutputStream, data: GpsTraceItem) {
    dataOutputStream.writeLong(data.timestamp)
    dataOutputStream.writeFloat(data.longitude)
    dataOutputStream.writeFloat(data.latitude)
    dataOutputStream.writeFloat(data.altitude)
    // Each accuracy takes one byte and is read back with readByte, so it round-trips as a signed
    // value from -128 to 127.
    dataOutputStream.writeByte(data.vAccuracy.toInt())
    dataOutputStream.writeByte(data.hAccuracy.toInt())
    dataOutputStream.writeFloat(data.speed)
    dataOutputStream.writeInt(data.duration)
    dataOutputStream.writeInt(data.distance)
    // Elevation gain and loss take two bytes each and are read back with readShort, so they
    // round-trip only within -32768..32767.
    dataOutputStream.writeShort(data.elevationGain.toInt())
    dataOutputStream.writeShort(data.elevationLoss.toInt())
  }

}
