/*
 * Runnable that runs one of several unrelated UI or callback actions later. kind picks the branch,
 * and target and payload are cast to the types that branch expects. code is passed on as an id, an
 * index, an error code or a remaining time. A wrong type for the chosen kind throws
 * ClassCastException when run is called.
 */
package app.profile

import android.app.Activity
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import androidx.profileinstaller.DeviceProfileWriter
import androidx.profileinstaller.ProfileInstaller
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsFragment
import com.dradatro.android.common.ui.layout.PromoCodeDialog
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.duringworkout.WorkoutItemPagerAdapter
import com.dradatro.android.results.features.workout.items.TimedWorkoutItem
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment
import com.dradatro.android.results.lite.R
import java.util.concurrent.CopyOnWriteArraySet

class TaskDispatcher(val target: Any?, val code: Int, val payload: Any?, val kind: Int) : Runnable {

    /**
     * Lets callers pass payload before code; the fields end up the same as with the primary
     * constructor.
     */
    constructor(target: Any?, payload: Any?, code: Int, kind: Int) : this(target, code, payload, kind)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(kind) {
            0 -> (target as DeviceProfileWriter).b.b(code, payload)
            1 -> (target as ProfileInstaller.DiagnosticsCallback).b(code, payload)
            2 -> DrmSessionEventListener.EventDispatcher.f(target as DrmSessionEventListener.EventDispatcher, payload as DrmSessionEventListener, code)
            3 -> ListenerSet.a(target as CopyOnWriteArraySet<*>, code, payload as ListenerSet.Event<Any>)
            // Crossfades the fragment background over 300 ms through a TransitionDrawable built
            // from the array, then stores code as the current background index.
            4 -> {
                val d = target as Array<Drawable>
                val f = payload as CommunityEventDetailsFragment
                val drawable = TransitionDrawable(d)
                f.getBinding().backgroundImage.setImageDrawable(drawable)
                drawable.startTransition(300)
                f.currentBackgroundIndex = code
            }
            5 -> {
                val v = target as PromoCodeDialog
                val ctx = payload as Activity
                v.dialog?.dismiss()
                // Maps the result code to a message: -500 gives a network error, 1 to 3 give
                // specific promo code errors, and anything else, 0 included, gives a server error.
                when(code) {
                    -500 -> PromoCodeDialog.showError(ctx, R.string.network_error)
                    1 -> PromoCodeDialog.showError(ctx, R.string.promocode_unknown)
                    2 -> PromoCodeDialog.showError(ctx, R.string.promocode_used)
                    3 -> PromoCodeDialog.showError(ctx, R.string.promocode_invalid)
                    else -> PromoCodeDialog.showError(ctx, R.string.network_error_server)
                }
            }
            else -> {
                val a = target as DuringWorkoutActivity
                val id = payload as String
                val adapter: WorkoutItemPagerAdapter? = a.pagerAdapter
                // A null adapter, or a current fragment that is not a TimedWorkoutItem, leaves
                // item null and skips the update.
                val fragment: BaseItemFragment? = adapter?.fragmentAt(a.getBinding().viewPager.currentItem)
                val item = fragment as? TimedWorkoutItem
                // Only the item still showing the same exercise is updated
                if (item != null && id == item.exerciseId) {
                    // code 0 means time is up; any other value, say 30, is passed to updateTime.
                    if (code == 0) {
                        item.onTimeUp()
                    } else {
                        item.updateTime(code)
                    }
                }
            }
        }
    }

}
