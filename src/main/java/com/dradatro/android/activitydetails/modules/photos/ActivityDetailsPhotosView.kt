/*
 * Shows an activity's photos in a list and opens a full-screen viewer when one is tapped. A view
 * model kept in the host's store loads the photos. Its state flow is collected in the host's
 * lifecycle scope and either fills the adapter or fires the empty and error callbacks set by the
 * owning module. While attached, the view listens for the host's activity results, so that on
 * return from the viewer the list scrolls to the last viewed photo. The host context must be both
 * a ViewModelStoreOwner and a LifecycleOwner.
 */
package com.dradatro.android.activitydetails.modules.photos

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import com.dradatro.android.activitydetails.databinding.ViewUadModulePhotosBinding
import com.dradatro.android.activitydetails.ui.ActivityResultManager
import com.dradatro.android.imageviewer.view.ImageViewerActivity
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ActivityDetailsPhotosView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), ActivityResultManager.Listener {

    var onPhotosLoaded: (() -> Unit)? = null
    var onEmptyState: (() -> Unit)? = null
    var onErrorState: (() -> Unit)? = null

    private val binding = ViewUadModulePhotosBinding.inflate(LayoutInflater.from(context), this)
    private val viewModelDelegate = run {
        // The hosting context provides the view model store
        val owner = checkNotNull(context as? ViewModelStoreOwner) {
            "View context does not implement the ViewModelStoreOwner interface"
        }
        // The view model lives in the host's store, so views in the same host get the same
        // instance, and the factory runs only when none exists yet.
        ViewModelLazy(
            ActivityDetailsPhotosViewModel::class,
            { owner.viewModelStore },
            { GenericViewModelFactory(ActivityDetailsPhotosViewModel::class.java) { ActivityDetailsPhotosViewModel() } }
        )
    }
    private val viewModel by viewModelDelegate
    private val adapter = ActivityDetailsPhotosViewAdapter()
    /**
     * Looked up on each access; it is null when the host does not implement ActivityResultManager,
     * in which case no listener is registered and a null launcher is passed to the viewer.
     */
    private val activityResultManager: ActivityResultManager?
        get() {
            return context as? ActivityResultManager
        }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        setPadding(0, 0, 0, 0)
        binding.photosList.adapter = adapter
        viewModel.state
            .onEach { state ->
                when (state) {
                    is ViewState.Loading -> Unit
                    is ViewState.Success -> setupPhotos(state.photoUrls)
                    is ViewState.Empty -> onEmptyState?.invoke()
                    is ViewState.Error -> onErrorState?.invoke()
                    // Hidden is treated like Empty, and Loading changes nothing.
                    ViewState.Hidden -> onEmptyState?.invoke()
                }
            }.launchIn((context as LifecycleOwner).lifecycle.coroutineScope)
    }

    /**
     * The whole list is replaced, so a full rebind is used. The click handler reads the adapter's list,
     * so the viewer opens on the latest loaded set.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun setupPhotos(photos: List<String>) {
        adapter.photoUrls.clear()
        adapter.photoUrls.addAll(photos)
        adapter.notifyDataSetChanged()
        // The list is copied at click time, so the viewer gets a snapshot that later reloads
        // cannot change.
        adapter.onPhotoClicked = { clickedPhotoUrl ->
            openImageViewer(clickedPhotoUrl, adapter.photoUrls.toList())
        }
        onPhotosLoaded?.invoke()
    }

    private fun openImageViewer(clickedPhotoUrl: String, photos: List<String>) {
        ImageViewerActivity.launch(
            context = context,
            activityLauncher = activityResultManager?.launcher,
            selectedPhotoUrl = clickedPhotoUrl,
            photosUrl = photos
        )
    }

    override fun onResult(result: ActivityResult) {
        // Only a successful return that carries the last viewed URL scrolls the list; for example,
        // if the viewer returns the third URL of [a, b, c], the list scrolls to index 2.
        if (result.resultCode == Activity.RESULT_OK) {
            val lastShownUrl = result.data?.getStringExtra("extras_last_viewed_photo_url")
            if (lastShownUrl != null) {
                val currentIndex = adapter.photoUrls.indexOf(lastShownUrl)
                binding.photosList.scrollToPosition(currentIndex)
            }
        }
    }

    fun loadPhotos(sampleId: String) {
        viewModel.loadPhotos(sampleId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with removal on detach, so results arrive only while the view is
        // in a window.
        activityResultManager?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activityResultManager?.removeListener(this)
    }
}
