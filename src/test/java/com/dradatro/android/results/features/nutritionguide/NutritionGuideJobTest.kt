package com.dradatro.android.results.features.nutritionguide

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.nutritionguide.articledetail.NutritionDetailActivity
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.NutritionContentProviderManager
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 22, nutrition guide: the health-and-nutrition link, handed to the running main screen, shows the progress tab
 * and opens the nutrition categories; a category lists its weekly articles and a tap on a week opens its article.
 * The guide's content is the bundled JSON asset `nutrition_guide`, which the start imports, and the week's markdown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class NutritionGuideJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun linkOpensCategoriesAndWeekArticle() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // The start imports the bundled guide when its version is above the stored one; the stored version outlives
        // an earlier test's database in this JVM, so the import runs again as the start runs it.
        ResultsSettings.getAppSettings().nutritionGuideCurrentVersion.set(0)
        NutritionContentProviderManager.getInstance(app).initNutritionGuideFromJSON()

        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://health-and-nutrition-tips"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))
        settle { main.currentTab == ResultsNavigationItem.PROGRESS }

        val categories = Robolectric.buildActivity(SingleFragmentActivity::class.java, nextStarted(app, SingleFragmentActivity::class.java)).setup().get()
        idle()
        // The category's title is the string its key names (NutritionGuideBaseAdapter, ResultsUtils.getStringByName).
        val title = app.getString(R.string.nutrition_guide_week_title)
        assertEquals(listOf(app.getString(R.string.health_and_nutrition), title, "A week-by-week guide to eating well"), texts(categories))
        categories.findViewById<RecyclerView>(R.id.fragment_health_and_nutrition_overview_recyclerview)!!.getChildAt(0).performClick()

        val guide = Robolectric.buildActivity(NutritionGuideActivity::class.java, nextStarted(app, NutritionGuideActivity::class.java)).setup().get()
        idle()
        assertTrue(texts(guide).toString(), texts(guide).containsAll(listOf(title, "Start with breakfast", "Why the first meal counts")))
        guide.findViewById<RecyclerView>(R.id.fragment_nutrition_overview_recyclerview)!!.getChildAt(0).performClick()

        val article = nextStarted(app, NutritionDetailActivity::class.java)
        assertEquals("nutrition_guide_week_title", article.getStringExtra("category"))
        assertEquals(1, article.getIntExtra("week", 0))
        val detail = Robolectric.buildActivity(NutritionDetailActivity::class.java, article).setup().visible().get()
        idle()
        assertTrue(texts(detail).containsAll(listOf("Start with breakfast", "Plan tomorrow's breakfast tonight.")))
    }
}
