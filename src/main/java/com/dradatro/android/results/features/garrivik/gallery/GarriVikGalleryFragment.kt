/*
 * Shows a grid of progress pictures passed in the "garriVik" argument and opens a full-screen
 * viewer with a shared-element transition when a picture is tapped. The presenter lives in a child
 * PresenterHolderFragment tagged "rt-mvp-presenter", so a recreated fragment finds and reattaches
 * the same presenter instead of building a new one. A tap stores the tapped index as both
 * savedPosition and selectedPosition on the presenter. An exit SharedElementCallback later
 * compares the two, so that returning from a different picture animates back to that picture's
 * cell. Both positions go into the instance state and are put back in onViewStateRestored.
 */
package com.dradatro.android.results.features.garrivik.gallery

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.dradatro.android.kotlinfunctions.extensions.getSerializableCompat
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.features.garrivik.GarriVikUpdatedListener
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity
import com.dradatro.android.results.features.garrivik.util.GarriVikUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.FragmentGarriVikGalleryBinding
import com.dradatro.android.results.ui.GridSpacingItemDecoration
import com.dradatro.android.results.util.ItemClickSupport
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.util.DeviceUtil
import org.greenrobot.eventbus.EventBus

/**
 * Updated picture lists arriving through GarriVikUpdatedListener go straight to the presenter; the
 * trace setter required by TraceFieldInterface keeps nothing.
 */
