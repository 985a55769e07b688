package com.dradatro.android.latte.deeplink

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.latte.ui.RtLatteActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.drawn
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer

/**
 * Job 43, server-driven pages: a content link ("content/<section>/<page>"), handed to the running main screen, opens
 * RtLatteActivity, which loads the Latte page from the backend (the app's hubs url) and shows it: the replacement
 * backend's page 8/home is one text item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LattePageJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the page's colours as drawn
    fun contentLinkShowsServedPage() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://content/8/home"))
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))
        val page = nextStarted(app, RtLatteActivity::class.java)

        // The page's loading spinner animates without end: vsync only as the test's clock moves (else the looper never idles).
        ShadowChoreographer.setPaused(true)
        val latteController = Robolectric.buildActivity(RtLatteActivity::class.java, page).setup()
        val latte = latteController.get()
        settle { "Welcome to your training" in composeTexts(latte.window.decorView) }
        assertTrue(composeTexts(latte.window.decorView).contains("Welcome to your training"))
        // The page is light under its dark title: the page's middle, below the title, is not black like the theme's text.
        val pixels = drawn(latte.window.decorView)
        assertTrue(Color.luminance(pixels.getPixel(pixels.width / 2, pixels.height / 2)) > 0.2f)

        // Close the page and let its last frames run: a frame still scheduled when the test's looper is reset would
        // leave Compose's process-wide frame dispatcher waiting for it, and later Compose screens of the JVM frozen.
        latteController.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun composeTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
