package com.lorvidex.events.exceptions

/**
 * Enables library users to define their own server exception.
 */
interface EventServerException {
    /**
     * Error code of the exception.
     */
    val errorCode: Int?

    /**
     * Error title of the exception.
     */
    val title: String

    /**
     * Error body of the exception.
     */
    val body: String
}
