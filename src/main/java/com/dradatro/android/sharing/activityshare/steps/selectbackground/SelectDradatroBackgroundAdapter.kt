/*
 * Shows a list of background thumbnails, tracks the load state of each position, and keeps one
 * selected item. When the adapter is created it starts a load for every thumbnail with no target
 * view. Each load callback stores Loaded or Failed in states and calls notifyItemChanged, so
 * onBindViewHolder draws that position again. Binding picks the visuals from the stored state: a
 * spinner for Init, a download icon with a retry click for Failed, and for Loaded a second request
 * into the ImageView with a click that selects. A selection change redraws the old and new rows
 * and passes the chosen background to onImageSelected.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.ImageLoader
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transition.CrossFadeTransition
import com.dradatro.android.sharing.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_select_background_thumbnail.*

class SelectDradatroBackgroundAdapter(private val context: Context,
                                       private val backgrounds: List<DradatroBackground>,
                                       private val onImageSelected: (DradatroBackground) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Keyed by list index. Every index starts as Init in init, and the load callbacks overwrite
    // it, so the keys match adapter positions only while backgrounds stays unchanged.
    private val states = SparseArray<State>()
    // Holds the single selected index, or NO_POSITION until the first tap on a loaded item.
    private var selectedPosition = RecyclerView.NO_POSITION


    init {
        // The ids come from getItemId, which hashes the thumbnail URI, so an id follows its
        // background rather than its position.
        setHasStableIds(true)

        backgrounds.forEachIndexed { index, background ->
            states.put(index, State.Init)
            // False means a failure on the first pass only shows the download icon. Retries pass
            // true so the user also gets a toast.
            loadImage(index, background.thumbnail, false)
        }
    }

    // Loads the thumbnail without a target view; the item is rebound with the resulting state.
    private fun loadImage(position: Int, thumbnail: Uri, showErrorToast: Boolean) {
        val builder = ImageBuilder.with(context)
        builder.uri = thumbnail
        builder.setImageLoadListener(object : ImageLoader.ImageLoadListener {
            override fun onLoadingSucceeded(drawable: Drawable): Boolean {
                // The drawable is discarded. Binding a Loaded item requests the same URI again,
                // this time into the view with a cross-fade.
                states.put(position, State.Loaded)
                notifyItemChanged(position)
                return true
            }

            override fun onLoadingFailed(): Boolean {
                if (showErrorToast) {
                    Toast.makeText(context, R.string.error_loading_image, Toast.LENGTH_LONG).show()
                }
                states.put(position, State.Failed)
                notifyItemChanged(position)
                return true
            }
        })
        RtImageLoader.request(builder).load()
    }

    override fun getItemCount() = backgrounds.size

    override fun getItemId(position: Int) = backgrounds[position].thumbnail.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_background_thumbnail, parent, false)
        return ThumbnailViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ThumbnailViewHolder) {
            val isSelected = position == selectedPosition
            // If no state is stored for the position, get returns null and no branch below
            // matches, so only the selection styling is applied.
            val state = states.get(position)
            val uri = backgrounds[position].thumbnail

            // Setting Init first makes the rebind show the spinner and remove the click listener,
            // so a second tap cannot start another load until this one reports back.
            val onRetryClicked: (Int) -> Unit = { position ->
                states.put(position, State.Init)
                notifyItemChanged(position)
                loadImage(position, backgrounds[position].thumbnail, true)
            }

            // For example, if item 2 is selected and the user taps item 5, rows 2 and 5 are
            // redrawn. Tapping 5 again redraws nothing but still calls onImageSelected.
            val onLoadClicked: (Int) -> Unit = { position ->
                val oldSelection = selectedPosition
                selectedPosition = position
                if (oldSelection != selectedPosition) {
                    if (oldSelection != RecyclerView.NO_POSITION) {
                        notifyItemChanged(oldSelection)
                    }

                    notifyItemChanged(selectedPosition)
                }
                onImageSelected(backgrounds[selectedPosition])
            }

            when (state) {
                is State.Init -> {
                    // The holder may be recycled, so any pending request and old image are
                    // cleared, and the click listener is removed while loading.
                    holder.progress.visibility = View.VISIBLE
                    RtImageLoader.clear(holder.ivThumbnail)
                    holder.ivThumbnail.setImageDrawable(null)
                    holder.containerView.setOnClickListener(null)
                    holder.ivDownloadIcon.visibility = View.GONE
                }
                is State.Failed -> {
                    holder.progress.visibility = View.INVISIBLE
                    RtImageLoader.clear(holder.ivThumbnail)
                    holder.ivThumbnail.setImageDrawable(null)
                    // The listener reads adapterPosition when it is clicked, not the position
                    // captured at bind time.
                    holder.containerView.setOnClickListener { onRetryClicked(holder.adapterPosition) }
                    holder.ivDownloadIcon.visibility = View.VISIBLE
                }
                is State.Loaded -> {
                    holder.progress.visibility = View.INVISIBLE
                    val builder = ImageBuilder.with(holder.ivThumbnail.context)
                    builder.uri = uri
                    builder.transition(CrossFadeTransition())
                    RtImageLoader.loadImage(builder).into(holder.ivThumbnail)
                    holder.containerView.setOnClickListener { onLoadClicked(holder.adapterPosition) }
                    holder.ivDownloadIcon.visibility = View.GONE
                }
            }

            // Selection styling is applied on top of any load state. Both branches set the tint,
            // foreground and checkbox because recycled holders keep whatever was set before.
            if (isSelected) {
                holder.ivThumbnail.setColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.selected_thumbnail_tint))
                holder.layoutThumbnail.foreground = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_thumbnail_selected)
                holder.cbThumbnail.visibility = View.VISIBLE
            } else {
                holder.ivThumbnail.colorFilter = null
                holder.layoutThumbnail.foreground = ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_thumbnail_unselected)
                holder.cbThumbnail.visibility = View.GONE
            }
        }
    }

    @Instrumented
    class ThumbnailViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

    sealed class State {
        object Init : State()
        object Failed : State()
        object Loaded : State()
    }

    data class DradatroBackground(val thumbnail: Uri, val fullsize: Uri, val name: String)
}
