package com.dradatro.android.results.features

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.dradatro.android.results.sync.ResultsSyncModule
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf

/** Screen helpers that the job tests share. */

/** Lets the main looper and background work run for a moment. */
internal fun idle() {
    repeat(3) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** Lets the main looper run (and background work land on it) until [done] or five seconds have passed. */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** What BackgroundSyncIntentService.onHandleWork does when the system runs its job (SyncUtils.startSync(3)), on a thread of its own. */
internal fun runBackgroundSync(app: Application) {
    val sync = Executors.newSingleThreadExecutor().submit(Callable {
        try {
            ResultsSyncModule.getInstance().startSync(3, app)
        } finally {
            ResultsSyncModule.getInstance().onSyncFinished()
        }
    })
    idleUntil { sync.isDone }
    sync.get()
}

internal fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

internal fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The view drawn into a bitmap of its size, to read its pixels (in NATIVE graphics mode). */
internal fun drawn(view: View): Bitmap =
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

/**
 * The contrast ratio (as WCAG counts it) of the lightest and the darkest pixel within [view]'s bounds, as its window
 * draws them (in NATIVE graphics mode): a text against what lies under it.
 */
internal fun drawnContrast(view: View): Float {
    val pixels = drawn(view.rootView)
    val at = IntArray(2).also(view::getLocationInWindow)
    val xs = at[0].coerceAtLeast(0) until (at[0] + view.width).coerceAtMost(pixels.width)
    val ys = at[1].coerceAtLeast(0) until (at[1] + view.height).coerceAtMost(pixels.height)
    val luminances = xs.flatMap { x -> ys.map { y -> Color.luminance(pixels.getPixel(x, y)) } }
    return (luminances.max() + 0.05f) / (luminances.min() + 0.05f)
}

/** The size a view's text is drawn at: the view's paint as the spans at the text's start set it. */
internal fun drawnTextSize(view: TextView): Float =
    TextPaint(view.paint).apply { (view.text as Spanned).getSpans(0, 1, CharacterStyle::class.java).forEach { it.updateDrawState(this) } }.textSize

/** Clicks the first shown view whose text is [text], or the clickable view that holds it. */
internal fun click(root: View, text: String) {
    val found = find(root, text)
    assertNotNull("no '$text' in " + texts(root), found)
    var view: View = found!!
    while (!view.isClickable && view.parent is View) view = view.parent as View
    view.performClick()
    idle()
}

private fun find(view: View, text: String): View? = when {
    !view.isShown -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** The y of [view]'s top in its window, as laid out. */
internal fun windowTop(view: View): Int = IntArray(2).also(view::getLocationInWindow)[1]

internal fun dump(view: View, indent: String = ""): String {
    val id = try { if (view.id > 0) view.resources.getResourceEntryName(view.id) else "" } catch (e: Exception) { "" }
    val self = "$indent${view.javaClass.simpleName}#$id v=${view.visibility} shown=${view.isShown} ${view.width}x${view.height}" +
        (if (view is TextView) " '${view.text}'" else "") + "\n"
    return self + if (view is ViewGroup) (0 until view.childCount).joinToString("") { dump(view.getChildAt(it), "$indent ") } else ""
}

/** The Compose roots under [view]. */
internal fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
    is ViewRootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

/** The texts that the activity's Compose content shows. */
internal fun composeTexts(activity: Activity): List<String> =
    composeRoots(activity.window.decorView).flatMap { root ->
        root.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
    }

/** Taps the Compose node that shows [text] (a button shows it in capitals). */
internal fun clickCompose(activity: Activity, text: String) {
    composeRoots(activity.window.decorView).asSequence()
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
        .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } == true }
        .config[SemanticsActions.OnClick].action!!.invoke()
}
