/*
 * Carries a video's exercise, language, topic, resolution, URL, validity and size values as an
 * Attributes subtype, with a readable toString for logging.
 */
package com.dradatro.android.network.assets.data.videos

import com.dradatro.android.network.base.data.Attributes

/**
 * Every property defaults to null, so an instance can be built without arguments and filled in
 * field by field.
 */
data class VideoAttributes(
    var numericExerciseId: Int? = null,
    var exerciseId: String? = null,
    var language: String? = null,
    var topic: String? = null,
    var resolution: String? = null,
    var fullVideoUrl: String? = null,

    var shortVideoUrl: String? = null,

    var fullVideoUrlValidUntil: Long? = null,
    var shortVideoUrlValidUntil: Long? = null,
    var fullVideoSize: Long? = null,
    var shortVideoSize: Long? = null
) : Attributes() {
    override fun toString(): String {
        // String templates print a null property as the text null rather than failing.
        return "VideoAttributes [numericExerciseId=$numericExerciseId, language=$language, topic=$topic, resolution=$resolution, " +
                "fullVideoUrl=$fullVideoUrl, fullVideoUrlValidUntil=$fullVideoUrlValidUntil, " +
                "shortVideoUrl=$shortVideoUrl, shortVideoUrlValidUntil=$shortVideoUrlValidUntil, " +
                "fullVideoSize=$fullVideoSize, shortVideoSize=$shortVideoSize]"

    }
}
