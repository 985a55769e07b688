/*
 * Dispatches developer settings button clicks by an integer action code. Most codes open another
 * screen, three start suspend debug routines in the fragment's lifecycle scope, one generates the
 * next training week, and the default branch exports logs. The target is held as Any and cast
 * inside each branch. Codes 0 to 9 need a DeveloperSettingsFragment and any other code needs a
 * LogFileManager, so a mismatched pair fails with ClassCastException only when clicked.
 */
package com.dradatro.android.results.features.devsettings

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import com.dradatro.android.remoteconfig.firebase.RemoteConfigDebugActivity
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.purchase.PaywallTracking
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import app.obretro.TrainingWeekCreateCallable
import app.obretro.TrainingWeekUpdateAction
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.single.SingleFromCallable
import kotlinx.coroutines.launch
import java.time.LocalDate

/**
 * Typing the target as Any lets one class serve both receiver types, with the action code choosing
 * the cast.
 */
class DeveloperSettingsClickListener(
    private val fragment: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                with(fragment as DeveloperSettingsFragment) {
                    val context = requireContext()
                    LoginConfig.fromContext(requireContext())
                    // Starts the marketing consent screen from the fragment's context.
                    val intent = Intent(context, MarketingConsentActivityV2::class.java)
                    requireContext().startActivity(intent)
                }
            }

            1 -> {
                with(fragment as DeveloperSettingsFragment) {
                    // setPackage limits the implicit action intent to activities in this app's own
                    // package.
                    startActivity(
                        Intent("com.dradatro.android.OPEN_FEATURE_FLAGS")
                            .setPackage(requireContext().packageName),
                    )
                }
            }

            2 -> {
                with(fragment as DeveloperSettingsFragment) {
                    // The intent is built from the fragment's context and started through the
                    // hosting activity.
                    RtLatte
                        .createIntent(
                            requireContext(),
                            "YOUR_LATTE_APP_ID",
                            "dev_settings",
                        ).also(requireActivity()::startActivity)
                }
            }

            3 -> {
                val fragment = fragment as DeveloperSettingsFragment
                // Like codes 4 and 9, this runs in lifecycleScope, so the routine is cancelled
                // once the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.runDebugAction16()
                }
            }

            4 -> {
                val fragment = fragment as DeveloperSettingsFragment
                fragment.lifecycleScope.launch {
                    fragment.runDebugAction17()
                }
            }

            5 -> {
                with(fragment as DeveloperSettingsFragment) {
                    // Opens the purchase screen with the training plans source, which is passed on
                    // for paywall tracking.
                    PremiumPurchaseActivity
                        .createIntent(
                            requireActivity(),
                            PaywallTracking.UiSource.TRAINING_PLANS,
                        ).also(::startActivity)
                }
            }

            6 -> { // generate training week
                val fragment = fragment as DeveloperSettingsFragment
                with(fragment) {
                    // Both reads block the click until each stream's first value arrives.
                    val latestWeek =
                        TrainingPlanModel
                            .trainingPlanModel
                            .latestTrainingWeekForCurrentStatus
                            .blockingFirst()
                            .toNullable()
                    val trainingPlanStatus =
                        TrainingPlanModel
                            .trainingPlanModel
                            .observeTrainingPlanStatus()
                            .blockingFirst()
                            .toNullable()
                    // This is the number of weeks in the active plan, used as the upper bound
                    // below.
                    val trainingPlanWeekCount =
                        TrainingPlanContentProviderManager
                            .getInstance(getActivity())
                            .getTrainingPlanWeekCount(TrainingPlanModel.getActiveTrainingPlanId())

                    // A new week is made only if a current week and status exist and the current
                    // week is not yet the plan's last. For example, week 3 of 4 goes ahead, while
                    // week 4 of 4 does nothing.
                    if (latestWeek != null && trainingPlanStatus != null &&
                        latestWeek.week < trainingPlanWeekCount
                    ) {
                        // Neither source has a scheduler, so each runs synchronously when
                        // subscribed, and the latest week is updated before the next one is
                        // created.
                        CompletableFromAction(
                            TrainingWeekUpdateAction(
                                latestWeek,
                                TrainingPlanModel.trainingPlanModel,
                            ),
                        ).subscribe()

                        // The new week's planned days fall two and four days after today, so a
                        // Monday click gives Wednesday and Friday.
                        val days =
                            listOf(
                                LocalDate
                                    .now()
                                    .plusDays(2),
                                LocalDate
                                    .now()
                                    .plusDays(4),
                            )
                        SingleFromCallable(
                            TrainingWeekCreateCallable(
                                TrainingPlanModel.trainingPlanModel,
                                trainingPlanStatus,
                                latestWeek,
                                days,
                                0,
                                null,
                            ),
                        ).subscribe()
                    }
                }
            }

            7 -> {
                with(fragment as DeveloperSettingsFragment) {
                    // Hosts TrainingPlanInfoFragment in the generic single-fragment activity under
                    // a fixed title, with no arguments.
                    SingleFragmentActivity
                        .createIntentWithTitle(
                            requireActivity(),
                            "Training Plan Info",
                            TrainingPlanInfoFragment::class.java,
                            null,
                        ).also(::startActivity)
                }
            }

            8 -> {
                with(fragment as DeveloperSettingsFragment) {
                    startActivity(Intent(context, RemoteConfigDebugActivity::class.java))
                }
            }

            9 -> {
                val fragment = fragment as DeveloperSettingsFragment
                fragment.lifecycleScope.launch {
                    fragment.runDebugAction9()
                }
            }

            else -> {
                // This branch is reached by every code outside 0 to 9.
                val logFileManager = fragment as LogFileManager

                logFileManager.exportLogs()
            }
        }
    }
}
