/*
 * Builds a horizontal strip of up to three tags for an activity: feeling, surface and weather.
 * setTags maps each field of TagData to a heading, a localized value and an icon, and wraps them
 * in a Groupie item. It adds that item to the adapter behind the RecyclerView created in init.
 * Each item binds into an ActivityDetailsTagView. After adding, a posted callback tells the owner
 * through onTagsChanged whether any tag exists, and the module uses this to show or hide itself.
 */
package com.dradatro.android.activitydetails.modules.tags.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.TrackMetricsFeature
import com.dradatro.android.activitydetails.core.WeatherFeature
import com.dradatro.android.activitydetails.databinding.ItemUadTagBinding
import com.dradatro.android.formatter.TemperatureFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UnitSystemTemperature
import com.dradatro.android.user2.UserServiceLocator
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem

class ActivityDetailsTagsModuleView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // Every field is nullable, and a null or unmatched field produces no tag for that category.
    class TagData(
        val feeling: ActivityDetailsData.Feeling?,
        val surface: TrackMetricsFeature.Surface?,
        val conditions: WeatherFeature.Conditions?,
        val temperature: Float?
    )

    // The single adapter feeds the RecyclerView, and setTags adds its items here.
    private val adapter = GroupieAdapter()
    // Called with true when the adapter holds at least one item.
    var onTagsChanged: ((hasTags: Boolean) -> Unit)? = null

    init {
        // The layout root must be a RecyclerView for this cast. Passing this view as the parent
        // without attaching gives it matching layout params before addView.
        val recyclerView = LayoutInflater.from(context)
            .inflate(R.layout.view_uad_module_tags, this, false) as RecyclerView
        addView(recyclerView)

        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Adds horizontal spacing between the tags, taken from a dimension resource.
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    horizontal = recyclerView.resources.getDimensionPixelSize(R.dimen.adidas_spacing_150),
                )
            )
        )
    }

    // Adds at most one item each for feeling, surface and weather, in that order, and then reports
    // whether the adapter has any items.
    fun setTags(tagData: TagData) {
        adapter.apply {
            // Inside each with block, this is the category heading, which becomes the tag's label.
            with(context.getString(R.string.activity_details_feeling)) {
                // Each known feeling maps to its own string and icon. A null feeling gives null,
                // so nothing is added.
                when (tagData.feeling) {
                    ActivityDetailsData.Feeling.Awesome ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_feeling_awesome),
                            ContextCompat.getDrawable(context, R.drawable.excited_32)
                        )
                    ActivityDetailsData.Feeling.Good ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_feeling_good),
                            ContextCompat.getDrawable(context, R.drawable.happy_32)
                        )
                    ActivityDetailsData.Feeling.SoSo ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_feeling_soso),
                            ContextCompat.getDrawable(context, R.drawable.neutral_32)
                        )
                    ActivityDetailsData.Feeling.Sluggish ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_feeling_sluggish),
                            ContextCompat.getDrawable(context, R.drawable.sad_32)
                        )
                    ActivityDetailsData.Feeling.Injured ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_feeling_injured),
                            ContextCompat.getDrawable(context, R.drawable.devastated_32)
                        )
                    else -> null
                }
            }?.let { add(it) }

            with(context.getString(R.string.activity_details_surface)) {
                // Road shows the city string and icon, and Mixed uses the asphalt icon. Any other
                // value, including null, adds no surface tag.
                when (tagData.surface) {
                    TrackMetricsFeature.Surface.Road ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_surface_city),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.city_32
                            )
                        )
                    TrackMetricsFeature.Surface.Trail ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_surface_trail),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.countryside_32
                            )
                        )
                    TrackMetricsFeature.Surface.Offroad ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_surface_offroad),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.offroad_32
                            )
                        )
                    TrackMetricsFeature.Surface.Mixed ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_surface_mixed),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.asphalt_32
                            )
                        )
                    TrackMetricsFeature.Surface.Beach ->
                        ActivityDetailsTagGroupieItem(
                            this,
                            context.getString(R.string.activity_details_surface_beach),
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.beach_32
                            )
                        )
                    else -> null
                }
            }?.let { add(it) }

            with(context.getString(R.string.activity_details_weather)) {
                // Unknown or null conditions give a null string and a null icon, which leaves the
                // temperature-only branch below.
                val (conditionsString, iconRes) = when (tagData.conditions) {
                    WeatherFeature.Conditions.Sunny -> context.getString(R.string.activity_details_weather_sunny) to R.drawable.sun_32
                    WeatherFeature.Conditions.Cloudy -> context.getString(R.string.activity_details_weather_cloudy) to R.drawable.cloudy_32
                    WeatherFeature.Conditions.Rainy -> context.getString(R.string.activity_details_weather_rainy) to R.drawable.rain_32
                    WeatherFeature.Conditions.Snowy -> context.getString(R.string.activity_details_weather_snowy) to R.drawable.snow_32
                    WeatherFeature.Conditions.Night -> context.getString(R.string.activity_details_weather_night) to R.drawable.moon_32
                    else -> null to null
                }
                // The drawable is only loaded when there is a resource id.
                val icon = iconRes?.let { ContextCompat.getDrawable(context, it) }

                // Stays null when no temperature is given. Otherwise it builds the number plus the
                // unit, for example 20f in Celsius gives "20 °C"-style text from the string
                // resources.
                val temperature = tagData.temperature?.let { temperature ->
                    val tempGCelsius = TemperatureFormatter.run {
                        // Values below absolute zero are not shown
                        if (temperature < -273.15f) {
                            ""
                        } else {
                            val formatter = wholeNumberFormat.get()!!
                            if (UserServiceLocator.getUserRepo3().unitSystemTemperature() == UnitSystemTemperature.CELSIUS) {
                                // The input is treated as Celsius. It is printed as is for Celsius
                                // users and converted otherwise.
                                formatter.format(temperature.toDouble())
                            } else {
                                // Fahrenheit conversion: 20°C gives 20 × 1.8 + 32 = 68.
                                formatter.format((temperature * 1.8f + 32).toDouble())
                            }
                        }
                    }

                    // The unit setting is read again here to pick the matching short unit string.
                    val unitSuffix =
                        if (UserServiceLocator.getUserRepo3().unitSystemTemperature() == UnitSystemTemperature.CELSIUS) {
                            context.getString(com.dradatro.android.results.lite.R.string.celsius_short)
                        } else {
                            context.getString(com.dradatro.android.results.lite.R.string.fahrenheit_short)
                        }

                    "$tempGCelsius $unitSuffix"
                }

                when {
                    // When conditions are known, the value joins them with the temperature, for
                    // example "Sunny 20 °C", and uses the condition's icon.
                    !conditionsString.isNullOrEmpty() -> ActivityDetailsTagGroupieItem(
                        this,
                        if (temperature != null) "$conditionsString $temperature" else conditionsString,
                        icon
                    )
                    // With no conditions but a temperature, the temperature alone is shown with a
                    // generic weather icon.
                    !temperature.isNullOrEmpty() -> ActivityDetailsTagGroupieItem(
                        this,
                        temperature,
                        ContextCompat.getDrawable(context, R.drawable.ic_weather_1)
                    )
                    else -> null
                }
            }?.let { add(it) }
        }

        // Posting runs the report later on the UI thread instead of inside setTags, so the owner
        // changes its state after this call has finished.
        post {
            onTagsChanged?.invoke(adapter.itemCount > 0)
        }
    }

    // One tag row for the adapter, with its layout given by getLayout. iconTint defaults to null,
    // and this file never passes one.
    private class ActivityDetailsTagGroupieItem(
        private val label: String?,
        private val valueText: String,
        private val icon: Drawable?,
        @ColorInt private val iconTint: Int? = null
    ) : BindableItem<ItemUadTagBinding>() {
        override fun getLayout() = R.layout.item_uad_tag

        /**
         * Copies the three values into the tag view, whose setters hide empty parts. A tint is
         * applied only when one was given.
         */
        override fun bind(viewBinding: ItemUadTagBinding, position: Int) {
            with(viewBinding.secondTagView) {
                this.valueText = this@ActivityDetailsTagGroupieItem.valueText
                this.label = this@ActivityDetailsTagGroupieItem.label
                this.icon = this@ActivityDetailsTagGroupieItem.icon
                this@ActivityDetailsTagGroupieItem.iconTint?.let { setIconTint(it) }
            }
        }

        /**
         * The item's root view must be an ActivityDetailsTagView, or the cast throws. It serves as
         * both the binding root and secondTagView.
         */
        override fun initializeViewBinding(view: View) =
            ItemUadTagBinding((view as ActivityDetailsTagView), view)
    }
}
