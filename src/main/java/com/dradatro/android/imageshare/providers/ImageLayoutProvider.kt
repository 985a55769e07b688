/*
 * Binds the image-share layout. After inflation, onLayoutFinished looks up the views, tints the
 * logo, value texts and trace paint with one colour, and draws the route trace. Callers then fill
 * the value fields through setValue and may set tracePoints and call updateMapTrace again.
 * onLayoutFinished must run first, because the other methods read lateinit views and the bitmap
 * factory and would throw while those are unset.
 */
package com.dradatro.android.imageshare.providers

import android.content.Context
import android.graphics.Color
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.dradatro.android.imageshare.R
import com.dradatro.android.imageshare.TraceBitmapFactory
import com.dradatro.android.imageshare.startDrawable
import com.dradatro.android.imageshare.setStartDrawable
import com.dradatro.android.imageshare.setStartDrawableSize
import com.dradatro.android.imageshare.tintDrawable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class ImageLayoutProvider(private val context: Context) : LayoutProvider {
    lateinit var imageView: ImageView
    lateinit var gradientGroupView: View
    private lateinit var logo: ImageView
    lateinit var value1: TextView
    lateinit var value2: TextView
    lateinit var value3: TextView
    lateinit var sportType: TextView
    lateinit var mapTrace: ImageView
    /**
     * Replays its latest value to each new subscriber; setValue pushes 0 into it when a value is
     * shown with a unit.
     */
    val subject: BehaviorSubject<Int> = BehaviorSubject.create()

    /**
     * Nothing in this class reassigns it, so every tinted element here stays white.
     */
    private var color = Color.WHITE
    private lateinit var traceBitmapFactory: TraceBitmapFactory
    var tracePoints: List<LatLng>? = null

    override fun getLayoutResId() = R.layout.layout_image

    override fun observeLayoutChanges(): Observable<Int> {
        // hide() hands out a plain Observable, so callers can subscribe but cannot emit into the
        // subject.
        return subject.hide()
    }

    override fun onLayoutFinished(root: View) {
        val size = context.resources.getDimensionPixelSize(R.dimen.image_share_map_trace_size)
        // The trace bitmap is square and sized from the trace dimension; the factory exists only
        // from here on.
        traceBitmapFactory = TraceBitmapFactory(size, size)

        imageView = root.findViewById(R.id.image)
        logo = root.findViewById(R.id.logo)
        value1 = root.findViewById(R.id.value1)
        value2 = root.findViewById(R.id.value2)
        value3 = root.findViewById(R.id.value3)
        sportType = root.findViewById(R.id.sportType)
        mapTrace = root.findViewById(R.id.mapTrace)
        gradientGroupView = root.findViewById(R.id.gradientGroup)

        logo.setColorFilter(color)
        value1.setTextColor(color)
        value2.setTextColor(color)
        value3.setTextColor(color)
        sportType.setTextColor(color)
        traceBitmapFactory.paint.color = color
        updateMapTrace()
        applyValueSizes()
    }

    private fun applyValueSizes() {
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.image_share_value_icon_size)
        value1.setStartDrawableSize(iconSize)
        value2.setStartDrawableSize(iconSize)
        value3.setStartDrawableSize(iconSize)
        value1.startDrawable?.tintDrawable(color)
        value2.startDrawable?.tintDrawable(color)
        value3.startDrawable?.tintDrawable(color)
        // Asks value1's parent to re-measure so the resized icons take effect.
        value1.parent.requestLayout()
    }

    fun setValue(view: TextView, @DrawableRes iconId: Int, value: String, unit: String?) {
        view.setStartDrawable(ContextCompat.getDrawable(context, iconId))
        applyValueSizes()

        if (unit != null) {
            // the unit is shown smaller than the value
            val unitString = "$value $unit"
            val spannableString = SpannableString(unitString)
            // For example, value "12.5" and unit "km" give "12.5 km"; the span covers indices 4 to
            // 7, so " km" with its leading space is drawn at 60% size.
            spannableString.setSpan(RelativeSizeSpan(0.60f), value.length, unitString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spannableString
            subject.onNext(0)
        } else {
            view.text = value
        }
    }

    fun updateMapTrace() {
        // A null or empty list, or a null bitmap, leaves the previous trace image in place.
        tracePoints?.let { points ->
            if (!points.isEmpty()) {
                val bitmap = traceBitmapFactory.createTraceBitmap(points)
                bitmap?.let { mapTrace.setImageBitmap(it) }
            }
        }
    }
}
