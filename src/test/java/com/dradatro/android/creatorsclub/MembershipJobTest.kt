package com.dradatro.android.creatorsclub

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.creatorsclub.sync.MemberStatusSync
import com.dradatro.android.creatorsclub.ui.detail.view.DetailViewActivity
import com.dradatro.android.creatorsclub.ui.memberpass.card.view.GarveToCardView
import com.dradatro.android.creatorsclub.ui.memberpass.detail.GarveToDetailActivity
import com.dradatro.android.creatorsclub.ui.memberpass.explanation.GarveToExplanationActivity
import com.dradatro.android.creatorsclub.ui.membershiplite.view.MembershipLiteActivity
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.PremiumRedemptionActivity
import com.dradatro.android.creatorsclub.ui.profilecard.viewmodel.PointsAndLevelViewModel
import com.dradatro.android.creatorsclub.ui.video.FullscreenVideoActivity
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.detail.WelcomeToAdiClubDetailActivity
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.creatorsclub.ui.pointsinfo.detail.PointsInfoDetailActivity
import com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view.RedeemablePointsInfoActivity
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.dump
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.clickCompose
import com.dradatro.android.results.features.composeRoots
import com.dradatro.android.results.features.composeTexts
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.progressbar.RtProgressBar
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.JsonObject
import com.squareup.sqldelight.Query
import kotlinx.coroutines.runBlocking
import localbackend.MembershipStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 40, membership: with the club switched on (its feature flag overridden as the app's feature settings do), the
 * More tab's pull to refresh of a logged-in user makes the user a member of the club of the user's market (the
 * membership sync against the membership backend), and the tab's membership card shows the level and points it gives;
 * a tap on the card opens the membership overview with the points to the next level.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MembershipJobTest {

    @Suppress("UNCHECKED_CAST")
    private val membershipEnabled = (Features.isMembershipEnabled as DefaultFeatureFlag<Boolean>).overridden!!

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun moreTabRefreshMakesTheUserAMemberAndShowsTheStatus() {
        val detail = openOverview()
        // the overview's toolbar has no CTA button
        val toolbar = detail.findViewById<ViewGroup>(R.id.toolbar)
        assertEquals(emptyList<String>(), (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<RtButton>().map { it.text.toString() })
    }

    /** From the overview: how to use points, its first step shows how points are earned in the user's market. */
    @Test
    fun overviewLeadsToHowPointsAreEarned() {
        val detail = openOverview()
        detail.findViewById<View>(R.id.redeemablePointsInfo).performClick()
        val info = Robolectric.buildActivity(RedeemablePointsInfoActivity::class.java, nextStarted(app, RedeemablePointsInfoActivity::class.java)).setup().get()
        val firstStep = app.getString(R.string.how_to_use_points_step_1_title)
        settle { composeTexts(info).contains(firstStep) }
        assertTrue(composeTexts(info).any { it.equals("How to use points app cta", ignoreCase = true) }) // its button to the shopping app
        clickCompose(info, firstStep)
        val earn = Robolectric.buildActivity(PointsInfoDetailActivity::class.java, nextStarted(app, PointsInfoDetailActivity::class.java)).setup().get()
        val joinChallenge = app.getString(R.string.points_info_listitem_join_challenge)
        val list = earn.findViewById<RecyclerView>(R.id.pointsDescriptionList)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        // the user scrolls down to the other ways to earn points: joining a challenge, as the market's program has it
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle { texts(list).contains(joinChallenge) }
        // each of them shows its title first and its points after it
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { joinChallenge in texts(it) }
        val title = row.findViewById<View>(R.id.otherItemTitle)
        assertTrue(dump(row), title.right <= row.findViewById<View>(R.id.otherItemInfo).left)
    }

    /** The member has run (the club records the engagement); the overview's history tab lists it. */
    @Test
    fun historyTabListsTheMembersEngagements() {
        val detail = openOverview {
            val member = StartApplication.backend.membership.members["ADI/AT/${UserServiceLocator.getUserRepo3().guid()}"]!!
            member.engagements.add(MembershipStore.engagement(member, 36, "RUNNING", "Running", 2f))
        }
        click(detail.findViewById(R.id.tabLayout), app.getString(R.string.detail_history))
        settle { composeTexts(detail).contains(app.getString(R.string.engagement_type_running)) }
    }

    /**
     * A user in a market of the club's lite form: the club link opens the lite page, whose welcome card opens the welcome
     * detail; its pass card opens the pass, with the pass's explanation over it on the first opening.
     */
    @Test
    fun liteClubLinkLeadsToTheWelcomeDetail() {
        joinTheClub("CH")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://creators-club")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted(app, MainActivity::class.java)).setup()
        var opened: Intent? = null
        settle {
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MembershipLiteActivity::class.java.name }
            opened != null
        }
        val lite = Robolectric.buildActivity(MembershipLiteActivity::class.java, opened).setup().get()
        val welcome = app.getString(R.string.membership_welcome_entry_point_title, "Local Club") // the program's name
        settle { composeTexts(lite).contains(welcome) }
        clickCompose(lite, welcome)
        val detailIntent = nextStarted(app, WelcomeToAdiClubDetailActivity::class.java)
        val detail = Robolectric.buildActivity(WelcomeToAdiClubDetailActivity::class.java, detailIntent).setup().get()
        settle { composeTexts(detail).contains(app.getString(R.string.membership_welcome_description_text, "Local Club")) }
        // the detail's play button plays the club's welcome video full screen
        composeRoots(detail.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == "membership_welcome_play_button_test_tag" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val video = Robolectric.buildActivity(FullscreenVideoActivity::class.java, nextStarted(app, FullscreenVideoActivity::class.java)).setup().get()
        assertEquals(detailIntent.getStringExtra("extra_video_url"), video.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertFalse(video.isFinishing) // its sound and close buttons are in the player's controls

        fun View.passCard(): View? =
            if (this is GarveToCardView) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).passCard() } }
        settle { lite.window.decorView.passCard() != null }
        lite.window.decorView.passCard()!!.performClick()
        val started = mutableListOf<Intent>()
        settle {
            started += generateSequence { shadowOf(app).nextStartedActivity }
            started.any { it.component?.className == GarveToExplanationActivity::class.java.name }
        }
        assertEquals(setOf(GarveToDetailActivity::class.java.name, GarveToExplanationActivity::class.java.name),
            started.mapNotNull { it.component?.className }.filter { ".memberpass." in it }.toSet())
        val explanation = Robolectric.buildActivity(GarveToExplanationActivity::class.java,
            started.last { it.component?.className == GarveToExplanationActivity::class.java.name }).setup().get()
        settle { app.getString(R.string.creator_pass_explanation_description_lite, "Local Club") in texts(explanation) }
        val pass = Robolectric.buildActivity(GarveToDetailActivity::class.java,
            started.last { it.component?.className == GarveToDetailActivity::class.java.name }).setup().get()
        val member = StartApplication.backend.membership.members["ADI/CH/${UserServiceLocator.getUserRepo3().guid()}"]!!
        settle { composeTexts(pass).contains(member.memberId) } // the pass's code, with the member's id under it
        assertTrue(composeTexts(pass).toString(), composeTexts(pass).contains(UserServiceLocator.getUserRepo3().firstName())) // the holder's first name
    }

    /**
     * A member who holds an active premium voucher (a reward that the club grants; the backend's, set by the test: nothing
     * is bought) sees the redeem card on the More tab's membership card; its tap opens the premium redemption.
     */
    @Test
    fun premiumVoucherCardOpensPremiumRedemption() {
        val voucher = JsonObject().apply {
            addProperty("rewardId", "r1"); addProperty("tierId", 1); addProperty("rewardIdentifier", "Dradatro Premium - 3 months")
            addProperty("voucherCode", "V-3M"); addProperty("status", "ACTIVE")
        }
        val (main, _) = joinTheClub("AT", listOf(voucher))
        val redeem = app.getString(R.string.membership_redeem_premium_info_card_cta)
        settle { composeTexts(main).any { it.equals(redeem, ignoreCase = true) } }
        clickCompose(main, redeem)
        val redemption = Robolectric.buildActivity(PremiumRedemptionActivity::class.java, awaitStarted(app, PremiumRedemptionActivity::class.java)).setup().get()
        // the screen explains the redemption and has the voucher selected, ready to redeem
        settle { app.getString(R.string.membership_redeem_premium_overview_description) in texts(redemption) && redemption.findViewById<View>(R.id.redeemButton).isEnabled }
    }

    /** A member whose points are exactly a level's lowest (1000: Level 2) has made no progress toward the next level yet. */
    @Test
    fun memberAtTheLowestPointsOfALevelHasNoProgressTowardTheNext() {
        joinTheClub("AT")
        StartApplication.backend.membership.members["ADI/AT/${UserServiceLocator.getUserRepo3().guid()}"]!!.points = 1000
        MemberStatusSync.wipeData() // the overview's sync runs although the join's was less than a minute ago
        // as the membership card's tap opens it
        val detail = Robolectric.buildActivity(DetailViewActivity::class.java, Intent(app, DetailViewActivity::class.java)).setup().get()
        val toNextLevel = app.resources.getQuantityString(R.plurals.points_to_next_level_level, 4000, 4000, "Level 3")
        fun bar() = detail.findViewById<RtProgressBar>(R.id.levelProgress)
        settle { detail.findViewById<TextView>(R.id.pointsToNextLevel)?.text?.toString() == toNextLevel && bar()?.animator?.isRunning == false }
        assertEquals(0f, bar().progress, 0.001f)
    }

    /**
     * A member opens the club's redemption-points link while the membership data is still on its way (on this device it
     * was wiped, as the logout does; the More tab's refresh syncs it again): the points info opens, over the overview.
     */
    @Test
    fun redemptionPointsLinkOpensThePointsInfoWhileTheMembershipSyncs() {
        val (_, moreTab) = joinTheClub("AT")
        MemberStatusSync.wipeData()
        runBlocking { RtMembership.getMemberLocalRepo().wipeData() }
        idle()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://creators-club/redemption-points")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, nextStarted(app, MainActivity::class.java)).setup()
        idle()
        pullDown(moreTab)
        val started = mutableListOf<String>()
        settle {
            started += generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }
            RedeemablePointsInfoActivity::class.java.name in started
        }
        assertEquals(setOf(DetailViewActivity::class.java.name, RedeemablePointsInfoActivity::class.java.name), started.filter { ".creatorsclub." in it }.toSet())
    }

    /** The club's rewards fetched again replace the stored ones in one step: whoever watches them never sees none. */
    @Test
    fun refetchedRewardsReplaceTheStoredOnesInOneStep() {
        val reward = JsonObject().apply {
            addProperty("rewardId", "r1"); addProperty("tierId", 1); addProperty("rewardIdentifier", "Dradatro Premium - 3 months")
            addProperty("voucherCode", "V-3M"); addProperty("status", "ACTIVE")
        }
        joinTheClub("AT", listOf(reward))
        val repo = RtMembership.getMemberLocalRepo()
        val stored = repo.database.memberRewardsQueries.selectByUserAndCountry(userId = repo.config.storeName, country = repo.config.eligibleCountries)
        settle { stored.executeAsList().isNotEmpty() }
        val seen = mutableListOf<Int>()
        val listener = object : Query.Listener {
            override fun queryResultsChanged() { seen += stored.executeAsList().size }
        }
        stored.addListener(listener)
        runBlocking { RtMembership.getMemberRepo().fetchAndSaveMemberRewards() }
        stored.removeListener(listener)
        assertEquals(listOf(1), seen)
    }

    /** The membership card's level colour is the club's blue, as a colour value. */
    @Test
    fun membershipCardLevelColourIsTheClubsBlue() {
        joinTheClub("AT")
        val points = PointsAndLevelViewModel()
        settle { points.pointsAndLevelState.value != null }
        assertEquals(app.getColor(R.color.adidas_color_adi_main_blue), points.pointsAndLevelState.value!!.levelColor)
    }

    /** Joins the club (below), then [afterJoining], and taps the More tab's card: the overview. */
    private fun openOverview(afterJoining: () -> Unit = {}): DetailViewActivity {
        val (main, moreTab) = joinTheClub("AT")
        afterJoining()
        val card = moreTab.binding.membershipView
        // a tap on the card opens the membership overview: the points to the next level
        (card.findViewById<View>(R.id.content).parent as View).performClick()
        var opened: Intent? = null
        settle {
            opened = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == DetailViewActivity::class.java.name }
            opened != null
        }
        val detail = Robolectric.buildActivity(DetailViewActivity::class.java, opened).setup().get()
        val toNextLevel = main.resources.getQuantityString(R.plurals.points_to_next_level_level, 1000, 1000, "Level 2")
        settle { detail.findViewById<TextView>(R.id.pointsToNextLevel)?.text?.toString() == toNextLevel }
        return detail
    }

    /** A user of a country that the club's list does not name is no member: the More tab shows no club card. */
    @Test
    fun userOutsideTheClubsCountriesSeesNoCard() {
        val (main, moreTab) = openMoreTab("HU")
        settle { rowWithText(main.window.decorView, main.getString(R.string.settings_voice_coach)) != null }
        idle()
        assertFalse(moreTab.binding.membershipView.isShown)
    }

    /** The user pulls [moreTab] down: its refresh listener runs. */
    private fun pullDown(moreTab: MoreTabFragment) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(moreTab.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Logs in a user of [country] (whom the club grants [rewards]), pulls the More tab (the user joins the club there) and checks the card. */
    private fun joinTheClub(country: String, rewards: List<JsonObject> = emptyList()): Pair<MainActivity, MoreTabFragment> {
        val (main, moreTab) = openMoreTab(country, rewards)
        val guid = UserServiceLocator.getUserRepo3().guid()
        // the user pulls the More tab down: its refresh listener syncs the membership
        pullDown(moreTab)
        settle { StartApplication.backend.membership.members["ADI/$country/$guid"] != null }
        val card = moreTab.binding.membershipView
        settle { card.isShown && card.findViewById<TextView>(R.id.totalPoints).text.toString() == "0" }
        assertEquals(main.getString(R.string.profile_card_level_template, "Level 1"), card.findViewById<TextView>(R.id.currentLevel).text.toString())
        return main to moreTab
    }

    /** Logs in a user of [country] (whom the club would grant [rewards]) with the club switched on and opens the More tab. */
    private fun openMoreTab(country: String, rewards: List<JsonObject> = emptyList()): Pair<MainActivity, MoreTabFragment> {
        // as the app's logout does: a member sync of an earlier test in this JVM (less than a minute ago) skips the next
        MemberStatusSync.wipeData()
        logInReturningUser(app)
        membershipEnabled.value = true
        val guid = UserServiceLocator.getUserRepo3().guid()
        StartApplication.backend.membership.rewards["ADI/$country/$guid"] = rewards
        // the user's country as the profile's edit sends it: the start's refresh of the user from the backend keeps it
        UserServiceLocator.getUserRepo3().countryCode.set(country)
        runBlocking { UserServiceLocator.getUserRepo3().push() }

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.MORE.value)?.isVisible == true }
        return main to main.findTabFragment(ResultsNavigationItem.MORE.value) as MoreTabFragment
    }

    /** The flag's override, the membership data (which the app's logout wipes) and the app's user outlive the test in this JVM. */
    @After
    fun tearDown() {
        membershipEnabled.value = null
        runBlocking {
            RtMembership.getMemberLocalRepo().wipeData()
            RtMembership.getMarketsLocalRepo().wipeData()
            UserServiceLocator.getUserRepo3().clearUserData(true)
        }
    }
}
