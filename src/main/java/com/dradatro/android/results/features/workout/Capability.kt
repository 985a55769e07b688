/*
 * Describes which swipe and skip interactions a workout allows as an integer bit set, and carries
 * that set across Android Parcels. The base class writes its flags as one int, and its Creator
 * builds a new Capability from that int. The three singleton subclasses each hold one bit. They
 * write a marker instead of their flags, and their Creators hand back the shared object, so the
 * singleton itself, not a copy, comes back from the parcel.
 */
package com.dradatro.android.results.features.workout

import android.os.Parcel
import android.os.Parcelable

// flags is a bit set: 1 = auto swipe, 2 = manual swipe, 4 = skip
public open class Capability(public var flags: Int) : Parcelable {

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Capability> = Creator()

        @JvmField
        public val SWIPE_ALL: Capability = Capability(3)
        @JvmField
        public val SWIPE_DEFAULT: Capability = Capability(3)
        @JvmField
        public val NONE: Capability = Capability(0)
    }

    override fun describeContents(): Int = 0
    /**
     * The flags parameter here is the Parcelable write-flags argument and shadows the property, so
     * this.flags is needed to write the bit set.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.flags)
    }

    class Creator : Parcelable.Creator<Capability> {
        override fun createFromParcel(parcel: Parcel): Capability = Capability(parcel.readInt())
        /**
         * Array slots start as null, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<Capability?> = arrayOfNulls(size)
    }

    public object AutoSwipe : Capability(1) {

        @JvmField
        public val CREATOR: Parcelable.Creator<AutoSwipe> = Creator()

        /**
         * Writes 1 as a presence marker. The Creator maps any non-zero int back to the AutoSwipe
         * singleton and 0 to null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<AutoSwipe> {
            override fun createFromParcel(parcel: Parcel): AutoSwipe? {
                return if (parcel.readInt() != 0) AutoSwipe else null
            }

            override fun newArray(size: Int): Array<AutoSwipe?> = arrayOfNulls(size)
        }
    }

    public object ManualSwipe : Capability(2) {

        @JvmField
        public val CREATOR: Parcelable.Creator<ManualSwipe> = Creator()

        /**
         * Same marker scheme as AutoSwipe: 1 is written, and on reading, non-zero gives back
         * ManualSwipe.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<ManualSwipe> {
            override fun createFromParcel(parcel: Parcel): ManualSwipe? {
                return if (parcel.readInt() != 0) ManualSwipe else null
            }

            override fun newArray(size: Int): Array<ManualSwipe?> = arrayOfNulls(size)
        }
    }

    public object Skip : Capability(4) {

        @JvmField
        public val CREATOR: Parcelable.Creator<Skip> = Creator()

        /**
         * Same marker scheme: 1 is written, and on reading, non-zero gives back Skip, while 0
         * gives null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class Creator : Parcelable.Creator<Skip> {
            override fun createFromParcel(parcel: Parcel): Skip? {
                return if (parcel.readInt() != 0) Skip else null
            }

            override fun newArray(size: Int): Array<Skip?> = arrayOfNulls(size)
        }
    }
}
