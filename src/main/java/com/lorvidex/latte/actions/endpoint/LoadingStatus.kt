package com.lorvidex.latte.actions.endpoint

/**
 * Represents the status of the endpoint loading.
 */
sealed class LoadingStatus {
    /**
     * Represents that the endpoint is waiting for any actions.
     */
    object Idle : LoadingStatus()

    /**
     * Represents that the endpoint loading is currently in progress.
     */
    object Progress : LoadingStatus()

    /**
     * Represents that the endpoint loading failed with error.
     *
     * @param errorText status error text
     * @param errorCode status error code
     */
    class Error(val errorText: String, val errorCode: String?) : LoadingStatus()
}
