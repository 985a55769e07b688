/*
 * Shows selectable background thumbnails. Each thumbnail is preloaded when the adapter is built,
 * and its load result is tracked per background in loadStates. Preload callbacks switch to the
 * main thread, record Loaded or Failed, and refresh that row. onBindViewHolder then shows a
 * spinner, a retry icon or the image, depending on that state. Only loaded rows accept a selection
 * tap, which moves selectedPosition, redraws the old and new rows and reports the background to
 * onBackgroundSelected.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.ViewDradatroThumbnailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectDradatroBackgroundAdapter(val context: Context, val backgrounds: ArrayList<DradatroBackground>, val onBackgroundSelected: ((DradatroBackground) -> Unit)) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * -1 equals RecyclerView.NO_POSITION, meaning nothing is selected yet; onSelect relies on this
   * to skip refreshing a previous row on the first tap.
   */
  internal var selectedPosition = -1
  /**
   * Keyed by the data class, so backgrounds with equal uris and name share one entry; init seeds
   * Init for every background passed in.
   */
  internal val loadStates = HashMap<DradatroBackground, SelectDradatroBackgroundAdapter.State>()

  data class DradatroBackground(val thumbnailUri: Uri, val fullsizeUri: Uri, val name: String)

  sealed class State {
    object Loaded : State()
    object Init : State()
    object Failed : State()
  }

  init {
    // Ids come from getItemId, which hashes the thumbnail uri, so two backgrounds with the same
    // thumbnail uri get the same id.
    setHasStableIds(true)
    backgrounds.forEach {
      loadStates[it] = State.Init
      loadThumbnail(it, false)
    }
  }

  /**
   * withErrorToast is false for the initial preload and true for user retries. State changes and
   * notifyItemChanged run on Dispatchers.Main because adapter notifications belong on the main
   * thread. The row index is found at that moment with indexOf, which returns the first equal
   * entry.
   */
  internal fun loadThumbnail(background: DradatroBackground, withErrorToast: Boolean) {
    RtImageLoader.loadImageChecked(ImageBuilder.create(context).apply {
      uri = background.thumbnailUri
      listener = object : ImageLoader.ImageLoadListener {
        override fun onLoadFailed() = true.also {
          GlobalScope.launch(Dispatchers.Main) {
            if (withErrorToast) {
              Toast.makeText(context, R.string.sharing_thumbnail_error, Toast.LENGTH_LONG).show()
            }
            loadStates[background] = State.Failed
            notifyItemChanged(backgrounds.indexOf(background))
          }
        }

        override fun onResourceReady(drawable: Drawable) = true.also {
          GlobalScope.launch(Dispatchers.Main) {
            loadStates[background] = State.Loaded
            notifyItemChanged(backgrounds.indexOf(background))
          }
        }

      }
    }).preload()
  }

  override fun getItemCount() = backgrounds.size

  override fun getItemId(p: Int) = backgrounds[p].thumbnailUri.hashCode().toLong()


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is ThumbnailViewHolder) {
      val isSelected = position == selectedPosition
      val loadState = loadStates[backgrounds[position]]
      val item = backgrounds[position]
      // with(selectedPosition) keeps the old position as this before it is overwritten. For
      // example, moving from 2 to 5 refreshes rows 2 and 5, while tapping 5 again refreshes
      // nothing but still calls onBackgroundSelected.
      val onSelect: (Int) -> Unit = {
        with(selectedPosition) {
          selectedPosition = it
          if (this != selectedPosition) {
            if (this != RecyclerView.NO_POSITION) {
              notifyItemChanged(this)
            }
            notifyItemChanged(selectedPosition)
          }
        }
        onBackgroundSelected(backgrounds[selectedPosition])
      }
      // Resetting to Init first makes the row rebind with a spinner and no click listener, so the
      // row cannot start another retry while this one loads.
      val onRetry: (Int) -> Unit = {
        loadStates[backgrounds[it]] = State.Init
        notifyItemChanged(it)
        loadThumbnail(backgrounds[it], true)
      }
      when (loadState) {
        is State.Init -> {
          holder.binding.itemHeaderProgress.visibility = View.VISIBLE
          with(holder.binding.ivThumbnail) {
            // Clearing cancels any request still targeting this recycled view and removes its old
            // image.
            RtImageLoader.clear(this)
            setImageDrawable(null)
          }
          holder.containerView.setOnClickListener(null)
          holder.binding.ivDownloadIcon.visibility = View.GONE
        }
        is State.Failed -> {
          holder.binding.itemHeaderProgress.visibility = View.INVISIBLE
          with(holder.binding.ivThumbnail) {
            RtImageLoader.clear(this)
            setImageDrawable(null)
          }
          // adapterPosition is read at tap time rather than captured at bind time, so the callback
          // acts on the row's current position.
          holder.containerView.setOnClickListener { onRetry(holder.adapterPosition) }
          holder.binding.ivDownloadIcon.visibility = View.VISIBLE
        }
        is State.Loaded -> {
          holder.binding.itemHeaderProgress.visibility = View.INVISIBLE
          with(holder.binding.ivThumbnail) {
            // Only Loaded rows request the image into the view, cross-fading it in.
            RtImageLoader.loadImageChecked(
              ImageBuilder.create(context).apply {
                uri = item.thumbnailUri
                transition = CrossFadeTransition()
              }
            ).into(this)
          }
          holder.containerView.setOnClickListener { onSelect(holder.adapterPosition) }
          holder.binding.ivDownloadIcon.visibility = View.GONE
        }
        // A background missing from loadStates leaves the recycled view's previous contents and
        // listener untouched; only the foreground below is updated.
        null -> {}
      }

      // The selection marker is the root's foreground, so it is drawn over the thumbnail in every
      // load state.
      if (isSelected) {
        holder.binding.root.foreground = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.background_item_selected)
      } else {
        holder.binding.root.foreground = ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.background_type_unselected)
      }
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view = inflater.inflate(R.layout.view_dradatro_thumbnail, parent, false)
    return ThumbnailViewHolder(view)
  }

  class ThumbnailViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    // Looks up each required child view and reports the first one that is missing.
    val binding: ViewDradatroThumbnailBinding = run {
      // missingId is advanced before each lookup, so the exception names the first view that was
      // not found.
      var missingId = R.id.itemHeaderProgress
      val itemHeaderProgress = ViewBindings.findChildViewById<ProgressBar>(containerView, R.id.itemHeaderProgress)
      if (itemHeaderProgress != null) {
        missingId = R.id.ivDownloadIcon
        val ivDownloadIcon = ViewBindings.findChildViewById<ImageView>(containerView, R.id.ivDownloadIcon)
        if (ivDownloadIcon != null) {
          missingId = R.id.ivThumbnail
          val ivThumbnail = ViewBindings.findChildViewById<ImageView>(containerView, R.id.ivThumbnail)
          if (ivThumbnail != null) {
            // The layout root must be a FrameLayout, or this cast throws.
            val root = containerView as FrameLayout
            return@run ViewDradatroThumbnailBinding(root, itemHeaderProgress, ivDownloadIcon, ivThumbnail, root)
          }
        }
      }
      val resourceName = containerView.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
      const val VIEW_TYPE = 0
    }
  }
}
