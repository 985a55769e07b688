/*
 * A card inflated from view_info_card whose header, body and call-to-action text come from
 * InfoCardView XML attributes. The CTA button is hidden when its text is empty. Otherwise its
 * clicks, like those of the close icon, go to whichever OnInfoCardClickListener is set when the
 * click happens, so a listener set after construction still receives them.
 */
package com.dradatro.android.results.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton

class InfoCardView : FrameLayout {
    internal var clickListener: OnInfoCardClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_info_card, this)
        val infoBody = findViewById<TextView>(R.id.info_card_body)
        val infoCloseCta = findViewById<ImageView>(R.id.info_card_close_cta)
        val infoCta = findViewById<RtButton>(R.id.info_card_cta)
        val infoHeader = findViewById<TextView>(R.id.info_card_header)
        val infoCardView = findViewById<CardView>(R.id.info_card_root)
        // If any child is missing, construction fails, and the message names the first missing id
        // in the order checked below.
        if (infoBody == null || infoCloseCta == null || infoCta == null || infoHeader == null || infoCardView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + when {
                    infoBody == null -> R.id.info_card_body
                    infoCloseCta == null -> R.id.info_card_close_cta
                    infoCta == null -> R.id.info_card_cta
                    infoHeader == null -> R.id.info_card_header
                    else -> R.id.info_card_root
                }.let { resources.getResourceName(it) }
            )
        }
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.InfoCardView, 0, 0)
        try {
            // Attributes are read by index within the InfoCardView styleable: 2 for the header, 1
            // for the body and 0 for the CTA, and absent values become empty text.
            infoHeader.text = typedArray.getString(2) ?: ""
            infoBody.text = typedArray.getString(1) ?: ""
            infoCta.text = typedArray.getString(0) ?: ""
            if (infoCta.text.isNullOrEmpty()) {
                infoCta.visibility = View.GONE
            } else {
                infoCta.setOnClickListener { clickListener?.onCtaClick() }
            }
            infoCloseCta.setOnClickListener { clickListener?.onCloseClick() }
        } catch (e: Exception) {
            // errors while reading the attributes are ignored
        } finally {
            // Recycling in finally returns the TypedArray even when reading throws.
            typedArray.recycle()
        }
    }

    fun setOnInfoCardClickListener(listener: OnInfoCardClickListener) {
        clickListener = listener
    }
}
