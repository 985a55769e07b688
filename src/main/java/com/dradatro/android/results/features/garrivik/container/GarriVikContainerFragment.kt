/*
 * Hosts the progress-picture screen, swapping the intro, gallery and side-by-side child fragments
 * into a main container and, on tablets only, a side-by-side fragment into a left container. It
 * finds or creates a presenter kept in a tagged PresenterHolderFragment and attaches itself as the
 * view. The presenter then calls back through the contract methods to choose and fill those child
 * fragments. Menu taps switch the presenter's mode or start the camera after a permission check.
 * The mode is saved in the instance state and restored before the view is shown again.
 */
package com.dradatro.android.results.features.garrivik.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.fitness.a_2
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.common.util.permission.FragmentPermissionRequester
import com.dradatro.android.common.util.permission.PermissionListener
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.features.garrivik.GarriVikIntroFragment
import com.dradatro.android.results.features.garrivik.GarriVikUpdatedListener
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic.Row
import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryFragment
import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentGarriVikContainerBinding
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.user2.UserServiceLocator
import org.greenrobot.eventbus.EventBus

/**
 * Acts as both the presenter's view and the permission callback target, so permission results for
 * id 102 lead back into presenter.onCameraClicked.
 */
@Instrumented
class GarriVikContainerFragment : Fragment(), PermissionListener,
    GarriVikContainerContract.View, TraceFieldInterface {

    /**
     * Stays null until onCreateView runs. garriVikContainerLeft is non-null only in the tablet
     * layout, and several checks below rely on that to tell tablet from phone.
     */
    var binding: FragmentGarriVikContainerBinding? = null
    /**
     * Set in onViewCreated, so any lifecycle method before that would throw on access.
     */
    lateinit var presenter: GarriVikContainerPresenter
    /**
     * Both menu items are set only in onCreateOptionsMenu, which onPrepareOptionsMenu relies on
     * having run first.
     */
    lateinit var takePhotoItem: MenuItem
    lateinit var switchViewItem: MenuItem

    companion object {
        /**
         * Matches the 0 that getInt returns when the "state" key is absent.
         */
        const val DEFAULT_STATE = 0
    }

    // The trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Every full-screen child goes into the main container. commitAllowingStateLoss lets the swap
     * go ahead even after the state is saved, where commit would throw.
     */
    fun replaceFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.progress_pics_container_main, fragment, null)
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, 0)
            commitAllowingStateLoss()
        }
    }

    /**
     * A null binding counts as phone, since only the tablet layout has the left container.
     */
    override fun checkIsTabletView() {
        presenter.isTablet =
            binding != null && binding!!.garriVikContainerLeft != null
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    override fun invalidateOptionsMenu() = activity!!.supportInvalidateOptionsMenu()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_progress_pictures, menu)

        takePhotoItem = menu.findItem(R.id.menu_item_action_take_photo).apply {
            setIcon(R.drawable.ic_camera)
        }

        switchViewItem = menu.findItem(R.id.menu_item_action_switch_view).apply {
            setIcon(R.drawable.ic_tags)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "GarriVikContainerFragment#onCreateView", null)
        // Builds the binding by hand: the left container may be missing, but a missing main
        // container is an error.
        val view = inflater.inflate(R.layout.fragment_progress_pics_container, container, false)
        // the left container only exists in the tablet layout, the main container is required
        val leftContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.progress_pics_container_left) as FrameLayout?
        if ((ViewBindings.findChildViewById<FrameLayout>(view, R.id.progress_pics_container_main) as FrameLayout?) == null) {
            val resourceName = view.resources.getResourceName(R.id.progress_pics_container_main)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val root = view as FrameLayout
        binding = FragmentGarriVikContainerBinding(root, leftContainer)
        TraceMachine.exitMethod()
        return root
    }

    /**
     * The presenter is destroyed before the framework teardown runs.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.menu_item_action_switch_view -> {
                // Toggles between modes 2 and 4. From mode 2 it goes to 4, and from any other mode
                // it goes to 2.
                presenter.setMode(if (presenter.hasMode(2)) {
                    4
                } else {
                    2
                })
                presenter.showCurrentFragment()
                true
            }
            R.id.menu_item_action_take_photo -> {
                val permissionHelper = ResultsPermissionHelper.getInstance()
                // Without permission 102 the request is sent and the camera waits for
                // onPermissionGranted; with it, the camera path runs at once.
                if (!permissionHelper.hasPermission(102,
                        activity
                    )
                ) {
                    permissionHelper.requestPermission(
                        102,
                        this
                    )
                } else {
                    presenter.onCameraClicked()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onPermissionDenied(i: Int) {
        // nothing to do here
    }

    override fun onPermissionGranted(i: Int) {
        presenter.onCameraClicked()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // In mode 1 both actions are hidden and the switch icon is left as it is.
        val isPermission: Boolean = presenter.hasMode(1)

        takePhotoItem.isVisible = !isPermission
        // The switch is hidden on tablets, where the side-by-side view already has its own left
        // container.
        switchViewItem.isVisible = !isPermission && binding?.garriVikContainerLeft == null

        if (!isPermission) {
            switchViewItem.setIcon(if (presenter.hasMode(4)) R.drawable.ic_side_by_side else R.drawable.ic_other_apps)
        }

        MenuTintUtil.tintMenu(
            ContextCompat.getColor(context!!,
                com.dradatro.android.zendesk.R.color.text_secondary_light),
            menu
        )
    }

    override fun onRequestPermissionsResult(i: Int, strings: Array<String>, ints: IntArray) {
        super.onRequestPermissionsResult(i, strings, ints)
        // Hands the result, with this fragment's view, to the shared helper, which dispatches it
        // to the pending requester.
        ResultsPermissionHelper.getInstance().handlePermissionResult(view, i, false)
    }

    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Paired with onViewStateRestored, which reads the same "state" key back into the
        // presenter.
        bundle.putInt("state", presenter.mode)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again on every restart, and EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(presenter))
            EventBus.getDefault().register(presenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reuses the holder found under the tag. Otherwise a new PresenterHolderFragment is made
        // and passed with that tag to a_2.y.
        val presenterHolder = childFragmentManager.run {
            findFragmentByTag("rt-mvp-presenter") ?:
            PresenterHolderFragment().also { fragment ->
                a_2.y(this, 0, fragment, "rt-mvp-presenter", 1)
            }
        }
        // Any other fragment type already under that tag is treated as fatal.
        if (presenterHolder !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }

        // Reuses the presenter registered in the holder, or builds one and registers it so the
        // next lookup finds it.
        presenter =
            (presenterHolder.presenters[GarriVikContainerPresenter::class.java] as GarriVikContainerPresenter?)
                ?: GarriVikContainerPresenter(GarriVikContainerRepository(
                    UserServiceLocator.getUserRepo3())
                ).also { presenterHolder.registerPresenter(it) }

        presenter.onViewAttached(this)

        ResultsPermissionHelper.getInstance().run {
            // A pending request for id 102 is pointed at this fragment instance, so a result
            // arriving after recreation reaches the live fragment.
            pending?.requester?.takeIf { it.permissionId == 102 }?.let {
                pending.requester = FragmentPermissionRequester(this@GarriVikContainerFragment,
                    102)
            }
        }

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would never be called.
        this.setHasOptionsMenu(true)
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        presenter.run {
            // With a null bundle the presenter's current mode is kept.
            bundle?.run { mode = getInt("state") }
        }
    }

    override fun openCamera() = GarriVikCameraActivity.startActivity(activity)

    override fun setLeftContainerVisibility(visibility: Int) {
        // Does nothing on phones, where the left container is null.
        binding?.garriVikContainerLeft?.visibility = visibility
    }

    override fun showComparisonFragment(garriVik: ArrayList<Row>) {
        val comparisonFragment = GarriVikSideBySideFragment()

        val bundle = Bundle()
        // Both child fragments read the list from the "garriVik" key.
        bundle.putSerializable("garriVik", garriVik)

        comparisonFragment.arguments = bundle

        replaceFragment(comparisonFragment)
    }

    override fun showGalleryFragment(rows: ArrayList<Row>) {
        val comparisonFragment = GarriVikGalleryFragment()

        val bundle = Bundle()
        bundle.putSerializable("garriVik", rows)

        comparisonFragment.arguments = bundle

        replaceFragment(comparisonFragment)
    }

    override fun showIntroFragment() = replaceFragment(GarriVikIntroFragment())

    override fun showSideBySideLandscape(garriVik: ArrayList<Row>) {
        // Uses a plain commit with no animation. An IllegalStateException, which commit throws
        // after the state is saved, is swallowed, so the left pane is simply not updated.
        try {
            childFragmentManager.beginTransaction().apply {
                val fragment = GarriVikSideBySideFragment()
                val bundle = Bundle()
                bundle.putSerializable("garriVik", garriVik)
                fragment.arguments = bundle
                replace(R.id.progress_pics_container_left, fragment, null)
                commit()
            }
        } catch (ignore: IllegalStateException) {
        }
    }

    /**
     * Pushes the list to the children already shown instead of replacing them.
     */
    override fun showUpdatedGarriVik(garriVik: ArrayList<Row>) {
        // Only children that implement GarriVikUpdatedListener receive the new list. Other
        // children are skipped.
        childFragmentManager.fragments.forEach { fragment ->
            if (fragment is GarriVikUpdatedListener) {
                (fragment as GarriVikUpdatedListener).onGarriVikUpdated(garriVik)
            }
        }
    }
}
