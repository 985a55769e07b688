/*
 * Shows a fixed set of sticker drawables in a RecyclerView and passes the tapped sticker to a
 * caller-supplied callback. Each position indexes the stickers array, and its Sticker type picks
 * the view type. onCreateViewHolder turns that view type into a holder with the matching layout,
 * and onBindViewHolder loads the drawable into the holder's ImageView and attaches the click
 * handler. All holders share the StickerViewHolder base, so binding never needs to know which
 * layout was inflated.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R
import com.dradatro.android.sharing.databinding.ViewColoredStickerOptionBinding
import com.dradatro.android.sharing.databinding.ViewWhiteStickerOptionBinding

/**
 * The callback receives the Sticker bound at the tapped position; the adapter keeps no selection
 * state of its own.
 */
class SelectStickerAdapter(
    internal val onStickerSelected: (sticker: Sticker) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Array order is display order, since every override indexes this array by adapter position.
     */
    private val stickers: Array<Sticker> = arrayOf(
        Sticker.Colored(R.drawable.sticker_01_biceps, "sticker_01_biceps"),
        Sticker.Colored(R.drawable.sticker_02_medal, "sticker_02_medal"),
        Sticker.Colored(R.drawable.sticker_03_trophee, "sticker_03_trophee"),
        Sticker.Colored(R.drawable.sticker_04_early_bird, "sticker_04_early_bird"),
        Sticker.Colored(R.drawable.sticker_05_quote_run_run_run, "sticker_05_quote_run_run_run"),
        Sticker.Colored(R.drawable.sticker_06_quote_keep_movin, "sticker_06_quote_keep_movin"),
        Sticker.Colored(R.drawable.sticker_07_runner_ar_flag, "sticker_07_runner_ar_flag"),
        Sticker.Colored(R.drawable.sticker_08_flag_ar_arm, "sticker_08_flag_ar_arm"),
        Sticker.Colored(R.drawable.sticker_09_flag_ar, "sticker_09_flag_ar"),
        Sticker.Colored(R.drawable.sticker_10_flag_dradatro, "sticker_10_flag_dradatro"),
        Sticker.Colored(R.drawable.sticker_11_shoe_dark, "sticker_11_shoe_dark"),
        Sticker.Colored(R.drawable.sticker_12_shoe_light, "sticker_12_shoe_light"),
    )

    init {
        // This must run before the adapter is attached, because RecyclerView rejects the change
        // once observers are registered.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = stickers.size

    /**
     * The id is the data-class hash of the resource id and name, widened from Int to Long, so
     * identical stickers yield identical ids.
     */
    override fun getItemId(position: Int): Long = stickers[position].hashCode().toLong()

    /**
     * Because Sticker is sealed, this when must cover every subclass, so adding a subclass forces
     * a branch here.
     */
    override fun getItemViewType(position: Int): Int = when (stickers[position]) {
        is Sticker.Colored -> StickerViewHolder.VIEW_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns StickerViewHolder subclasses.
        val viewHolder = holder as StickerViewHolder
        val sticker = stickers[position]
        // The listener is replaced on every bind, so a recycled view reports its current sticker
        // rather than an earlier one.
        viewHolder.stickerView.setOnClickListener {
            onStickerSelected(sticker)
        }
        val context = viewHolder.containerView.context
        val builder = ImageBuilder.create(context).apply {
            resourceId = sticker.id
        }
        RtImageLoader.loadImage(builder).into(viewHolder.stickerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the two handled branches throws IllegalStateException.
        return when (viewType) {
            StickerViewHolder.VIEW_TYPE -> ColoredStickerViewHolder(
                inflater.inflate(R.layout.view_colored_sticker_option, parent, false)
            )
            // White stickers use view type 1
            1 -> WhiteStickerViewHolder(
                inflater.inflate(R.layout.view_white_sticker_option, parent, false)
            )
            else -> throw IllegalStateException()
        }
    }

    private abstract class StickerViewHolder(
        open val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        companion object {
            /**
             * View type 0 selects the colored sticker layout.
             */
            const val VIEW_TYPE: Int = 0
        }

        abstract val stickerView: ImageView
    }

    private inner class ColoredStickerViewHolder(
        override val containerView: View
    ) : StickerViewHolder(containerView) {
        /**
         * The binding is created once per holder and reused on each bind.
         */
        private val viewBinding = ViewColoredStickerOptionBinding.bind(containerView)
        override val stickerView: ImageView
            get() = viewBinding.ivStickerOption
    }

    private inner class WhiteStickerViewHolder(
        override val containerView: View
    ) : StickerViewHolder(containerView) {
        private val viewBinding = ViewWhiteStickerOptionBinding.bind(containerView)
        override val stickerView: ImageView
            get() = viewBinding.ivStickerOption
    }

    /**
     * Colored takes id before name but passes them to the base constructor in name, id order.
     */
    sealed class Sticker(open val name: String, @DrawableRes open val id: Int) {
        data class Colored(
            @DrawableRes override val id: Int,
            override val name: String
        ) : Sticker(name, id)
    }
}