@Instrumented
class GarriVikGalleryFragment : Fragment(R.layout.fragment_progress_pics_gallery),
        GarriVikUpdatedListener, GarriVikGalleryContract.View, TraceFieldInterface {

    /**
     * Created only in showProgressPictures; the click listener and the shared-element callback
     * read adapter.items, so a tap before the list is shown would throw.
     */
    private lateinit var adapter: ProgressPicGalleryAdapter
    /**
     * Assigned in onViewCreated from the holder fragment, so it can be an instance that survived
     * recreation, with its positions intact.
     */
    private lateinit var presenter: GarriVikGalleryPresenter
    /**
     * Built on the first tap, reused on later taps, and cleared in onDestroy together with the
     * activity's registration.
     */
    private var sharedElementCallback: SharedElementCallback? = null
    private val itemClickListener = object : ItemClickSupport.OnItemClickListener {
        override fun onItemClick(parent: RecyclerView, position: Int, v: View) {
            // add the savedPosition and selectedPosition to detect if we come back from FullScreen on the same Page
            presenter.savedPosition = position
            presenter.selectedPosition = position

            // setting the Shared Element Callback
            val fragmentActivity = requireActivity()
            // One instance is enough because it reads both positions from the presenter when the
            // mapping runs, not when the instance is created.
            if (sharedElementCallback == null) {
                sharedElementCallback = object : SharedElementCallback() {
                    override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {

                        // only remap the shared elements when another picture than the launched one is selected
                        if (presenter.selectedPosition != presenter.savedPosition) {
                            val progressPic = adapter.items[presenter.selectedPosition]
                            val imageTransitionName = progressPic.rowId.toString()
                            val textTransitionName = GarriVikUtil.buildRowKey(progressPic)
                            val viewHolder =
                                binding?.recyclerView!!.findViewHolderForAdapterPosition(presenter.selectedPosition)
                                    as ProgressPicGalleryAdapter.ProgressPictureViewHolder?
                            if (viewHolder != null) {
                                // Names and views are cleared first, so only the selected
                                // picture's image and label take part, keyed by the same two
                                // names.
                                names.clear()
                                names.add(imageTransitionName)
                                names.add(textTransitionName)
                                sharedElements.clear()
                                sharedElements[imageTransitionName] = viewHolder.image
                                sharedElements[textTransitionName] = viewHolder.text
                            }
                        }
                    }
                }
            }
            // Registered on every tap, but always with the same callback instance.
            ActivityCompat.setExitSharedElementCallback(fragmentActivity, sharedElementCallback)

            // prepare Animation and Launch Full Screen Activity
            val image: RtImageView? =
                (parent.getChildViewHolder(v) as? ProgressPicGalleryAdapter.ProgressPictureViewHolder)?.image
            val textview: TextView? =
                (parent.getChildViewHolder(v) as? ProgressPicGalleryAdapter.ProgressPictureViewHolder)?.text

            // Both views are forced non-null, so a child whose holder is not a
            // ProgressPictureViewHolder throws here.
            val p1 = Pair<View, String>(image, ViewCompat.getTransitionName(image!!))
            val p2 = Pair<View, String>(textview, ViewCompat.getTransitionName(textview!!))

            // Passes the full list and the tapped index; the cast needs adapter.items to be an
            // ArrayList at runtime.
            ProgressPicFullScreenActivity.launch(
                requireActivity(), p1, p2, adapter.items as ArrayList<ProgressPic.Row>, position, false
            )
        }
    }

    /**
     * Null between onDestroyView and the next onViewCreated.
     */
    private var binding: FragmentGarriVikGalleryBinding? = null

    // The trace is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    /**
     * Unregistering the exit callback stops the activity from holding this fragment's callback
     * after it is destroyed.
     */
    override fun onDestroy() {
        ActivityCompat.setExitSharedElementCallback(requireActivity(), null)
        sharedElementCallback = null
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * After this, moveToPosition does nothing because it uses a safe call, but
     * showProgressPictures would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onGarriVikUpdated(garriVik: List<ProgressPic.Row>) {
        presenter.refreshGalleryPictures(garriVik)
    }

    override fun moveToPosition(position: Int) {
        binding?.recyclerView?.scrollToPosition(position)
    }

    /**
     * These keys are read back in onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("startingPosition", presenter.savedPosition)
        outState.putInt("currentPosition", presenter.selectedPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice, and onStart runs on every return to the foreground.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentGarriVikGalleryBinding.bind(view).also { binding = it }

        // setup Mvp details
        var fragment = childFragmentManager.findFragmentByTag("rt-mvp-presenter")
        // The holder is added only when missing, so after recreation the existing holder and its
        // registered presenter are found.
        if (fragment == null) {
            fragment = PresenterHolderFragment()
            childFragmentManager.beginTransaction().add(fragment, "rt-mvp-presenter").commit()
        }
        if (fragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        var galleryPresenter =
            fragment.presenters[GarriVikGalleryPresenter::class.java] as GarriVikGalleryPresenter?
        if (galleryPresenter == null) {
            galleryPresenter = GarriVikGalleryPresenter()
            fragment.registerPresenter(galleryPresenter)
        }
        presenter = galleryPresenter
        // Attached before showGalleryPictures at the end of this method, so the presenter has a
        // view to fill.
        galleryPresenter.onViewAttached(this)

        // Null when the "garriVik" argument is missing.
        @Suppress("UNCHECKED_CAST")
        val garriVik: ArrayList<ProgressPic.Row>? =
            arguments.takeIf { args -> args?.containsKey("garriVik") == true }
                ?.let { getSerializableCompat(it, "garriVik", ArrayList::class.java) } as ArrayList<ProgressPic.Row>?
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                1,
                // INFO: 1 dp change for items spacing within the grid
                DeviceUtil.dpToPx(requireActivity(), 1f), true
            )
        )
        // reuse the click support already attached to the RecyclerView, if any
        val recyclerView = binding.recyclerView
        // An ItemClickSupport already stored under this tag is reused and only its listener is
        // replaced.
        val itemClickSupport = recyclerView.getTag(R.id.item_click_support) as ItemClickSupport?
        (itemClickSupport ?: ItemClickSupport(recyclerView)).onItemClickListener = itemClickListener
        // garriVik may be null here when the argument is missing.
        presenter.showGalleryPictures(garriVik)
    }

    /**
     * Missing keys fall back to 0 for the starting position and -1 for the current one; a saved
     * state overwrites the positions the presenter kept.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            presenter.savedPosition = savedInstanceState.getInt("startingPosition", 0)
            presenter.selectedPosition = savedInstanceState.getInt("currentPosition", -1)
        }
    }

    /**
     * Each call builds a new adapter and replaces the whole list; binding!! throws if this runs
     * after onDestroyView.
     */
    override fun showProgressPictures(garriVik: List<ProgressPic.Row>) {
        adapter = ProgressPicGalleryAdapter(garriVik)
        binding!!.recyclerView.adapter = adapter
    }
}
