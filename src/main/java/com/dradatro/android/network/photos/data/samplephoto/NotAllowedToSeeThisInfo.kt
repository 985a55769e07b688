package com.dradatro.android.network.photos.data.samplephoto

/**
 * The server refused the photos of a sample that belongs to another user (HTTP 403).
 */
class NotAllowedToSeeThisInfo(cause: Throwable? = null) : Exception("not allowed to see the photos of this sample", cause)
