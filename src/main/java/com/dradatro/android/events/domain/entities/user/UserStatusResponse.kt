/*
 * Wraps a page of user statuses with a total count. It writes them to a Parcel as a size-prefixed
 * list followed by overallCount.
 */
package com.dradatro.android.events.domain.entities.user

import android.os.Parcel
import android.os.Parcelable

data class UserStatusResponse(
        val users: List<UserStatus> = arrayListOf(),
        val overallCount: Long = 0) : Parcelable {
            
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {

        // size first, then each entry
        writeInt(users.size)
        // Each UserStatus writes its fields inline, so the reader must consume exactly size
        // entries before it reads overallCount.
        users.forEach { it.writeToParcel(this, flags) }
        writeLong(overallCount)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserStatusResponse> {
            override fun createFromParcel(source: Parcel): UserStatusResponse = with(source) {

                val size = readInt()
                // The capacity comes from the written size; an empty list writes 0, and the loop
                // then reads nothing.
                val users = ArrayList<UserStatus>(size)
                for (index in 0 until size) {
                    users.add(UserStatus.CREATOR.createFromParcel(this))
                }

                UserStatusResponse(
                        users = users,
                        overallCount = readLong()
                )
            }

            override fun newArray(size: Int): Array<UserStatusResponse?> = arrayOfNulls(size)
        }
    }
}
