/*
 * Holds a credential in the app's own form and implements Parcelable by hand so it can be put into
 * intents and bundles. The nested Password is written after an int flag, 0 or 1, so a null
 * password can be told apart when reading.
 */
package com.dradatro.android.login.smartlock

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.login.registration.Password

data class SmartLockCredentials(
    val loginId: String,
    val smartLockAccountType: String?,
    val password: Password?,
    val profilePicUri: String?
) : Parcelable {

    /**
     * Fields are written in a fixed order: loginId, account type, presence flag plus the Password
     * fields, then picture URI. createFromParcel must read them back in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.loginId)
        out.writeString(this.smartLockAccountType)
        if(this.password == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.password.writeToParcel(out, flags)
        }
        out.writeString(this.profilePicUri)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SmartLockCredentials> {
        /**
         * A flag of 0 consumes only the int. Any other value reads the Password's fields from the
         * same position before the picture URI is read.
         */
        override fun createFromParcel(parcel: Parcel): SmartLockCredentials = SmartLockCredentials(
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                Password.CREATOR.createFromParcel(parcel) as Password
            },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SmartLockCredentials?> = arrayOfNulls(size)
    }
}
