package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo

/**
 * Tracking hooks for the redeemable points info screens. The default implementation treats item
 * arguments as zero-based positions.
 */
interface RedeemablePointsInfoTrackingInteractor {

    /**
     * When user clicks the CTA button to move to Adidas App
     */
    fun onIntroductionCtaClicked()

    /**
     * When user clicks the CTA button to move to Adidas App
     */
    fun trackHowToUsePointsStep(item: Int)

    /**
     * When user clicks the CTA button to move to Adidas App
     */
    fun trackRewardItemClick(item: Int)

    /**
     * After newly viewed HowToUsePointsScreen
     */
    fun onHowToUsePointsViewed()
}
