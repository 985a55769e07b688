/*
 * Describes a workout that carries a fixed duration, a preview range, a stream string and a list
 * of exercise ids alongside the shared BaseWorkout metadata, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes every constructor field in one fixed order, and
 * CREATOR.createFromParcel reads them back in that same order. Any field added, removed or
 * reordered must therefore be changed in both places together. Nullable scalars travel as a 0/1
 * flag int, followed by the value only when the flag is 1.
 */
package com.dradatro.android.results.domain.workout

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.results.features.exercisev2.BodyPart
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.ui.Image
import java.time.Duration

/**
 * As a data class, its equality, hashCode and copy cover all constructor fields, including version
 * and the timestamps.
 */
data class SoldaVik(
    override val id: String,
    val version: Long,
    override val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,

    override val name: String,
    val locale: String,
    val published: Boolean,
    override val description: String,
    override val shortDescription: String,
    override val premiumOnly: Boolean,
    override val appropriateAtHome: Boolean,
    override val image: Image,
    override val sharingImage: Image?,

    val duration: Duration,
    val previewFrom: Long,
    val previewTo: Long,
    val stream: String,
    val exercises: List<String>,

    override val affectedBodyParts: List<BodyPart>,
    override val difficulty: Int?
) : BaseWorkout, Parcelable {
    /**
     * The type label shown beside the duration in the see-all list: a guided workout.
     */
    val typeStringRes: Int
        get() = R.string.workout_meta_data_workout_guided_workout

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<SoldaVik> {
            override fun createFromParcel(input: Parcel): SoldaVik {
                return SoldaVik(
                    input.readString()!!, // id
                    input.readLong(), // version
                    input.readLong(), // createdAt
                    input.readLong(), // updatedAt
                    when (input.readInt()) {
                        // Flag 0 means deletedAt was null and no long follows; any other flag
                        // means the next long is the timestamp.
                        0 -> null
                        else -> input.readLong()
                    }, // deletedAt
                    input.readString()!!, // name
                    input.readString()!!, // locale
                    input.readInt() != 0, // published
                    input.readString()!!, // description
                    input.readString()!!, // shortDescription
                    input.readInt() != 0, // premiumOnly
                    input.readInt() != 0, // appropriateAtHome
                    input.readParcelable<Image>(SoldaVik::class.java.classLoader)!!, // image
                    input.readParcelable(SoldaVik::class.java.classLoader), // sharingImage
                    input.readSerializable() as Duration, // duration
                    input.readLong(), // previewFrom
                    input.readLong(), // previewTo
                    input.readString()!!, // stream
                    input.createStringArrayList()!!, // exercises
                    input.readInt().let { size -> // affectedBodyParts
                        ArrayList<BodyPart>(size).apply {
                            repeat(size) {
                                // valueOf throws IllegalArgumentException if the stored name
                                // matches no BodyPart constant.
                                this += BodyPart.valueOf(input.readString()!!)
                            }
                        }
                    },
                    when (input.readInt()) {
                        0 -> null
                        else -> input.readInt()
                    } // difficulty
                )
            }

            override fun newArray(size: Int): Array<SoldaVik?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(output: Parcel, flags: Int) {
        output.apply {
            writeString(id)
            writeLong(version)
            writeLong(createdAt)
            writeLong(updatedAt)
            // Example: null writes just int 0, while 1700 writes int 1 then long 1700, which
            // matches the reader's flag check.
            when (deletedAt) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeLong(deletedAt)
                }
            }
            writeString(name)
            writeString(locale)
            writeInt(if (published) 1 else 0)
            writeString(description)
            writeString(shortDescription)
            writeInt(if (premiumOnly) 1 else 0)
            writeInt(if (appropriateAtHome) 1 else 0)
            // writeParcelable records null as a marker. image is non-null by type and is read back
            // with !!, while sharingImage can round-trip as null.
            writeParcelable(image, flags)
            writeParcelable(sharingImage, flags)
            // Duration goes through Java serialization and is read back with a cast to Duration.
            writeSerializable(duration)
            writeLong(previewFrom)
            writeLong(previewTo)
            writeString(stream)
            writeStringList(exercises)
            // Body parts travel as a count followed by each enum name, so the reader can size its
            // list before reading the names.
            writeInt(affectedBodyParts.size)
            affectedBodyParts.forEach {
                writeString(it.name)
            }
            when (difficulty) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(difficulty)
                }
            }
        }
    }
}
