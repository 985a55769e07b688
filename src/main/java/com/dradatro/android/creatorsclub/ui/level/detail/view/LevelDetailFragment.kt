/*
 * Shows one Level, read from the fragment arguments under "arg_extras", as a header with image,
 * name and locked state, plus a Compose rewards list fed by LevelDetailViewModel. The level is
 * stored in onCreate and then read by onViewCreated, onStart and the rewards observer, so all of
 * them depend on onCreate having found arguments. The view model is created lazily from the same
 * argument's id. The callback handed to the rewards list records analytics and opens the external
 * app through MembershipUtil.
 */
package com.dradatro.android.creatorsclub.ui.level.detail.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dradatro.android.creatorsclub.RtMembership
import com.dradatro.android.creatorsclub.databinding.FragmentLevelDetailBinding
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.data.toLevelRes
import com.dradatro.android.creatorsclub.ui.level.detail.LevelRewardsListContent
import com.dradatro.android.creatorsclub.ui.level.detail.viewmodel.LevelDetailViewModel
import com.dradatro.android.creatorsclub.ui.level.detail.viewmodel.Rewards
import com.dradatro.android.creatorsclub.util.MembershipUtil
import com.dradatro.android.creatorsclub.util.MembershipUtil.OpenAdidasAppUiSource
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R

class LevelDetailFragment : Fragment(R.layout.fragment_level_detail) {


    companion object {

    }

    /**
     * Set only in onCreate; reading it before then, or when arguments were null, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var level: Level

    private val binding by viewBinding(FragmentLevelDetailBinding::bind)

    private val viewModel: LevelDetailViewModel by viewModels {
        GenericViewModelFactory(
            LevelDetailViewModel::class.java,
        ) {
            // Runs on first access to viewModel, which happens in onViewCreated; missing arguments
            // fail with this message.
            val args = requireNotNull(arguments) { "missing level argument" }
            val levelArgument = requireNotNull(args.getParcelable<Level>("arg_extras"))

            LevelDetailViewModel(
                requireContext(),
                levelArgument.id
            )
        }
    }

    /**
     * Attached with viewLifecycleOwner, so emissions stop reaching it once the view is destroyed.
     */
    private val rewardsObserver = Observer<List<Rewards>> {
        val rewardsList: List<Rewards> = mutableListOf<Rewards>().apply {
            it.forEach {
                // Each branch yields a one-item list, so the result keeps the input's items and
                // order.
                val currentList = when (it) {
                    is Rewards.RewardWithAction -> listOf(it)
                    is Rewards.RewardsNoAction -> listOf(it)
                }
                addAll(currentList)
            }
        }

        // Each emission replaces the whole composed list.
        binding.rewardList.setContent {
            LevelRewardsListContent(
                rewardsList,
                level
            ) {
                // The lambda receives a Level, and its slug, not the screen's level, is sent as
                // the tracked ui_source.
                RtMembership.config.apply {
                    val levelRes = it.toLevelRes()
                    setCreatorsClubProperty("adidas app")

                    trackEvent(
                        "view.creators_club", mapOf(
                            "ui_source" to levelRes.slug,
                            "ui_target" to "adidas_app"
                        )
                    )
                }

                MembershipUtil.openAdidasApp(
                    requireContext(),
                    when(it.id) {
                        0 -> OpenAdidasAppUiSource.LEVEL_1
                        1 -> OpenAdidasAppUiSource.LEVEL_2
                        2 -> OpenAdidasAppUiSource.LEVEL_3
                        3 -> OpenAdidasAppUiSource.LEVEL_4
                        else -> OpenAdidasAppUiSource.UNKNOWN
                    }
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        val appCompatActivity = (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Up navigation finishes the whole activity instead of popping a back stack.
        binding.toolbar.setNavigationOnClickListener { appCompatActivity.finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Arguments without a level fail here with IllegalArgumentException.
            level = requireNotNull(it.getParcelable<Level>("arg_extras"))
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen tracks another view and sets the
        // property again.
        RtMembership.config.run {
            binding.toolbar.title = level.name.uppercase()

            val levelRes = level.toLevelRes()
            trackCreatorsClubView(mapOf("ui_source" to levelRes.slug))
            setCreatorsClubProperty(levelRes.analyticsName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.rewardsLiveData.observe(viewLifecycleOwner, rewardsObserver)

        binding.headerImage.apply {
            // The image comes from the resource mapping for this level.
            setImageResource(level.toLevelRes().imageRes)
        }

        binding.levelName.text = level.name

        // The locked status text and icon are both shown only while the level is locked
        binding.headerLockedStatusText.isVisible = level.unlocked.not()
        binding.headerLockedStatusIcon.isVisible = level.unlocked.not()

        binding.toolbar.title = level.name.uppercase()
    }
}
