/*
 * Holds an event id, optional selected allocation and location ids, and string params, and
 * flattens them to an Android Parcel and back. writeToParcel and createFromParcel must keep the
 * same field order.
 */
package com.lorvidex.events.latte

import android.os.Parcel
import android.os.Parcelable
import com.lorvidex.latte.context.LatteFlowMetadata
import java.util.LinkedHashMap

data class EventMetadata(
  val eventId: Long,
  val selectedAllocationId: Long?,
  val selectedLocationId: Long?,
  val params: Map<String, String>,
) : LatteFlowMetadata {
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(eventId)
    // A nullable id is written as flag 1 then the value, or as a lone 0 flag for null.
    selectedAllocationId?.let { value ->
      out.writeInt(1)
      out.writeLong(value)
    } ?: out.writeInt(0)
    selectedLocationId?.let { value ->
      out.writeInt(1)
      out.writeLong(value)
    } ?: out.writeInt(0)
    // The pair count goes first so the reader knows how many key/value pairs follow.
    out.writeInt(params.size)
    params.forEach { (key, value) ->
      out.writeString(key)
      out.writeString(value)
    }
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<EventMetadata> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): EventMetadata {
      val eventId = parcel.readLong()
      val selectedSlotId = if (parcel.readInt() == 0) null else parcel.readLong()
      val selectedLocationId = if (parcel.readInt() == 0) null else parcel.readLong()
      val metaSize = parcel.readInt()
      // LinkedHashMap keeps the params in the order they were written.
      val params = LinkedHashMap<String?, String?>(metaSize)
      repeat(metaSize) {
        params[parcel.readString()] = parcel.readString()
      }
      return EventMetadata(eventId, selectedSlotId, selectedLocationId, params as Map<String, String>)
    }

    override fun newArray(size: Int): Array<EventMetadata?> = arrayOfNulls(size)
  }
}
