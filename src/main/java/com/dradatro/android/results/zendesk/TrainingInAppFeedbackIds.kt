/*
 * Supplies the ticket form id and custom field ids for in-app feedback. Each property picks one id
 * for development builds and another for all other builds, and is evaluated once when the object
 * is first used.
 */
package com.dradatro.android.results.zendesk

import com.dradatro.android.util.BuildUtil
import com.dradatro.android.zendesk.config.InAppFeedbackIds

object TrainingInAppFeedbackIds : InAppFeedbackIds {
    /**
     * The ids do not fit in Int (for example, 360001044480 is above 2147483647), so each property
     * must be a Long.
     */
    override val ticketFormId: Long =
        when {
            // The build check is repeated for every property, so each id chooses its branch on its
            // own.
            BuildUtil.isDevelopmentBuild() -> 360001044480
            else -> 360001193900
        }
    override val appNameFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015184079
            else -> 360015693600
        }
    override val osPlatformFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015215900
            else -> 360015693640
        }
    override val appVersionFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015184099
            else -> 360015693620
        }
    override val userRatingFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015184119
            else -> 360015652459
        }
    override val userFeedbackFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015184139
            else -> 360015693660
        }
    override val uidtFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015109879
            else -> 360015693580
        }
    override val approvalForCommunicationFieldId: Long =
        when {
            BuildUtil.isDevelopmentBuild() -> 360015215920
            else -> 360015652439
        }
    override val trainingPlanIdFieldId: Long =
        when {
            // This pair follows the same rule as the others, even though its ids are longer.
            BuildUtil.isDevelopmentBuild() -> 10446599979794
            else -> 9737813203858
        }
}
