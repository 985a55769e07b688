/*
 * Wraps a video id as a ChallengesUiModel item. Two items are equal exactly when their ids are
 * equal, and the hash code is the id's hash.
 */
package com.dradatro.android.challenges.detail.viewmodel

class VideoUiModel(val videoId: String) : ChallengesUiModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoUiModel) return false

        if (videoId != other.videoId) return false

        return true
    }

    override fun hashCode(): Int {
        return videoId.hashCode()
    }

    override fun toString(): String {
        return "VideoUiModel(videoId=$videoId)"
    }
}
