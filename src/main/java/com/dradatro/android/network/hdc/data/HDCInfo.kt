/*
 * Holds a flat, nullable snapshot of an approval state with its deadlines and counts, and can be
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * share one fixed field order, so a change to either must be mirrored in the other.
 * toNetworkObject goes the other way and wraps lastState in an HDCStructure for sending.
 */
package com.dradatro.android.network.hdc.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource

data class HDCInfo(
    val id: String = "",
    var lastState: String = "",
    val lastStateAt: Long? = null,
    val dataDeadline: Long? = null,
    val deletionDeadline: Long? = null,
    val activityCount: Long? = null,
    val activityDuration: Long? = null,
    val socialConnections: Long? = null,
    val additionalApprovalRequired: Boolean? = null
) : Parcelable {

    /**
     * Builds a single resource whose id is the userId argument, not this.id, and whose attributes
     * carry only lastState. A "user" relationship points to an "identity" entry with the same
     * userId.
     */
    internal fun toNetworkObject(userId: String): HDCStructure {
        return Resource<HDCAttributes>().apply {
            id = userId
            type = "data_transfer_approval"
            attributes = HDCAttributes(lastState)
            relationships = Relationships().apply {
                relationship = mapOf(
                    "user" to Relationship("user").apply {
                        data = listOf(
                            Data().apply {
                                type = "identity"
                                id = userId
                            }
                        )
                    }
                )
            }
        }.let {
            // The built resource becomes the only element of the structure's data list.
            HDCStructure(false).apply { data = listOf(it) }
        }
    }

    // Nullable values are preceded by a presence flag: 0 = null, 1 = value follows
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in declaration order. For example, lastStateAt = null and
        // dataDeadline = 5 write 0, then 1 and 5.
        out.writeString(id)
        out.writeString(lastState)
        lastStateAt?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        dataDeadline?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        deletionDeadline?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        activityCount?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        activityDuration?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        socialConnections?.let { out.writeInt(1); out.writeLong(it) } ?: out.writeInt(0)
        // The Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null writes
        // only 0.
        additionalApprovalRequired?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HDCInfo> {

        /**
         * Reads back in the exact order writeToParcel used; a null id or lastState read here
         * throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): HDCInfo {
            return HDCInfo(
                id = parcel.readString()!!,
                lastState = parcel.readString()!!,
                lastStateAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                dataDeadline = if (parcel.readInt() == 0) null else parcel.readLong(),
                deletionDeadline = if (parcel.readInt() == 0) null else parcel.readLong(),
                activityCount = if (parcel.readInt() == 0) null else parcel.readLong(),
                activityDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                socialConnections = if (parcel.readInt() == 0) null else parcel.readLong(),
                additionalApprovalRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HDCInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HDCInfo> = Creator()
    }
}
