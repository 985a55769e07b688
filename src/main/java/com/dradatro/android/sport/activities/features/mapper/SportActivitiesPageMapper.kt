/*
 * Turns paged items into the flat list of UI models a grid shows, optionally grouping activities
 * under month headers. createPlaceholders builds the loading skeleton from the header flag and the
 * grid size, while mapToUiModel walks the loaded items in order on a background dispatcher and
 * compares each activity with the one before it to decide where a header goes. A model's position
 * is its index in the flat list, so headers shift the positions of the activities after them.
 */
package com.dradatro.android.sport.activities.features.mapper

import com.dradatro.android.pagination.data.Item
import com.dradatro.android.sport.activities.domain.SportActivity
import com.dradatro.android.sport.activities.features.overview.model.UiModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SportActivitiesPageMapper(
    private val showHeaders: Boolean,
    private val rowCount: Int,
    private val columnCount: Int,
    private val uiMapper: SportActivityUiMapper
) {

    private val dispatcher = Dispatchers.Default

    /**
     * With headers on, one header placeholder comes first, then rowCount times columnCount item
     * placeholders numbered from 1; a 3 by 2 grid gives 7 entries, and a product of zero or less
     * adds no items.
     */
    fun createPlaceholders(): ArrayList<UiModel> {
        val placeholders = arrayListOf<UiModel>()
        if (showHeaders) {
            placeholders.add(UiModel.SportActivitiesHeaderPlaceholder())
        }

        for (index in 1..(rowCount * columnCount)) {
            placeholders.add(UiModel.SportActivityPlaceholder(index))
        }

        return placeholders
    }

    /**
     * Maps the input items which belongs together, for example return a flattened list of headers
     * and activities.
     * The complexity is hidden in the implementation of this function and implements a simple
     * transformation from [Item] -> [UiModel]
     */
    suspend fun mapToUiModel(
        items: List<Item<*>>
    ): List<UiModel> = withContext(dispatcher) {
        // Each model takes the list size at the moment it is added as its position, so positions
        // count the headers and placeholders already added.
        val flatList = arrayListOf<UiModel>()

        items.forEachIndexed { index, item ->
            when (item) {
                is Item.Placeholder -> {
                    flatList.add(UiModel.SportActivityPlaceholder(flatList.size))
                }

                is Item.Content<*> -> {
                    // A content item whose payload is not a SportActivity fails this cast.
                    val sportActivity = item.item as SportActivity
                    if (showHeaders) {
                        // a new section starts with the first item or when year or month changes
                        val shouldAddNewSection = if (index > 0) {
                            val previousItem = items[index - 1]
                            if (previousItem is Item.Content<*>) {
                                val previousDate = (previousItem.item as SportActivity).userPerceivedStartTime
                                val previousCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                                    timeInMillis = previousDate.toEpochMilli()
                                }
                                val previousYear = previousCalendar[Calendar.YEAR]

                                val currentDate = sportActivity.userPerceivedStartTime
                                val currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                                    timeInMillis = currentDate.toEpochMilli()
                                }
                                val currentYear = currentCalendar[Calendar.YEAR]

                                if (previousYear == currentYear) {
                                    previousCalendar[Calendar.MONTH] != currentCalendar[Calendar.MONTH]
                                } else {
                                    true
                                }
                            } else {
                                // With headers on, a content item directly after a placeholder or
                                // any other non-content item stops mapping with this exception.
                                throw IllegalStateException("unknown item type")
                            }
                        } else {
                            true
                        }

                        if (shouldAddNewSection) { // need to add new section
                            val headerPosition = flatList.size
                            val startTime = sportActivity.startTime.toEpochMilli()
                            // The header text comes from startTime in the default locale and time
                            // zone, while the section check above uses userPerceivedStartTime in
                            // UTC.
                            val txtDate = SimpleDateFormat(HEADER_TEXT_FORMAT, Locale.getDefault()).format(startTime)
                            flatList.add(UiModel.SportActivitiesHeader(headerPosition, txtDate))
                        }

                        // now add the entry
                        flatList.add(uiMapper.toUiModel(flatList.size, sportActivity))
                    } else {
                        // show no headers, simply map to ui model
                        flatList.add(uiMapper.toUiModel(flatList.size, sportActivity))
                    }
                }

                else -> {
                    // do nothing and ignore unknown item
                }
            }
        }

        flatList
    }

    companion object {
        // e.g. May 2020
        private const val HEADER_TEXT_FORMAT = "LLLL yyyy"
    }
}
