/*
 * Turns a workout id into a display name and image. An entry found in the map supplies either a
 * literal name or a string resource read through the given Context. An entry with no image of its
 * own borrows the fallback entry's image. An id missing from the map yields the fallback name and
 * image with isFallbackText set, so callers can tell substituted text from real text.
 */
package com.dradatro.android.workoutmetadata.util

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class ImageBasedWorkoutMetaData(
    private val unsafeEntries: Map<String, UnsafeEntry>,
    private val fallbackEntry: SafeEntry
) {
    sealed class UnsafeEntry {
        data class NotTranslated(
            val name: String,
            val image: ImageType? = null
        ) : UnsafeEntry()

        data class Translatable(
            @StringRes val stringResId: Int,
            val image: ImageType? = null
        ) : UnsafeEntry()
    }

    data class SafeEntry(
        val name: String,
        val image: ImageType
    )

    sealed class ImageType {
        data class LocalImage(
            @DrawableRes val drawableResId: Int
        ) : ImageType()

        data class RemoteImage(
            val imageUrl: String
        ) : ImageType()
    }

    data class SafeOutputEntry(
        val name: String,
        val image: ImageType,
        val isFallbackText: Boolean
    )

    fun resolveOutputEntry(context: Context, id: String): SafeOutputEntry {
        /**
         * Any entry found in the map gives isFallbackText false, even when its image comes from
         * the fallback. For example, NotTranslated("Squat") with a null image gives Squat, the
         * fallback image and false.
         */
        return when (val unsafeEntry = unsafeEntries[id]) {
            is UnsafeEntry.NotTranslated -> {
                val safeEntry = SafeEntry(unsafeEntry.name, unsafeEntry.image ?: fallbackEntry.image)
                SafeOutputEntry(safeEntry.name, safeEntry.image, isFallbackText = false)
            }

            is UnsafeEntry.Translatable -> {
                // The string is read on every call, so the name follows the resources of the
                // Context passed in.
                val safeEntry = SafeEntry(
                    context.getString(unsafeEntry.stringResId),
                    unsafeEntry.image ?: fallbackEntry.image
                )
                SafeOutputEntry(safeEntry.name, safeEntry.image, isFallbackText = false)
            }

            null -> SafeOutputEntry(
                fallbackEntry.name,
                fallbackEntry.image,
                isFallbackText = true
            )
        }
    }
}
