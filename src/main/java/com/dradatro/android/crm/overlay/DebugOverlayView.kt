/*
 * Builds a translucent log list that is shown as a system overlay window, plus a separate
 * close-button window in the top-end corner. Both windows are added to the window manager during
 * construction, so creating the view puts them on screen. The list window ignores touch and focus
 * so the app beneath stays usable, while the button window still takes taps.
 */
package com.dradatro.android.crm.overlay

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import com.dradatro.android.crm.overlay.view.SimpleAdapter

class DebugOverlayView(context: Context) : FrameLayout(context) {
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private lateinit var adapter: SimpleAdapter
    private lateinit var listView: ListView
    lateinit var closeButton: ImageView

    init {
        // view content
        adapter = SimpleAdapter(context)
        listView = ListView(context).apply {
            setBackgroundColor(Color.parseColor("#64000000"))
            // Always-scroll transcript mode, together with stacking from the bottom, keeps the
            // newest entry in view as items arrive.
            transcriptMode = ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL
            isStackFromBottom = true
            setAdapter(this@DebugOverlayView.adapter)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        addView(listView)

        val displaySize = Point()
        windowManager.defaultDisplay.getSize(displaySize)
        // This is the display's pixel height, for example 1920 on a 1080x1920 screen, so the list
        // covers the screen from the top.
        val viewHeight = displaySize.y
        val shellLayoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            viewHeight,
            layoutType,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
        }
        windowManager.addView(this, shellLayoutParams)

        // scale size
        val density = context.resources.displayMetrics.density
        // This converts 40 dp to pixels: at density 2.75 it gives 110.
        val buttonSizePx = (40 * density).toInt()
        // close button
        closeButton = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            layoutParams = FrameLayout.LayoutParams(buttonSizePx, buttonSizePx, Gravity.END or Gravity.TOP)
        }

        // The button needs its own window because the list window is not touchable; this window
        // leaves out FLAG_NOT_TOUCHABLE so taps reach the button.
        val closeButtonLayoutParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            layoutType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.END or Gravity.TOP
        }
        windowManager.addView(closeButton, closeButtonLayoutParams)
    }

    /**
     * From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY, and earlier versions use
     * TYPE_PHONE. Because this is a getter with no backing field, reading it in init above this
     * declaration still works.
     */
    private val layoutType: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
}
