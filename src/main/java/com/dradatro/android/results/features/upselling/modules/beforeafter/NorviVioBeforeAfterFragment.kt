/*
 * Shows a before-and-after promotion module: the fragment picks a gender-specific header string
 * and asks its embedded NorviVioBeforeAfterView to fill a pager from the shared items list in the
 * companion object. The order of that list also depends on gender, read once from ResultsUtils
 * when the companion is first used.
 */
package com.dradatro.android.results.features.upselling.modules.beforeafter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.dradatro.android.common.R
import com.dradatro.android.results.features.upselling.base.NorviVioFragment
import com.dradatro.android.results.features.upselling.modules.beforeafter.PeoplesStatsAdapter.PeoplesStats
import com.dradatro.android.results.util.ResultsUtils

class NorviVioBeforeAfterFragment : NorviVioFragment() {

    @BindView(R.id.fragment_premium_promotion_before_after_content) @JvmField var beforeAfterPagerContent: NorviVioBeforeAfterView? = null
    @BindView(R.id.fragment_premium_promotion_simple_header) lateinit var headerText: TextView

    override fun isGenderDependent(): Boolean = true

    override fun getLayoutResId(): Int = R.layout.fragment_premium_promotion_before_after
    override fun getModuleKey(): String = "before_after"

    /**
     * Ignores isMale, so both genders get the same header drawable.
     */
    override fun getImageResId(isMale: Boolean): Int {
        return R.drawable.premium_promotion_header
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view already calls setup from its constructors, so calling it again here installs a
        // fresh adapter over the same list; the ?. call skips this when binding left the field
        // null.
        beforeAfterPagerContent?.setup()

        // isMale comes from the base fragment, separately from the ResultsUtils check that orders
        // items.
        if (isMale) {
            headerText.text = getString(R.string.premium_promotion_before_after_text_male)
        } else {
            headerText.text = getString(R.string.premium_promotion_before_after_text_female)
        }
    }

    companion object {

        const val MODULE_KEY = "before_after"

        private val frkStats = PeoplesStats(R.drawable.face_frank, R.string.initial, R.string.reactivate_his_gains)
        /**
         * regStats and bawStats are built with no arguments, unlike the others, which pass a
         * drawable and two strings.
         */
        private val regStats = PeoplesStats()
        private val frtStats = PeoplesStats(R.drawable.face_fritzi, R.string.start_strong, R.string.ready_to_burn_calories)
        private val thaStats = PeoplesStats(R.drawable.face_thabiso, R.string.strongly_motivated, R.string.never_believed_i_can_reach_this_goal)
        private val jusStats = PeoplesStats(R.drawable.face_justus, R.string.driven, R.string.more_weight_more_fun)
        private val ansStats = PeoplesStats(R.drawable.face_anne, R.string.fired_up, R.string.all_that_i_needed)
        private val bawStats = PeoplesStats()
        private val pasStats = PeoplesStats(R.drawable.face_paul, R.string.highly_trained, R.string.my_little_secret_in_my_workouts)
        private val rapStats = PeoplesStats(R.drawable.face_rainer, R.string.hard_worker, R.string.i_achieved_my_best_6_pack_ever)
        private val tobStats = PeoplesStats(R.drawable.face_tobi, R.string.training_freak, R.string.i_enjoy_going_running)

        //the order of the entries depends on the user's gender
        val items = if (ResultsUtils.isMale())
            /**
             * Both orders hold the same nine entries, and the second is the first rotated to start
             * at bawStats: bawStats sits at index 6 in the male list and index 0 in the other. As
             * a companion val the list is computed once, so a later gender change does not reorder
             * it.
             */
            listOf(tobStats, rapStats, frkStats, regStats, thaStats, frtStats, bawStats, pasStats, ansStats)
        else
            listOf(bawStats, pasStats, ansStats, tobStats, rapStats, frkStats, regStats, thaStats, frtStats)
    }
}
