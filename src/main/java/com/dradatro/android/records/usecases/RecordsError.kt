/*
 * Failures the record use cases throw. Every case is a shared object except OtherError, which is a
 * new instance each time.
 */
package com.dradatro.android.records.usecases

sealed class RecordsError : Exception() {
    object NoPremiumUser : RecordsError()
    object NoConnection : RecordsError()
    object NoRecordsEarned : RecordsError()
    object NotAllowedToSeeThisInfo : RecordsError()
    object RemoveRecordFail : RecordsError()
    class OtherError : RecordsError()
}
