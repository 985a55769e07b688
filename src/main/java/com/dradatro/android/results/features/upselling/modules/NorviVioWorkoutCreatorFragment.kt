/*
 * Shows the workout-creator promotion page with its own layout on top of NorviVioHeaderFragment,
 * which has no bullet text hook. It provides a header string and a null subtext, and hides the
 * headerSub view once the base has built the view. A ButterKnife click handler on the
 * call-to-action logs a tracking event and then starts MainActivity through its start intent.
 */
package com.dradatro.android.results.features.upselling.modules

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import butterknife.OnClick

import com.dradatro.android.common.util.tracking.CommonTrackingHelper
import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioHeaderFragment
import com.dradatro.android.results.mainscreen.MainActivity

class NorviVioWorkoutCreatorFragment : NorviVioHeaderFragment() {
    private val isGenderDependent = true
    private val moduleKey = "workout_creator"

  override fun getLayoutResId(): Int {
            return R.layout.fragment_premium_promotion_workout_creator
        }

   override fun isGenderDependent(): Boolean {
        return isGenderDependent
    }

   override fun getModuleKey(): String? {
        return moduleKey
    }

   override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if headerSub is null, so the layout must provide that view; it is hidden
        // here because getHeaderSubText returns null.
        headerSub!!.setVisibility(8)
    }



    override fun getHeaderText(): String? {
        return getString(R.string.premium_promotion_workout_creator_header_text)
    }

    override fun getHeaderSubText(): Nothing? {
        return null
    }

   @OnClick(R.id.fragment_premium_promotion_simple_cta)
   fun onCreateWorkout() {
        // The event is tracked before navigation, so it is logged even when no context is
        // available to start the activity.
        CommonTrackingHelper.getInstance().trackEvent(
            getContext(),
            "debug",
            "premium_promotion_workout_creator_create_cta",
            null,
            null
        )
        // The intent is built before the null check, so getStartIntent receives getContext() even
        // when it is null.
        val intent: Intent = MainActivity.getStartIntent(getContext(), 107)
        val context: Context? = getContext()
        // The activity is started only while the fragment still has a context; otherwise the click
        // does nothing beyond tracking.
        if (context != null) {
            context.startActivity(intent)
        }
    }

   override fun onDestroyView() {
        super.onDestroyView()
    }

   override fun getImageResId(isMale: Boolean): Int {
        return if (isMale) R.drawable.ic_premium_promotion_full_male_workout_creator else R.drawable.ic_premium_promotion_full_female_workout_creator
    }

   companion object {
        const val MODULE_KEY = "workout_creator"
    }
}
