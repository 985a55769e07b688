/*
 * Models the rows of the activities overview list: real items (headers and activities) and
 * placeholders. Each concrete class passes 0 up as viewType but overrides it with its position, so
 * an item at position 3 reports viewType 3.
 */
package com.dradatro.android.sport.activities.features.overview.model

sealed class UiModel(open val viewType: Int) {
    sealed class Item : UiModel(0)
    sealed class PlaceHolder : UiModel(0)

    data class SportActivitiesHeader(val position: Int, val date: String) : Item() {
        override val viewType: Int = position
    }

    /**
     * newSession is declared in the body, so equals and hashCode ignore it and copy resets it to
     * true.
     */
    data class SportActivity(
        val position: Int,
        val sportActivityId: String,
        val startTime: Long,
        val iconResIdBig: Int,
        val iconResIdSmall: Int,
        val sportType: Int,
        val duration: String?,
        val calories: String?,
        private val distance: String?,
        val photoUrl: String?,
        val encodedTrace: String?,
        val gridItemContentType: ContentType,
        val metricType: MetricType,
        var imagePreloaded: Boolean = false
    ) : Item() {
        override val viewType: Int = position

        /**
         * True until the item is opened; the click handler clears it.
         */
        var newSession: Boolean = true

        /**
         * Read access to the private distance, which still counts in equals and hashCode.
         */
        fun getDistance(): String? {
            return distance
        }
    }

    data class SportActivitiesHeaderPlaceholder(val position: Int = 0) :
        PlaceHolder() {
        override val viewType: Int = position
    }

    data class SportActivityPlaceholder(val position: Int) : PlaceHolder() {
        override val viewType: Int = position
    }
}
