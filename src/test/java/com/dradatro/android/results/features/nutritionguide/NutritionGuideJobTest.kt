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
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.facades.NutritionGuideFacade
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionCategories
import com.dradatro.android.results.features.nutritionguide.data.healthNutrition.tables.NutritionGuide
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
 * The guide's content is the bundled JSON asset `nutrition_guide`, which is not in the tree: the test stores one
 * category and one week as NutritionContentProviderManager.initNutritionGuideFromJSON stores them.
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
        val category = NutritionCategories.Row().apply {
            category = "nutrition_guide_week_title"; teaser = "Twelve weeks of eating well"; imageName = "nutrition_guide_week"
        }
        app.contentResolver.insert(NutritionGuideFacade.CONTENT_URI_NUTRITION_CATEGORIES, category.toContentValues())
        val week = NutritionGuide.Row().apply {
            this.category = category.category; number = 1; title = "Start with breakfast"; teaser = "Week one"
            imageName = "nutrition_guide_week_1"; premiumOnly = false
        }
        app.contentResolver.insert(NutritionGuideFacade.CONTENT_URI_NUTRITION_GUIDE, week.toContentValues())

        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://health-and-nutrition-tips"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))
        settle { main.currentTab == ResultsNavigationItem.PROGRESS }

        val categories = Robolectric.buildActivity(SingleFragmentActivity::class.java, nextStarted(app, SingleFragmentActivity::class.java)).setup().get()
        idle()
        assertEquals(
            listOf(app.getString(R.string.health_and_nutrition), "nutrition_guide_week_title", "Twelve weeks of eating well"),
            texts(categories)
        )
        categories.findViewById<RecyclerView>(R.id.fragment_health_and_nutrition_overview_recyclerview)!!.getChildAt(0).performClick()

        val guide = Robolectric.buildActivity(NutritionGuideActivity::class.java, nextStarted(app, NutritionGuideActivity::class.java)).setup().get()
        idle()
        assertTrue(texts(guide).containsAll(listOf("Start with breakfast", "Week one")))
        guide.findViewById<RecyclerView>(R.id.fragment_nutrition_overview_recyclerview)!!.getChildAt(0).performClick()

        val article = nextStarted(app, NutritionDetailActivity::class.java)
        assertEquals("nutrition_guide_week_title", article.getStringExtra("category"))
        assertEquals(1, article.getIntExtra("week", 0))
    }
}
