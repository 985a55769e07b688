/*
 * Models a grouped event list in which each entry is either a date header or an event row. Only
 * the item variant is Parcelable. Its writeToParcel and createFromParcel walk the same field
 * sequence, so adding or reordering a field means changing both together.
 */
package com.lorvidex.events.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

sealed class EventInGroup {
  /**
   * The header defaults its type to HEADER and cannot be parcelled.
   */
  data class EventInGroupHeader(
      val date: Date,
      val type: EventInGroupType = EventInGroupType.HEADER
  ) : EventInGroup()

  data class EventInGroupItem(
      val id: Long,
      val title: String,
      val subtitle: String,
      val eventStartDate: Date?,
      val eventEndDate: Date?,
      val signUpStartDate: Date?,
      val signUpDeadlineDate: Date?,
      val startCountdownDate: Date?,
      val raffleDate: Date?,
      val reservationCloseDate: Date?,
      val img: String?,
      val eventIsFull: Boolean?,
      val metadata: Map<String, Any>,
      val type: EventInGroupType,
  ): EventInGroup(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeLong(this.id)
      parcel.writeString(this.title)
      parcel.writeString(this.subtitle)

      // The seven dates are serialized in a fixed order, and the reader's nullable casts accept a
      // null entry.
      parcel.writeSerializable(this.eventStartDate)
      parcel.writeSerializable(this.eventEndDate)
      parcel.writeSerializable(this.signUpStartDate)
      parcel.writeSerializable(this.signUpDeadlineDate)
      parcel.writeSerializable(this.startCountdownDate)
      parcel.writeSerializable(this.raffleDate)
      parcel.writeSerializable(this.reservationCloseDate)

      parcel.writeString(this.img)
      // A present eventIsFull takes two ints, a flag and then the value, so false becomes 1, 0 and
      // null becomes a single 0.
      if (eventIsFull == null) parcel.writeInt(0) else {
        parcel.writeInt(1)
        parcel.writeInt(if (eventIsFull) 1 else 0)
      }

      with (parcel) {
        // Metadata is written as its entry count followed by key/value pairs; writeValue accepts
        // only value types that Parcel supports.
        writeInt(metadata.size)
        metadata.entries.forEach {
          writeString(it.key)
          writeValue(it.value)
        }
      }

      // The type travels as its constant name and is restored with valueOf, which throws on an
      // unknown name.
      parcel.writeString(this.type.name)
    }

    companion object CREATOR: Parcelable.Creator<EventInGroupItem> {
      @Suppress("UNCHECKED_CAST")
      override fun createFromParcel(parcel: Parcel): EventInGroupItem {
        val id = parcel.readLong()
        val title = parcel.readString()!!
        val subtitle = parcel.readString()!!

        val eventStartDate = parcel.readSerializable() as Date?
        val eventEndDate = parcel.readSerializable() as Date?
        val signUpStartDate = parcel.readSerializable() as Date?
        val signUpDeadlineDate = parcel.readSerializable() as Date?
        val startCountdownDate: Date? = parcel.readSerializable() as Date?
        val raffleDate: Date? = parcel.readSerializable() as Date?
        val reservationCloseDate = parcel.readSerializable() as Date?

        val img = parcel.readString()
        // The second int is read only when the flag is non-zero, and any non-zero value means
        // true.
        val eventIsFull = if (parcel.readInt() == 0) null else parcel.readInt() != 0

        val mutableMap = mutableMapOf<String?, Any?>()
        with (parcel) {
          val size = readInt()
          for (i in 0 until size) {
            // Reads exactly the written count of pairs, resolving the values with this class's
            // loader.
            mutableMap[readString()] = readValue(EventInGroupItem::class.java.classLoader)
          }
        }

        val type = EventInGroupType.valueOf(parcel.readString()!!)

        // The map is built with nullable keys and values, then cast unchecked to Map<String, Any>,
        // which is why the warning is suppressed above.
        return EventInGroupItem(
            id, title, subtitle, eventStartDate, eventEndDate, signUpStartDate,
            signUpDeadlineDate, startCountdownDate, raffleDate, reservationCloseDate, img,
            eventIsFull, mutableMap as Map<String, Any>, type
        )
      }

      override fun newArray(size: Int): Array<EventInGroupItem?> {
        return arrayOfNulls(size)
      }
    }
  }
}
