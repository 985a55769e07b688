/*
 * Records one friendship's id, status, the two user ids, the initiator flag and the creation and
 * update times, and makes it parcelable. Strings are written directly. Each nullable number or
 * flag is written as a 1 or 0 presence marker, followed by its value only when present.
 * createFromParcel reads the fields in exactly the order writeToParcel writes them, so any field
 * change must be made on both sides.
 */
package com.dradatro.android.network.social.data.domainobject

import android.os.Parcel
import android.os.Parcelable

data class Friendship(

    /** friendship id */
    var id: String? = null,

    /** status of the friendship, one of the STATUS_* constants */
    var status: Int? = null,

    /** user id */
    var userId: String? = null,

    /** friend id */
    var friendId: String? = null,

    var initiator: Boolean? = null,

    /** date of creation */
    var createdAt: Long? = null,

    /** date of update */
    var updatedAt: Long? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Friendship> {
            override fun createFromParcel(source: Parcel) = Friendship(
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readLong() else null,
                if (source.readInt() != 0) source.readLong() else null
            )

            override fun newArray(size: Int) = arrayOfNulls<Friendship>(size)
        }

        /**
         * These are the values held by status, and each nonzero one is a distinct power of two.
         */
        const val STATUS_NONE = 0

        const val STATUS_ACCEPTED = 2

        const val STATUS_PENDING = 4

        const val STATUS_DECLINED = 8

        const val STATUS_DELETED = 16
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        status?.let { dest.writeInt(1); dest.writeInt(it) } ?: dest.writeInt(0)
        dest.writeString(userId)
        dest.writeString(friendId)

        // initiator takes two ints: the presence marker, then 1 for true or 0 for false. The
        // reader turns any nonzero second int back into true.
        if(initiator != null) {
            dest.writeInt(1)
            dest.writeInt(if(initiator == true) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        createdAt?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        updatedAt?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
    }
}
