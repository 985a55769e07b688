package com.lorvidex.latte.exceptions

/**
 * Exception signalling that a page is missing.
 *
 * @param message [String] The custom message for the error.
 * @param cause [Throwable] The actual underlying exception.
 */
internal class LattePageMissingException(
    message: String,
    cause: Throwable? = null,
) : Exception(
    message,
    cause,
)
