/*
 * Backs a RecyclerView that shows a camera tile first, then either recent gallery images or a
 * permission-request tile. The images list always holds an entry at index 0 for the camera slot,
 * with Uri.EMPTY meaning it has no image. Gallery URIs follow that entry. A tap stores
 * selectedPosition and calls notifyDataSetChanged, which rebinds every row so that only the
 * selected one gets the highlighted foreground. The row type comes from getItemViewType, and
 * onCreateViewHolder switches on the same literal values.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.ViewGalleryCameraBinding
import com.dradatro.android.sharing.databinding.ViewGalleryImageBinding
import com.dradatro.android.sharing.databinding.ViewGalleryPermissionBinding

class SelectBackgroundGalleryAdapter(val onCameraClicked: () -> Unit,
                                     val onImageSelected: (Uri) -> Unit,
                                     val onGrantPermission: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 means nothing is selected. During binding it is compared with each row's position to
     * choose the foreground.
     */
    internal var selectedPosition = -1
    /**
     * Index 0 is the camera slot, and gallery images start at index 1.
     */
    internal var images: MutableList<Uri> = mutableListOf(Uri.EMPTY)
    /**
     * Becomes false only through setImages(null). getItemCount then counts one extra row for the
     * permission tile.
     */
    private var imagesLoaded = true

    init {
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setImages(images: List<Uri>?) {
        // A null list resets to the single camera entry, so the count becomes 2: the camera at 0
        // and the permission tile at 1.
        if (images == null) {
            this.images.clear()
            this.images.add(Uri.EMPTY)
            imagesLoaded = false
        } else {
            // A non-null list is appended to what is already there. Starting from [EMPTY], passing
            // 10 URIs gives 11 rows.
            this.images.addAll(images)
            imagesLoaded = true
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (imagesLoaded) {
            images.size
        } else {
            images.size + 1
        }
    }

    override fun getItemId(position: Int): Long {
        // The permission row has no backing Uri, so it gets the fixed id 0. Other ids come from
        // the Uri hash codes, which makes stable ids follow the image and not the position.
        if (getItemViewType(position) == 2) return 0
        return images[position].hashCode().toLong()
    }

    // 0: camera, 1: gallery image, 2: permission request
    override fun getItemViewType(position: Int): Int {
        // With 5 images loaded, position 0 is the camera and positions 1 to 5 are gallery rows.
        // When not loaded, position 0 is the camera and position 1 is the permission tile.
        return when {
            position == 0 -> 0
            position == 1 && !imagesLoaded -> 2
            else -> 1
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CameraImageViewHolder -> {
                val selected = position == selectedPosition
                val image = images[position]

                // If the camera slot holds an image, the click selects it and reports it.
                // onCameraClicked runs in every case. The selection uses the holder's current
                // adapterPosition, but the Uri is read with the position captured at bind time.
                holder.containerView.setOnClickListener {
                    val clickedPosition = holder.adapterPosition
                    if (images[position] != Uri.EMPTY) {
                        selectedPosition = clickedPosition
                        notifyDataSetChanged()
                        onImageSelected(images[position])
                    }
                    onCameraClicked()
                }

                holder.binding.apply {
                    if (selected) {
                        root.foreground = ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.background_item_selected
                        )
                    } else {
                        root.foreground =
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.background_type_unselected
                            )
                    }

                    // Once the camera slot has an image, the image is loaded as a preview and the
                    // icon switches to the bordered variant.
                    if (image != Uri.EMPTY) {
                        val builder = ImageBuilder.create(holder.itemView.context)
                        builder.uri = image
                        RtImageLoader.loadImage(builder).into(ivCameraImage)
                        ivCameraIcon.setImageResource(R.drawable.camera_plus_border_32)
                    } else {
                        ivCameraIcon.setImageResource(R.drawable.camera_plus_32)
                    }
                }
            }
            is GalleryImageViewHolder -> {
                val selected = position == selectedPosition
                val image = images[position]

                holder.containerView.setOnClickListener {
                    // The full rebind removes the highlight from the previously selected row
                    // before onImageSelected is called.
                    selectedPosition = holder.adapterPosition
                    notifyDataSetChanged()
                    onImageSelected(images[position])
                }

                holder.binding.apply {
                    if (selected) {
                        root.foreground =
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.background_item_selected
                            )
                    } else {
                        root.foreground =
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.background_type_unselected
                            )
                    }
                    // The image is requested again on every bind.
                    val builder = ImageBuilder.create(holder.itemView.context)
                    builder.uri = image
                    RtImageLoader.loadImage(builder).into(ivGalleryImage)
                }
            }
            is PermissionViewHolder -> {
                // The permission tile only forwards its button click.
                holder.binding.btnGrantPermission.setOnClickListener {
                    onGrantPermission()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // These values must match getItemViewType. Any other value throws.
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.view_gallery_camera, parent, false)
                CameraImageViewHolder(view)
            }
            1 -> {
                val view = inflater.inflate(R.layout.view_gallery_image, parent, false)
                GalleryImageViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.view_gallery_permission, parent, false)
                PermissionViewHolder(view)
            }
            else -> throw IllegalStateException()
        }

    }

    class CameraImageViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val binding = ViewGalleryCameraBinding.bind(containerView)

        companion object {
            const val viewType = 0
        }
    }

    class GalleryImageViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val binding = ViewGalleryImageBinding.bind(containerView)

        companion object {
            const val viewType = 0
        }
    }

    class PermissionViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        val binding = ViewGalleryPermissionBinding.bind(containerView)

        companion object {
            const val viewType = 0
        }
    }

}
