/*
 * Mutable, parcelable snapshot of video playback window, position, volume and frame ratio, written
 * and read by hand in a fixed field order.
 */
package com.lorvidex.latte.views.components.video

import android.os.Parcel
import android.os.Parcelable

class PlaybackInfo(
    var currentWindow: Int,
    var currentPosition: Long,
    var currentVolume: Float,
    var contentFrameRatio: Float
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match the read order in createFromParcel, because a Parcel is read
     * back in sequence without field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(currentWindow)
        parcel.writeLong(currentPosition)
        parcel.writeFloat(currentVolume)
        parcel.writeFloat(contentFrameRatio)
    }

    override fun toString(): String {
        return "PlaybackInfo [currentWindow: $currentWindow" +
                ", currentPosition: $currentPosition" +
                ", currentVolume: $currentVolume" +
                ", contentFrameRatio: $contentFrameRatio]"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaybackInfo> {
            override fun createFromParcel(parcel: Parcel): PlaybackInfo {
                // Reads in the same int, long, float, float order that writeToParcel wrote.
                return PlaybackInfo(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<PlaybackInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
