/*
 * Hosts the background-choice step of activity sharing: a row of three type toggles, three grids
 * (gallery photos, map styles, preset backgrounds) and a preview with a loading overlay. User
 * actions go from the toggles and grid callbacks to the presenter, and the presenter calls back
 * through the contract's View methods to show images, errors, loading state or a rolled-back
 * selection. The grid adapters hold the shared selection state; each selection handler clears the
 * other two grids before it notifies the presenter. Work started in init (preset loading, the
 * permission request, gallery loading) is collected in one CompositeDisposable that is cleared on
 * detach.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast

import com.dradatro.android.logging.Logger
import com.dradatro.android.photopicker.PhotoPickerUtils
import com.dradatro.android.sharing.R
import com.dradatro.android.sharing.activityshare.model.RtActivitySharingInteractor
import com.dradatro.android.sharing.activityshare.model.SharingImage
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.rt_sharing_activity_share_select_background.view.*

@SuppressLint("ViewConstructor")
class SelectBackgroundLayout(

        private val activity: Activity,
        private val stepPresenter: SelectBackgroundContract.Presenter,
        private val interactor: SelectBackgroundContract.Interactor,
        private val rxPermissions: RxPermissions
) : FrameLayout(activity), SelectBackgroundContract.View {

    // Holds every subscription started here so that onDetachedFromWindow can cancel them together.
    private val disposables = CompositeDisposable()
    // Shared by all three toggles: checks the clicked one, unchecks the other two, then reports
    // the matching BackgroundType to the presenter.
    private val typeClickListener = View.OnClickListener {
        when (it) {
            typeUserImage -> {
                typeUserImage.setChecked(true)
                typeMap.setChecked(false)
                typePresetImage.setChecked(false)
                stepPresenter.selectBackgroundType(SelectBackgroundContract.BackgroundType.USER_IMAGE)
            }
            typeMap -> {
                typeUserImage.setChecked(false)
                typeMap.setChecked(true)
                typePresetImage.setChecked(false)
                stepPresenter.selectBackgroundType(SelectBackgroundContract.BackgroundType.MAP)
            }
            typePresetImage -> {
                typeUserImage.setChecked(false)
                typeMap.setChecked(false)
                typePresetImage.setChecked(true)
                stepPresenter.selectBackgroundType(SelectBackgroundContract.BackgroundType.PRESET_IMAGE)
            }
        }
    }

    init {
        View.inflate(context, R.layout.rt_sharing_activity_share_select_background, this)

        // Starts with the user-image toggle checked and the others unchecked; this block does not
        // call the presenter, so the presenter's initial type is set elsewhere.
        with(typeUserImage) {
            setChecked(true)
            typeMap.setChecked(false)
            typePresetImage.setChecked(false)
            setOnClickListener(typeClickListener)
        }
        with(typeMap) {
            setOnClickListener(typeClickListener)
        }
        with(typePresetImage) {
            setOnClickListener(typeClickListener)
        }

        // Gallery items whose adapter view type is 2 span two of the three columns and all others
        // span one; before the gallery adapter is set, the cast yields null and every item spans
        // one.
        rvGallery.layoutManager = NestedScrollingGridLayoutManager().apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = rvGallery.adapter as? SelectBackgroundGalleryAdapter
                    return if (adapter != null && adapter.getItemViewType(position) == 2) {
                        2
                    }
                    else {
                        1
                    }
                }
            }
        }

        rvMapOptions.layoutManager = NestedScrollingGridLayoutManager()

        // Shows every MapBox style value; a tap goes to showMapOptionSelection.
        rvMapOptions.adapter = SelectBackgroundMapAdapter(RtActivitySharingInteractor.MapBox.Style.values(), ::showMapOptionSelection)

        rvDradatroBackgrounds.layoutManager = NestedScrollingGridLayoutManager()

        // android.resource:// uri of the bundled default background
        val defaultBackgroundResId = R.drawable.sharing_default_background
        val defaultBackgroundUri = Uri.Builder()
                .scheme("android.resource")
                .authority(resources.getResourcePackageName(defaultBackgroundResId))
                .appendPath(resources.getResourceTypeName(defaultBackgroundResId))
                .appendPath(resources.getResourceEntryName(defaultBackgroundResId))
                .build()

        // Seeded with the bundled default only, using the same uri for both of its uri fields, so
        // index 0 exists before the remote list arrives.
        rvDradatroBackgrounds.adapter = SelectDradatroBackgroundAdapter(
                context,
                mutableListOf(SelectDradatroBackgroundAdapter.DradatroBackground(defaultBackgroundUri, defaultBackgroundUri, "background_default_blue")),
                ::showDradatroBackgroundSelection
        )

        // Loads further preset backgrounds on the io scheduler and applies them on the main
        // thread; a failure is only logged and leaves the default entry alone.
        disposables.add(interactor.loadDradatroBackgrounds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { backgrounds ->
                    val adapter = rvDradatroBackgrounds.adapter as SelectDradatroBackgroundAdapter
                    // Appended after the default entry, so the loaded items start at index 1.
                    adapter.backgrounds.addAll(backgrounds)

                    // Walks the whole list, including the default at index 0, resetting each state
                    // and loading its preview. With 3 loaded items, indices 0 to 3 are reset.
                    adapter.backgrounds.forEachIndexed { index, background ->
                        adapter.states[index] = SelectDradatroBackgroundAdapter.State.Init
                        adapter.loadImage(index, background.previewUri)
                    }

                    // Matches the append: with 3 loaded items, positions 1 to 3 are announced as
                    // inserted.
                    adapter.notifyItemRangeInserted(1, backgrounds.size)
                }, Consumer { throwable ->
                    Logger.e("SHARING", "loading dradatro background index failed", throwable)
                })
        )

        // Runs synchronously, before the async load can finish, so backgrounds[0] is always the
        // bundled default here and it starts out selected.
        with(rvDradatroBackgrounds.adapter as SelectDradatroBackgroundAdapter) {
            selectedPosition = 0
            notifyDataSetChanged()
            onBackgroundSelected.invoke(backgrounds[0])
        }

        // Comes after all three grids are set up, because the permission result replaces the
        // gallery adapter.
        requestPermission()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear() rather than dispose() keeps the container usable, so later add() calls still
        // subscribe.
        disposables.clear()
    }

    override fun hideImageLoading() {
        progressContainer.clearAnimation()
        progressContainer.visibility = GONE
    }

    // Also scrolls the outer scroll view back to its origin.
    override fun showImageLoading() {
        progressContainer.visibility = VISIBLE
        progressContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.sharing_image_loading))
        rtSelectBackgroundScrollView.smoothScrollTo(0, 0)
    }

    // Slot 0 of the gallery is overwritten with the picked uri, selected, and passed on through
    // the adapter's pick callback. Without permission, that slot is the Uri.EMPTY placeholder.
    // Nothing happens if the gallery adapter is not yet set.
    override fun showPhotoPickerSelection(uri: Uri) {
        val adapter = rvGallery.adapter as? SelectBackgroundGalleryAdapter
        if (adapter != null) {
            adapter.selectedPosition = 0
            adapter.images[0] = uri
            adapter.notifyDataSetChanged()
            adapter.onImagePicked.invoke(uri)
        }
    }

    override fun showImage(sharingImage: SharingImage) {
        sharingImage.applyTo(preview)
    }

    override fun showDradatroBackgroundError() {
        Toast.makeText(context, R.string.sharing_dradatro_background_error, Toast.LENGTH_LONG).show()
    }

    // Restores the selection in the grid that matches type and clears the other two. uri is used
    // for user images and presets, and mapId for map styles.
    override fun rollbackSelection(type: SelectBackgroundContract.BackgroundType, uri: Uri, mapId: String) {
        when (type) {
            SelectBackgroundContract.BackgroundType.USER_IMAGE -> {
                val imagesAdapter = rvGallery.adapter as? SelectBackgroundGalleryAdapter
                if (imagesAdapter != null) {
                    // indexOf returns -1 for a uri not in the list, which leaves no item selected.
                    val indexToSelect = imagesAdapter.images.indexOf(uri)
                    imagesAdapter.selectedPosition = indexToSelect
                    imagesAdapter.notifyDataSetChanged()
                    // Only a found image is re-sent to the pick callback; with -1 nothing is
                    // invoked.
                    if (indexToSelect >= 0) {
                        imagesAdapter.onImagePicked.invoke(imagesAdapter.images[indexToSelect])
                    }
                }
                val mapAdapter = rvMapOptions.adapter as? SelectBackgroundMapAdapter
                if (mapAdapter != null) {
                    mapAdapter.selectedPosition = -1
                    mapAdapter.notifyDataSetChanged()
                }
                val presetImagesAdapter = rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter
                if (presetImagesAdapter != null) {
                    presetImagesAdapter.selectedPosition = -1
                    presetImagesAdapter.notifyDataSetChanged()
                }
            }
            SelectBackgroundContract.BackgroundType.MAP -> {
                val mapAdapter = rvMapOptions.adapter as? SelectBackgroundMapAdapter
                if (mapAdapter != null) {
                    // Becomes -1 when no style has a matching styleId, so no map item stays
                    // selected.
                    mapAdapter.selectedPosition = mapAdapter.styles.indexOfFirst { it.styleId == mapId }
                    mapAdapter.notifyDataSetChanged()
                }
                val imagesAdapter = rvGallery.adapter as? SelectBackgroundGalleryAdapter
                if (imagesAdapter != null) {
                    imagesAdapter.selectedPosition = -1
                    imagesAdapter.notifyDataSetChanged()
                }
                val presetImagesAdapter = rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter
                if (presetImagesAdapter != null) {
                    presetImagesAdapter.selectedPosition = -1
                    presetImagesAdapter.notifyDataSetChanged()
                }
            }
            SelectBackgroundContract.BackgroundType.PRESET_IMAGE -> {
                val presetImagesAdapter = rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter
                if (presetImagesAdapter != null) {
                    // Matched on previewUri, not on the other uri field; no match gives -1.
                    presetImagesAdapter.selectedPosition = presetImagesAdapter.backgrounds.indexOfFirst { it.previewUri == uri }
                    presetImagesAdapter.notifyDataSetChanged()
                }
                val imagesAdapter = rvGallery.adapter as? SelectBackgroundGalleryAdapter
                if (imagesAdapter != null) {
                    imagesAdapter.selectedPosition = -1
                    imagesAdapter.notifyDataSetChanged()
                }
                val mapAdapter = rvMapOptions.adapter as? SelectBackgroundMapAdapter
                if (mapAdapter != null) {
                    mapAdapter.selectedPosition = -1
                    mapAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun showMapboxError() {
        Toast.makeText(context, R.string.sharing_mapbox_error, Toast.LENGTH_LONG).show()
    }

    // Makes exactly one grid visible for each type and hides the other two.
    override fun displayBackgroundOptions(type: SelectBackgroundContract.BackgroundType) {
        when (type) {
            SelectBackgroundContract.BackgroundType.USER_IMAGE -> {
                rvGallery.visibility = View.VISIBLE
                rvMapOptions.visibility = View.GONE
                rvDradatroBackgrounds.visibility = View.GONE
            }
            SelectBackgroundContract.BackgroundType.MAP -> {
                rvGallery.visibility = View.GONE
                rvMapOptions.visibility = View.VISIBLE
                rvDradatroBackgrounds.visibility = View.GONE
            }
            SelectBackgroundContract.BackgroundType.PRESET_IMAGE -> {
                rvGallery.visibility = View.GONE
                rvMapOptions.visibility = View.GONE
                rvDradatroBackgrounds.visibility = View.VISIBLE
            }
        }
    }

    // Callback of the map grid: clears the gallery and preset selections before it tells the
    // presenter which style was chosen.
    private fun showMapOptionSelection(option: RtActivitySharingInteractor.MapBox.Style) {
        (rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.apply {
            selectedPosition = -1
            notifyDataSetChanged()
        }
        (rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.apply {
            selectedPosition = -1
            notifyDataSetChanged()
        }
        stepPresenter.selectMapStyle(option)
    }

    // Callback of the preset grid, and also called once from init for the default entry; clears
    // the gallery and map selections, then informs the presenter.
    private fun showDradatroBackgroundSelection(dradatroBackground: SelectDradatroBackgroundAdapter.DradatroBackground) {
        (rvGallery.adapter as? SelectBackgroundGalleryAdapter)?.apply {
            selectedPosition = -1
            notifyDataSetChanged()
        }
        (rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.apply {
            selectedPosition = -1
            notifyDataSetChanged()
        }
        stepPresenter.selectDradatroBackground(dradatroBackground)
    }

    // Callback given to the gallery adapter for a tapped image; clears the map and preset
    // selections, then passes the uri to the presenter.
    private fun showBackgroundSelection(uri: Uri) {
        (rvMapOptions.adapter as? SelectBackgroundMapAdapter)?.apply {
            selectedPosition = -1
            notifyDataSetChanged()
        }
        (rvDradatroBackgrounds.adapter as? SelectDradatroBackgroundAdapter)?.apply {
            selectedPosition = -1
            notifyDataSetChanged()
        }
        stepPresenter.onPhotoSelected(uri)
    }

    // Also handed to the gallery adapter as a callback, so it can run again; each call adds a new
    // subscription to the disposables.
    private fun requestPermission() {

        disposables.add(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(Consumer { hasPermission ->
                    if (hasPermission) {
                        loadGalleryImages()
                    }
                    else {
                        showGalleryWithoutPermission()
                    }
                })
        )
    }

    // toMutableList copies the images, so showPhotoPickerSelection can replace slot 0 without
    // changing the caller's list. The first lambda opens the photo picker with a localized title;
    // the other two callbacks are wired to the selection and permission methods.
    private fun buildGalleryAdapter(hasPermission: Boolean, images: List<Uri>): SelectBackgroundGalleryAdapter {
        return SelectBackgroundGalleryAdapter(hasPermission, images.toMutableList(), {
            PhotoPickerUtils.showPhotoPicker(activity, context.getString(R.string.sharing_select_photo), true)
        }, ::showBackgroundSelection, ::requestPermission)
    }

    // The presenter supplies the image query using the interactor; it runs on the io scheduler and
    // the adapter is swapped in on the main thread.
    private fun loadGalleryImages() {
        disposables.add(stepPresenter.loadBackgrounds(interactor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { images ->
                    rvGallery.adapter = buildGalleryAdapter(true, images)
                }, Consumer {
                    Logger.e("SHARING", "loading gallery images failed", it)
                    // A failed load falls back to the same single-placeholder, no-permission
                    // gallery as a denied permission.
                    rvGallery.adapter = buildGalleryAdapter(false, listOf(Uri.EMPTY))
                })
        )
    }

    private fun showGalleryWithoutPermission() {
        rvGallery.adapter = buildGalleryAdapter(false, listOf(Uri.EMPTY))
    }

    // Three-column grid that reports it cannot scroll vertically, so the grids do not scroll by
    // themselves; scrolling is left to the enclosing scroll view.
    private inner class NestedScrollingGridLayoutManager : GridLayoutManager(this@SelectBackgroundLayout.context, 3) {

        override fun canScrollVertically(): Boolean {
            return false
        }
    }
}
