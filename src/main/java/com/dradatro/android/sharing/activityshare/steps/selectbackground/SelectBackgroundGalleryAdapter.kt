/*
 * Shows a grid of image URIs for picking a background, with a camera tile at position 0, a
 * permission prompt at position 1 when access was not granted, and gallery thumbnails everywhere
 * else. getItemViewType picks each tile's kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder routes each holder's click back to the adapter. One selectedPosition is
 * shared by all tiles: a click stores it, rebinds every row, and hands the URI to onImageSelected.
 * The list must hold an entry for every slot, the camera and permission slots included, since
 * getItemCount is images.size.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.graphics.PorterDuff
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.sharing.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_gallery_camera.*
import kotlinx.android.synthetic.main.list_item_gallery_image.*
import kotlinx.android.synthetic.main.list_item_gallery_permission.*

@Suppress("MagicNumber")
internal class SelectBackgroundGalleryAdapter(
    private val hasPermission: Boolean,
    private val images: List<Uri>,
    private val onSelectPhoto: () -> Unit,
    private val onImageSelected: (Uri) -> Unit,
    private val onGrantPermission: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View type ids; getItemViewType returns them and onCreateViewHolder must map each to a
    // layout.
    private companion object {
        private const val VIEW_ITEM_CAMERA = 0
        private const val VIEW_ITEM_GALLERY = 1
        private const val VIEW_ITEM_PERMISSION = 2
    }

    // NO_POSITION (-1) matches no row, so every tile renders unselected until the first click.
    private var selectedPosition = RecyclerView.NO_POSITION

    init {
        // Runs before the adapter can be attached, which stable ids require.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = images.size

    override fun getItemId(position: Int): Long {
        // The id comes from the URI's hash, so it follows the image rather than its row.
        return images[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // For example, without permission position 1 is the permission tile whatever images[1]
        // holds; with permission it is a gallery thumbnail.
        return when {
            // camera takes first place
            position == 0 -> VIEW_ITEM_CAMERA

            // if permission is not granted show permission view at second position
            position == 1 && !hasPermission -> VIEW_ITEM_PERMISSION

            else -> VIEW_ITEM_GALLERY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_ITEM_CAMERA -> CameraImageViewHolder(inflater.inflate(R.layout.list_item_gallery_camera, parent, false))
            VIEW_ITEM_GALLERY -> GalleryImageViewHolder(inflater.inflate(R.layout.list_item_gallery_image, parent, false))
            VIEW_ITEM_PERMISSION -> PermissionViewHolder(inflater.inflate(R.layout.list_item_gallery_permission, parent, false))
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CameraImageViewHolder -> {
                val isSelected = position == selectedPosition
                val uri = images[position]

                holder.bind(uri, isSelected) {
                    // Uri.EMPTY in the camera slot means no photo yet, so the click only calls
                    // onSelectPhoto; with a photo it is selected and reported first, then
                    // onSelectPhoto still runs.
                    if (images[position] != Uri.EMPTY) {
                        selectedPosition = it
                        // Rebinds all rows so the previously selected tile drops its highlight.
                        notifyDataSetChanged()
                        onImageSelected(images[position])
                    }

                    onSelectPhoto()
                }
            }

            is GalleryImageViewHolder -> {
                val isSelected = position == selectedPosition
                val uri = images[position]

                holder.bind(uri, isSelected) {
                    // it is the adapterPosition at click time, while images[position] uses the
                    // position captured when bound.
                    selectedPosition = it
                    notifyDataSetChanged()
                    onImageSelected(images[position])
                }
            }

            is PermissionViewHolder -> {
                // The permission tile only forwards the click.
                holder.bind(onGrantPermission)
            }
        }
    }

    internal class GalleryImageViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(image: Uri, isSelected: Boolean, onClicked: (Int) -> Unit) {
            // Replaced on every bind, so a recycled view never keeps an earlier row's listener.
            containerView.setOnClickListener { onClicked(adapterPosition) }

            // Both branches set the checkbox, tint and foreground, so a recycled view never shows
            // stale selection.
            if (isSelected) {
                cbGalleryImage.visibility = View.VISIBLE
                ivGalleryImage.setColorFilter(ContextCompat.getColor(itemView.context, R.color.gallery_item_selected_tint))
                layoutGalleryImage.foreground = ContextCompat.getDrawable(itemView.context, R.drawable.gallery_item_foreground_selected)
            } else {
                cbGalleryImage.visibility = View.GONE
                ivGalleryImage.colorFilter = null
                layoutGalleryImage.foreground = ContextCompat.getDrawable(itemView.context, R.drawable.gallery_item_foreground)
            }

            // The thumbnail loads asynchronously through RtImageLoader into ivGalleryImage.
            val builder = ImageBuilder.withContext(itemView.context)
            builder.uri = image
            RtImageLoader.loadImage(builder).into(ivGalleryImage)
        }
    }

    internal class CameraImageViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(image: Uri, isSelected: Boolean, onClicked: (Int) -> Unit) {
            containerView.setOnClickListener { onClicked(adapterPosition) }

            // Same highlight as gallery tiles but without a checkbox.
            if (isSelected) {
                ivCameraImage.setColorFilter(ContextCompat.getColor(itemView.context, R.color.gallery_item_selected_tint))
                layoutCamera.foreground = ContextCompat.getDrawable(itemView.context, R.drawable.gallery_item_foreground_selected)
            } else {
                ivCameraImage.colorFilter = null
                layoutCamera.foreground = ContextCompat.getDrawable(itemView.context, R.drawable.gallery_item_foreground)
            }

            // A real URI loads the photo and turns the indicator to the active colour; SRC_IN
            // recolours only the indicator's drawn pixels.
            if (image != Uri.EMPTY) {
                val builder = ImageBuilder.withContext(itemView.context)
                builder.uri = image
                RtImageLoader.loadImage(builder).into(ivCameraImage)

                v_photo_indicator.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.camera_indicator_active),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                v_photo_indicator.setColorFilter(
                    ContextCompat.getColor(itemView.context, R.color.camera_indicator_inactive),
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    internal class PermissionViewHolder(
        override val containerView: View
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun bind(onGrantPermission: () -> Unit) {
            // Forced visible on every bind.
            containerView.visibility = View.VISIBLE
            btn_grant_permission.setOnClickListener { onGrantPermission() }
        }
    }
}
