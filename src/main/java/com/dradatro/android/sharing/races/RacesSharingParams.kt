/*
 * Holds the formatted race values shown on a share image and makes them Parcelable. writeToParcel
 * and CREATOR handle the fields in one fixed order, so any field added or moved must change both.
 * equals, hashCode and toString cover every constructor field, as a data class would.
 */
package com.dradatro.android.sharing.races

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.sharing.data.RtShareValue
import com.dradatro.android.sharing.data.SharingParameters

class RacesSharingParams(
  override val title: String,
  override val values: List<RtShareValue>,
  override val entryPoint: String,
  val duration: String,
  val durationTitle: String,
  val distance: String,
  val distanceTitle: String,
  val pace: String,
  val paceTitle: String,
  val badgeUrl: String?,
  val ownerId: String?,
  val ownerType: String?,
  val appLogo: Int?,
  val tags: List<String>,
  val uiSource: String?,
) : SharingParameters(title, entryPoint, "", uiSource, values) {

  /**
   * Reads the fields in exactly the order writeToParcel writes them. The !! on the required fields
   * throws if null was written or the parcel runs short.
   */
  companion object CREATOR : Parcelable.Creator<RacesSharingParams> {
    override fun createFromParcel(parcel: Parcel): RacesSharingParams = with(parcel) {
      RacesSharingParams(
        title = readString()!!,
        values = List(readInt()) {
          readParcelable<RtShareValue>(RacesSharingParams::class.java.classLoader)!!
        },
        entryPoint = readString()!!,
        duration = readString()!!,
        durationTitle = readString()!!,
        distance = readString()!!,
        distanceTitle = readString()!!,
        pace = readString()!!,
        paceTitle = readString()!!,
        badgeUrl = readString(),
        ownerId = readString(),
        ownerType = readString(),
        appLogo = if (readInt() == 0) null else readInt(),
        tags = createStringArrayList()!!,
        uiSource = readString()
      )
    }

    override fun newArray(size: Int): Array<RacesSharingParams?> = arrayOfNulls(size)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RacesSharingParams) return false
    if (title != other.title) return false
    if (values != other.values) return false
    if (entryPoint != other.entryPoint) return false
    if (duration != other.duration) return false
    if (durationTitle != other.durationTitle) return false
    if (distance != other.distance) return false
    if (distanceTitle != other.distanceTitle) return false
    if (pace != other.pace) return false
    if (paceTitle != other.paceTitle) return false
    if (badgeUrl != other.badgeUrl) return false
    if (ownerId != other.ownerId) return false
    if (ownerType != other.ownerType) return false
    if (appLogo != other.appLogo) return false
    if (tags != other.tags) return false
    if (uiSource != other.uiSource) return false
    return true
  }

  /**
   * Uses the same fields as equals, so equal params hash alike. Null fields add 0 before the next
   * multiply by 31.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + values.hashCode()
    result = result * 31 + entryPoint.hashCode()
    result = result * 31 + duration.hashCode()
    result = result * 31 + durationTitle.hashCode()
    result = result * 31 + distance.hashCode()
    result = result * 31 + distanceTitle.hashCode()
    result = result * 31 + pace.hashCode()
    result = result * 31 + paceTitle.hashCode()
    result = result * 31 + (badgeUrl?.hashCode() ?: 0)
    result = result * 31 + (ownerId?.hashCode() ?: 0)
    result = result * 31 + (ownerType?.hashCode() ?: 0)
    result = result * 31 + (appLogo?.hashCode() ?: 0)
    result = result * 31 + tags.hashCode()
    result = result * 31 + (uiSource?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "RacesSharingParams(title=$title, values=$values, entryPoint=$entryPoint, duration=$duration, " +
      "durationTitle=$durationTitle, distance=$distance, distanceTitle=$distanceTitle, pace=$pace, " +
      "paceTitle=$paceTitle, badgeUrl=$badgeUrl, ownerId=$ownerId, ownerType=$ownerType, " +
      "appLogo=$appLogo, tags=$tags, uiSource=$uiSource)"

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.run {
      writeString(title)
      // Writes the count first so the reader knows how many elements to read.
      writeInt(values.size)
      for (value in values) {
        writeParcelable(value, flags)
      }
      writeString(entryPoint)
      writeString(duration)
      writeString(durationTitle)
      writeString(distance)
      writeString(distanceTitle)
      writeString(pace)
      writeString(paceTitle)
      writeString(badgeUrl)
      writeString(ownerId)
      writeString(ownerType)
      // Presence flag followed by the value, if any
      if (appLogo == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(appLogo)
      }
      // Read back with createStringArrayList in the same position.
      writeStringList(tags)
      writeString(uiSource)
    }
  }
}
