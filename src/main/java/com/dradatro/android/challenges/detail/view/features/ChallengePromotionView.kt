/*
 * A card view that inflates the challenge promotion layout into itself and sends only the inner
 * promotion view's primary button click to the campaignClick callback.
 */
package com.dradatro.android.challenges.detail.view.features

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.dradatro.android.challenges.R
import com.dradatro.android.ui.components.promotionview.RtPromotionCompactView

class ChallengePromotionView(context: Context, attributeSet: AttributeSet) :
    CardView(context, attributeSet, R.attr.rtCardViewStyle) {

    /**
     * The listener reads this property at click time, so a callback assigned after construction
     * still takes effect. The default does nothing.
     */
    var campaignClick : () -> Unit = {}

    init {
        View.inflate(context, R.layout.view_challenge_promotion_view, this)

        elevation = resources.getDimension(R.dimen.elevation_card)
        findViewById<RtPromotionCompactView>(R.id.campaignPromotionView).setOnButtonClickListener(object :
                RtPromotionCompactView.OnButtonClickListener {
            override fun onPrimaryButtonClick() {
                campaignClick()
            }

            override fun onSecondaryButtonClick() {
                // do nothing
            }
        })
    }
}
