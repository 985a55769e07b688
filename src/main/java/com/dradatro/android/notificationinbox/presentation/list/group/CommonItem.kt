/*
 * Shared base for inbox rows built on Groupie's BindableItem. It holds the InboxItem and ties
 * Groupie's sameness check to the item identifier. Subclasses call bindBaseItem from their bind to
 * fill the common views: title, body, a circle-cropped image with the given placeholder on error,
 * and a relative age label from the receive time.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.cache.DiskCacheStrategyAll
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.notificationinbox.databinding.ItemBaseBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.util.DateUnit
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId

abstract class CommonItem<T : ViewBinding>(val item: InboxItem) : BindableItem<T>() {

    companion object {

        @JvmStatic
        fun setTextOrHide(view: TextView, displayText: String) {
            if (displayText.isNotBlank()) {
                view.text = displayText
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Groupie uses this to match rows across updates, and it is final so subclasses cannot change
     * the matching. For an item of another type, the safe cast yields null, which is then compared
     * with this identifier.
     */
    final override fun isSameAs(other: Item<*>): Boolean {
        return (other as? CommonItem<*>)?.item?.identifier == item.identifier
    }

    fun bindBaseItem(binding: ItemBaseBinding, placeholder: Int) {
        val previewState = View.GONE
        val previewBody = View.VISIBLE
        binding.run {

            setTextOrHide(titleText, item.title)

            // True when the title, not the body, is blank. In that case body is hidden and
            // darkBodyText gets the body text directly, even if blank. Otherwise darkBodyText is
            // hidden and body shows or hides by its own text.
            val bodyHidden = item.title.isBlank()
            body.visibility = if (bodyHidden) previewState else previewBody
            darkBodyText.visibility = if (bodyHidden) previewBody else previewState
            if (bodyHidden) {
                darkBodyText.text = item.body
            } else {
                setTextOrHide(body, item.body)
            }

            image.run {
                // The placeholder resource serves as the error image, so a failed load shows it.
                RtImageLoader.loadImageChecked(
                    ImageBuilder.create(context).apply {
                        url = item.imageUrl
                        cacheStrategies.add(DiskCacheStrategyAll())
                        transformations.add(CircleCrop())
                        errorResId = placeholder
                    }
                )
                    .into(this)
            }
            val ctx = root.context
            val receivedAt = item.receivedAt
            // Both ends are calendar dates in the system time zone, so the age counts date
            // changes, not elapsed hours.
            val period = Period.between(
                Instant.ofEpochMilli(receivedAt).atZone(ZoneId.systemDefault()).toLocalDate(),
                LocalDate.now()
            )
            // The days field of the period stays below a month, so this ranges from 0 to 4.
            val receivedWeeksAgo: Int = period.days / 7
            val receivedLessThanAMonthAgo = receivedWeeksAgo in 1..4
            val receivedLessThanAWeekAgo = period.days in 1..6
            val receivedLessThanAYearAgo = period.months in 1..11
            // The first match wins, largest unit first. For example, 1 year 2 months gives YEAR 1,
            // 3 months 5 days gives MONTH 3, 10 days gives WEEK 1 and 4 days gives DAY 4. A date
            // after today has negative fields and lands on UNDEFINED, an empty label.
            val (dateUnit, value) = when {
                period.years > 0 -> DateUnit.YEAR to period.years
                receivedLessThanAYearAgo -> DateUnit.MONTH to period.months
                receivedLessThanAMonthAgo -> DateUnit.WEEK to receivedWeeksAgo
                receivedLessThanAWeekAgo -> DateUnit.DAY to period.days
                // Reached when the period is zero, meaning the item was received earlier today,
                // and the clock time is shown.
                DateUtils.isToday(receivedAt) -> DateUnit.NOW to 0
                else -> DateUnit.UNDEFINED to -1
            }
            timeText.text = when (dateUnit) {
                DateUnit.NOW -> DateUtils.formatDateTime(ctx, receivedAt, DateUtils.FORMAT_SHOW_TIME)
                DateUnit.DAY -> ctx.getString(R.string.day_abbrev, value)
                DateUnit.WEEK -> ctx.getString(R.string.week_abbrev, value)
                DateUnit.MONTH -> ctx.getString(R.string.month_abbrev, value)
                DateUnit.YEAR -> ctx.getString(R.string.year_abbrev, value)
                DateUnit.UNDEFINED -> ""
            }
        }
    }
}
