/*
 * Binds one sport activity into a list item: the metric icon and value, a click callback, and a
 * preview area that shows either a drawn route trace or a large icon. Subclasses call bind first
 * and then pick the preview through showMap or showIcon, both of which hide the loading indicator.
 * showMap falls back to showIcon when there is no trace or drawing it throws.
 */
package com.dradatro.android.sport.activities.features.overview.viewholders

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.sport.activities.config.ConfigProvider
import com.dradatro.android.sport.activities.databinding.ListItemSportActivityBinding
import com.dradatro.android.sport.activities.features.overview.model.MetricType
import com.dradatro.android.sport.activities.features.overview.model.UiModel
import com.dradatro.android.themes.ThemeUtil

internal open class BaseSportActivityViewHolder constructor(
    parent: ViewGroup,
    internal open val onItemClickListener: (String) -> Unit,
    protected val spanCount: Int
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_sport_activity, parent, false)
) {

    /**
     * Read once per holder at construction and used only by showMap to draw the trace bitmap.
     */
    protected val configuration = ConfigProvider.getSportActivitiesConfiguration(parent.context)
    protected val binding = ListItemSportActivityBinding.bind(itemView)

    companion object {
        const val DEFAULT_VALUE = 0
    }

    open fun bind(sportActivity: UiModel.SportActivity) {
        binding.sportActivityMetricIcon.setImageResource(sportActivity.iconResIdSmall)

        // The when has no else branch, so it must cover every MetricType; adding a value means
        // adding a branch here.
        binding.sportActivityMetricValue.setText(
            when (sportActivity.metricType) {
                MetricType.DISTANCE -> sportActivity.getDistance()
                MetricType.DURATION -> sportActivity.duration
                MetricType.CALORIES -> sportActivity.calories
            }
        )

        with(binding.root) {
            // The callback gets the activity id first, then newSession is cleared on the model
            // object itself, so later binds of that same model see it as false.
            setOnClickListener {
                onItemClickListener.invoke(sportActivity.sportActivityId)
                sportActivity.newSession = false
            }
        }
    }

    /**
     * Only the map, icon and loading views are switched; the photo view's visibility is left as it
     * is.
     */
    protected fun showIcon(@DrawableRes iconResId: Int) {
        with(binding.sportActivityMap) {
            visibility = View.GONE
        }
        with(binding.sportActivityIcon) {
            visibility = View.VISIBLE
            setImageResource(iconResId)
        }
        with(binding.sportActivityImageLoading) {
            visibility = View.GONE
        }
    }

    protected fun showMap(sportActivity: UiModel.SportActivity) {
        with(binding.sportActivityIcon) {
            visibility = View.GONE
        }
        with(binding.sportActivityMap) {
            visibility = View.VISIBLE
            // Taken before drawing so both fallback paths show the same large icon.
            @DrawableRes val iconResId = sportActivity.iconResIdBig
            val encodedTrace = sportActivity.encodedTrace
            if (encodedTrace != null) {
                try {
                    // Square map as wide as one grid column
                    val mapWidth = Resources.getSystem().displayMetrics.widthPixels / spanCount
                    ThemeUtil.getColor(android.R.attr.textColorPrimary, binding.sportActivityImage.context)
                    // For a 1080-pixel-wide screen and spanCount 3, the trace is drawn as a 360 by
                    // 360 bitmap.
                    setImageBitmap(
                        configuration.generateTraceBitmap(
                            mapWidth,
                            mapWidth,
                            encodedTrace
                        )
                    )
                } catch (exception: Exception) {
                    // Any exception from sizing or drawing ends in the icon, including integer
                    // division by zero when spanCount is 0.
                    showIcon(iconResId)
                }
            } else {
                showIcon(iconResId)
            }
        }
        with(binding.sportActivityImageLoading) {
            visibility = View.GONE
        }
    }
}
