/*
 * The four values an ARUserProfileError's errorType can take.
 */
package com.dradatro.android.network.arexternals.domain

enum class ARUserProfileErrorType {
    NOT_PART_OF_AR, NOT_ALLOWED_TO_SEE_THIS_INFO, NO_CONNECTION, OTHER
}
