/*
 * Holds optional list criteria for video workout queries; as a QueryMap it names its key through
 * getKey.
 */
package com.dradatro.android.network.assets.data.videos

import com.dradatro.android.network.base.data.QueryMap

/**
 * Query filter for video workouts, stored under the "filter" key.
 */
data class SoldaVikFilter(
        var topic: List<String>? = null,
        var language: List<String>? = null,
        var preferredLanguage: List<String>? = null,
        var exerciseId: List<String>? = null,
        var numericExerciseId: List<Int>? = null,
        var resolution: List<String>? = null) : QueryMap() {
    /**
     * Returns the private companion constant, so the key text lives in one place.
     */
    override fun getKey(): String =
        KEY

    companion object {
        const val ERROR_EMPTY_URL  = "Empty Url"
        const val ERROR_URL_NOT_FETCHED  = "Url not fetched"
        private const val KEY = "filter"
    }
}
