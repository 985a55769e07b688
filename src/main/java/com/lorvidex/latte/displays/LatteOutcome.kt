package com.lorvidex.latte.displays

/**
 * Base class to provide structured results of operations.
 *
 * Possible results are [Success], [Progress] and [Failure]
 *
 * [Success] with its [Success.data] extends it to make a representation of a successful operation
 * which includes its data.
 *
 * [Progress] with its [Progress.partialData] extends it to indicate the operation is in progress.
 * It may or may not contain any data in it.
 *
 * [Failure] with its [Failure.e] extends it to make a representation of a failed operation
 * which includes the underlying exception.
 */
public sealed class LatteOutcome<T> {

    /**
     * Concrete class to represent a successful result
     * inheriting from [LatteOutcome].
     *
     * @property data The data for which the operation is successful
     */
    public data class Success<T>(public val data: T?) : LatteOutcome<T>()

    /**
     * Concrete class to represent an operation in progress
     * inheriting from [LatteOutcome].
     *
     * @property partialData The data which is in-progress or loading, it may or may not contain data
     */
    public data class Progress<T>(public val partialData: T? = null) : LatteOutcome<T>()

    /**
     * Concrete class to represent an error
     * inheriting from [LatteOutcome].
     *
     * @property e The [Throwable] that caused the error.
     * @property partialData The data when the error happens, it may or may not contain data
     */
    public data class Failure<T>(public val e: Throwable, public val partialData: T?) :
        LatteOutcome<T>()
}
