/*
 * Runs one of many small UI tasks on a target passed as Any, picking the task by kind and casting
 * target to the type that branch needs. A target of the wrong type for its kind throws
 * ClassCastException when the runnable runs. Several branches ask AppNavigationProvider to try
 * pending navigation steps against an activity, a fragment or both, each in a fixed order. Other
 * branches adjust views, delegate to a class's runPostedTask, invoke a callback or release a
 * latch.
 */
package runnables

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.config.network.showApiDeprecationDialog
import com.dradatro.android.results.features.main.plantab.detail.view.PlanDetailActivity
import com.dradatro.android.results.features.main.plantab.overview.view.PlanTabOverviewFragment
import com.dradatro.android.results.features.main.workoutstab.WorkoutsTabFragment
import com.dradatro.android.results.features.main.workoutstab.guidedworkout.FeaturedSoldaVikItem
import com.dradatro.android.results.features.garrivik.camera.manager.CameraLollipop
import com.dradatro.android.results.features.garrivik.ui.FocusRing
import com.dradatro.android.results.features.trainingplan.TrainingPlanTabletFragment
import com.dradatro.android.results.features.trainingplan.obretro.ObreTroFragment
import com.dradatro.android.results.ui.VerticalWindowViewPager
import com.dradatro.android.results.util.FragmentResumedListener
import com.dradatro.android.results.util.hasView
import com.dradatro.android.sharing.screen.view.SharingActivity
import com.dradatro.android.socialinteractions.features.commentslist.view.CommentsActivity
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.userprofile.features.edit.view.UserProfileEditActivity
import java.util.concurrent.CountDownLatch

/**
 * kind and target must be paired by the creator: any kind outside 0 to 16 falls to the last
 * branch, which expects a CountDownLatch.
 */
public class UiActionRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                target as ImageView
                // Removes every drawable added to the image view's overlay.
                target.overlay.clear()
            }
            1 -> {
                target as MainActivity
                // The activity is tried first, then the fragment of the tab currently selected.
                AppNavigationProvider.getInstance().tryExecuteStep(target)
                AppNavigationProvider.getInstance().tryExecuteStep(target.findTabFragment(target.currentTab.value))
            }
            2 -> showApiDeprecationDialog(target as Activity)
            3 -> {
                target as PlanDetailActivity
                AppNavigationProvider.getInstance().tryExecuteStep(target)
            }
            4 -> {
                target as PlanTabOverviewFragment
                AppNavigationProvider.getInstance().tryExecuteStep(target)
                // Here the fragment is tried before its hosting activity, the reverse of kind 5.
                AppNavigationProvider.getInstance().tryExecuteStep(target.activity)
            }
            5 -> {
                target as WorkoutsTabFragment
                // The activity is tried before the workouts fragment.
                AppNavigationProvider.getInstance().tryExecuteStep(target.activity)
                AppNavigationProvider.getInstance().tryExecuteStep(target)
            }
            6 -> {
                target as FeaturedSoldaVikItem
                target.notifyChanged()
            }
            // Delegates to the static runPostedTask with this instance as its argument; kind 12
            // does the same for the pager.
            7 -> CameraLollipop.runPostedTask(target as CameraLollipop)
            8 -> {
                target as FocusRing
                // The ring keeps its layout space but is not drawn.
                target.visibility = View.INVISIBLE
            }
            9 -> {
                target as TrainingPlanTabletFragment
                // Only child fragments that implement FragmentResumedListener are notified; other
                // children are skipped.
                val list = target.childFragmentManager.fragments
                for (fragment in list) {
                    if (fragment is FragmentResumedListener) {
                        fragment.onFragmentResumed()
                    }
                }
            }
            10 -> {
                target as ObreTroFragment
                // When hasView() is false nothing is computed and the listener is not called.
                if (target.hasView()) {
                    val scroll = target.binding.scrollView
                    val childAt = scroll.getChildAt(0)
                    // Content is scrollable when it is taller than the visible area of the scroll view
                    val isScrollable = childAt != null &&
                        scroll.height - scroll.paddingTop - scroll.paddingBottom < childAt.height
                    // Example: height 800 with top and bottom padding of 20 leaves 760 visible; a
                    // 900-high child sets elevation on, while a 700-high child or no child sets it
                    // off. Nothing is called when listener is null.
                    target.listener?.setCtaElevated(isScrollable)
                }
            }
            11 -> {
                // The cast is unchecked, so a wrong function type fails only once it is invoked;
                // it is always called with null.
                target as (Any?) -> Unit
                target.invoke(null)
            }
            12 -> VerticalWindowViewPager.runPostedTask(target as VerticalWindowViewPager)
            13 -> {
                target as SharingActivity
                // Disabling the button stops it from taking further taps.
                target.viewBinding.shareButton.isEnabled = false
            }
            14 -> {
                target as CommentsActivity
                target.viewModel.loadMoreComments()
            }
            15 -> {
                target as RtButton
                // requestLayout runs only when rootView is not null.
                if (target.rootView != null) {
                    target.requestLayout()
                }
            }
            16 -> {
                target as UserProfileEditActivity
                // The progress indicator also gives up its layout space.
                target.binding.editProfileProgress.visibility = View.GONE
            }
            else -> {
                // Each run lowers the latch count by one; threads waiting on it resume once it
                // reaches zero.
                target as CountDownLatch
                target.countDown()
            }
        }
    }
}
