package com.dradatro.android.photopicker.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.apm.APMUtils

/**
 * Extends Throwable so engine code can throw it directly, and is Parcelable so it can be passed in
 * a Bundle or Intent.
 */
data class PhotoPickerError(val type: Type, val throwable: Throwable? = null) : Throwable(), Parcelable {
    /**
     * [PhotoPickerError.Type] defines the type of the error that happened while trying to pick a photo.
     * [NO_CAMERA_APP_FOUND] is thrown when no application can be found on the device that is capable of taking a photo.
     * [REQUIRED_PERMISSION_NOT_GRANTED] is thrown when required permissions were not granted by the user.
     * [PICKED_IMAGE_IS_TOO_SMALL] is thrown when picked image does not reach the minimum required resolution.
     * [PICKED_IMAGE_HAS_WRONG_FORMAT] is thrown when picked image is not in the required format.
     * [CROPPING_FAILED] is thrown when the cropping process failed.
     * [LOADING_FILE_FAILED] is thrown when image file was successfully picked but not able to be read.
     * [SAVING_FILE_FAILED] is thrown when image file was successfully cropped but not able to be saved to a file
     */
    enum class Type {
        NO_CAMERA_APP_FOUND,
        REQUIRED_PERMISSION_NOT_GRANTED,
        PICKED_IMAGE_IS_TOO_SMALL,
        PICKED_IMAGE_HAS_WRONG_FORMAT,
        CROPPING_FAILED,
        LOADING_FILE_FAILED,
        SAVING_FILE_FAILED,
        OTHER
    }

    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel: type name first, then the cause.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeSerializable(throwable)
    }

    /**
     * Creates an event for APM to report an error that happened within the PhotoPicker.
     */
    internal fun reportError() {
        // A missing cause or a cause without a message is reported as "n/a".
        val extras = mapOf(
                "photo_picker_error_type" to type.name,
                "photo_picker_error_message" to (throwable?.message ?: "n/a")
        )

        APMUtils.recordCustomEvent("photo_picker_error", null, extras)
    }

    /**
     * Naming the companion CREATOR gives it the static CREATOR field that Android requires on
     * Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<PhotoPickerError> {
        override fun createFromParcel(parcel: Parcel): PhotoPickerError = PhotoPickerError(
                Type.valueOf(parcel.readString()),
                parcel.readSerializable() as Throwable?
        )

        override fun newArray(size: Int): Array<out PhotoPickerError?> = arrayOfNulls(size)
    }
}
