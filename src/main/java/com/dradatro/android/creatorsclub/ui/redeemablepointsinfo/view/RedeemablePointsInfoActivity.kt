/*
 * Shows the points-usage guide in Compose and turns its clicks into tracking calls plus
 * navigation. onCreate observes the view model's pointsInfo LiveData and, once a value exists,
 * passes it to RedeemablePointsInfoScreen with four callbacks. Each callback first reports the
 * click through trackingInteractor, then finishes, opens PointsInfoDetailActivity, or calls
 * MembershipUtil.openPartnerApp with a UI source chosen from the clicked index. onStart and onStop
 * report to ApplicationStateMonitor, and onStart also records a screen view.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.ViewModelLazy
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.creatorsclub.ui.pointsinfo.detail.PointsInfoDetailActivity
import com.dradatro.android.creatorsclub.util.MembershipUtil
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.themes.compose.DradatroTheme

class RedeemablePointsInfoActivity : AppCompatActivity() {

    /**
     * Created on first access and kept in this activity's viewModelStore, so the same instance
     * survives configuration changes.
     */
    private val viewModel: RedeemablePointsInfoViewModel by ViewModelLazy(
        RedeemablePointsInfoViewModel::class,
        { viewModelStore },
        {
            GenericViewModelFactory(RedeemablePointsInfoViewModel::class.java) {
                RedeemablePointsInfoViewModel()
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DradatroTheme {
                // Seeding with the current LiveData value lets the first composition draw the
                // screen at once when pointsInfo is already set, instead of starting from null.
                val pointsInput by viewModel.pointsInfo.observeAsState(
                    viewModel.pointsInfo.value
                )

                // While pointsInfo is null nothing is drawn inside the theme, so the screen
                // appears only once the view model has published a value.
                pointsInput?.let { pointsInfo ->
                    RedeemablePointsInfoScreen(
                        pointsInfo = pointsInfo,
                        onNavIconClicked = {
                            finish()
                        },
                        onAdidasPromoCtaClicked = {
                            viewModel.trackingInteractor.onIntroductionCtaClicked()
                            val uiSource =
                                MembershipUtil.OpenAdidasAppUiSource.HOW_TO_USE_POINTS_CTA
                            MembershipUtil.openPartnerApp(
                                context = this,
                                source = uiSource
                            )
                        },
                        onRewardsItemClicked = { index ->
                            viewModel.trackingInteractor.trackRewardItemClick(index)
                            val uiSource = when (index) {
                                // The tracking call above gets the raw index, while here index 1,
                                // for example, maps to the experiences source. Any index outside 0
                                // to 2, negatives included, falls back to UNKNOWN and still opens
                                // the partner app.
                                0 -> MembershipUtil.OpenAdidasAppUiSource.HOW_TO_USE_POINTS_REWARD_PRODUCTS
                                1 -> MembershipUtil.OpenAdidasAppUiSource.HOW_TO_USE_POINTS_REWARD_EXPERIENCES
                                2 -> MembershipUtil.OpenAdidasAppUiSource.HOW_TO_USE_POINTS_REWARD_VOUCHER
                                else -> MembershipUtil.OpenAdidasAppUiSource.UNKNOWN
                            }
                            MembershipUtil.openPartnerApp(
                                context = this,
                                source = uiSource
                            )
                        },
                        onStepByStepItemClicked = { index ->
                            viewModel.trackingInteractor.trackHowToUsePointsStep(index)
                            // The first step opens the in-app points detail, the others the adidas app
                            if (index == 0) {
                                val intent = Intent(
                                    this,
                                    PointsInfoDetailActivity::class.java
                                )
                                startActivity(intent)
                            } else {
                                // Every step index other than 0 shares this one source, so the
                                // source passed does not say which step was clicked.
                                val uiSource =
                                    MembershipUtil.OpenAdidasAppUiSource.HOW_TO_USE_POINTS_STEP_BY_STEP
                                MembershipUtil.openPartnerApp(
                                    context = this,
                                    source = uiSource
                                )
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        // onStart runs each time the activity becomes visible again, for example after returning
        // from PointsInfoDetailActivity or the partner app, so a view event is recorded on every
        // return, not once per creation.
        viewModel.trackingInteractor.onHowToUsePointsViewed()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
