/*
 * Identifies a post by kind and id, and is written to a Parcel as the type name followed by the
 * id.
 */
package com.dradatro.android.socialinteractions

import android.os.Parcel
import android.os.Parcelable

data class PostIdentifier(
    val postType: PostType,
    val postId: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(postType.name)
        out.writeString(postId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostIdentifier> = object : Parcelable.Creator<PostIdentifier> {
            override fun createFromParcel(parcel: Parcel) = PostIdentifier(
                postType = PostType.valueOf(parcel.readString()!!),
                postId = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<PostIdentifier?> = arrayOfNulls(size)
        }
    }
}
