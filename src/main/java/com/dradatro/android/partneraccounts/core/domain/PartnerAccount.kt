/*
 * Holds a partner account record and turns it into an Android Parcel by hand, so it can be passed
 * in intents or bundles, then rebuilds it from one. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order. Any added, removed or
 * reordered field must therefore change both sides together. Lists go out as a count followed by
 * their elements, enums as their names, booleans as 1/0 ints, and nullable numbers as a 1/0
 * presence flag followed by the value only when it is present.
 */
package com.dradatro.android.partneraccounts.core.domain

import android.os.Parcel
import android.os.Parcelable

data class PartnerAccount(
    val id: String,
    val applicationDataList: List<ApplicationData>,
    val iconUrl: String?,
    val locale: String,
    val name: String,
    val description: String,
    val connectionDescription: String,
    val isConnected: Boolean,
    val isEnabled: Boolean,
    val connectionType: ConnectionType,
    val deepLink: String,
    val gpsDevice: Boolean,
    val targetApps: List<TargetApps>,
    val targetPlatforms: List<TargetPlatforms>,
    val tags: List<String>,
    val rankRunning: Int?,
    val rankTraining: Int?,
    val bannerUrl: String?,
    val learnMoreUrl: String?,
    val syncDescription: String?,
    val createdAt: Long?,
    val updatedAt: Long?,
    val deletedAt: Long?,
    val version: Long,
) : Parcelable {

    /**
     * Returns 0 because the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Writes the count first, and then each ApplicationData writes itself into the same
        // parcel; the reader uses that count to call ApplicationData.CREATOR the same number of
        // times.
        out.writeInt(applicationDataList.size).also {
            applicationDataList.forEach { applicationData ->
                applicationData.writeToParcel(out, flags)
            }
        }
        // Nullable strings need no flag: writeString accepts null and readString gives null back.
        out.writeString(iconUrl)
        out.writeString(locale)
        out.writeString(name)
        out.writeString(description)
        out.writeString(connectionDescription)
        // The reader treats any nonzero int as true.
        out.writeInt(if (isConnected) 1 else 0)
        out.writeInt(if (isEnabled) 1 else 0)
        // The enum is stored by its name, so renaming a constant makes valueOf throw
        // IllegalArgumentException for parcels written with the old name.
        out.writeString(connectionType.name)
        out.writeString(deepLink)
        out.writeInt(if (gpsDevice) 1 else 0)
        // For example, two target apps write the int 2 and then two name strings.
        out.writeInt(targetApps.size).also {
            targetApps.forEach { app ->
                out.writeString(app.name)
            }
        }
        out.writeInt(targetPlatforms.size).also {
            targetPlatforms.forEach { platform ->
                out.writeString(platform.name)
            }
        }
        out.writeStringList(tags)
        // With rankRunning = 5 this writes 1 and then 5; with null it writes only 0, and the
        // reader must then skip reading a value.
        if (rankRunning == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rankRunning)
        }
        if (rankTraining == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rankTraining)
        }
        out.writeString(bannerUrl)
        out.writeString(learnMoreUrl)
        out.writeString(syncDescription)
        // The timestamps use the same presence-flag pattern, but the value is written with
        // writeLong.
        if (createdAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createdAt)
        }
        if (updatedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(updatedAt)
        }
        if (deletedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(deletedAt)
        }
        // version is non-null, so it is written with no flag.
        out.writeLong(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerAccount> = object : Parcelable.Creator<PartnerAccount> {
            override fun createFromParcel(parcel: Parcel): PartnerAccount {
                val id = parcel.readString()
                // MutableList(n) calls the lambda n times in index order, so the elements are
                // taken one after another from the parcel's current position.
                val applicationDataList = MutableList(parcel.readInt()) {
                    ApplicationData.CREATOR.createFromParcel(parcel)
                }
                val iconUrl = parcel.readString()
                val locale = parcel.readString()
                val name = parcel.readString()
                val description = parcel.readString()
                val connectionDescription = parcel.readString()
                val isConnected = parcel.readInt() != 0
                val isEnabled = parcel.readInt() != 0
                // The writer always puts a name here; a malformed parcel with null makes the !!
                // throw NullPointerException.
                val connectionType = ConnectionType.valueOf(parcel.readString()!!)
                val deepLink = parcel.readString()
                val gpsDevice = parcel.readInt() != 0
                val targetApps = MutableList(parcel.readInt()) {
                    TargetApps.valueOf(parcel.readString()!!)
                }
                val targetPlatforms = MutableList(parcel.readInt()) {
                    TargetPlatforms.valueOf(parcel.readString()!!)
                }
                // This pairs with writeStringList on the write side.
                val tags = parcel.createStringArrayList()
                // The flag int is read first; when it is 0, no value int is consumed, which keeps
                // later reads aligned.
                val rankRunning: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val rankTraining: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                val bannerUrl = parcel.readString()
                val learnMoreUrl = parcel.readString()
                val syncDescription = parcel.readString()
                val createdAt: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val updatedAt: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val deletedAt: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val version = parcel.readLong()

                // The !! on fields that cannot be null throws NullPointerException if the parcel
                // held null for them.
                return PartnerAccount(
                    id = id!!,
                    applicationDataList = applicationDataList,
                    iconUrl = iconUrl,
                    locale = locale!!,
                    name = name!!,
                    description = description!!,
                    connectionDescription = connectionDescription!!,
                    isConnected = isConnected,
                    isEnabled = isEnabled,
                    connectionType = connectionType,
                    deepLink = deepLink!!,
                    gpsDevice = gpsDevice,
                    targetApps = targetApps,
                    targetPlatforms = targetPlatforms,
                    tags = tags!!,
                    rankRunning = rankRunning,
                    rankTraining = rankTraining,
                    bannerUrl = bannerUrl,
                    learnMoreUrl = learnMoreUrl,
                    syncDescription = syncDescription,
                    createdAt = createdAt,
                    updatedAt = updatedAt,
                    deletedAt = deletedAt,
                    version = version
                )
            }

            // Gives Parcelable arrays an empty, typed array to fill.
            override fun newArray(size: Int): Array<PartnerAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
