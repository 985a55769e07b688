/*
 * Holds one video's URLs, sizes, URL validity values and its exercise, language, topic and
 * resolution labels, every field nullable.
 */
package com.dradatro.android.network.assets.data.videos

/**
 * Only fileSizeInBytes and fullVideoUrl are read-only; the rest can be reassigned.
 */
data class Video(
	val fileSizeInBytes: Long?,
	val fullVideoUrl: String?,
	var shortVideoSize: Long?,
	var numericExerciseId: Int?,
	var exerciseId: String?,
	var language: String?,
	var topic: String?,
	var resolution: String?,
	var shortVideoUrl: String?,
	var fullVideoUrlValidUntil: Long?,
	var shortVideoUrlValidUntil: Long?
)
