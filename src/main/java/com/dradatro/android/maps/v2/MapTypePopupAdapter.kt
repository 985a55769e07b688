/*
 * Supplies the rows of a map type popup list, one per PopupMenuItem, styled from the theme of the
 * given context. The two text colors are resolved once at construction and reused for every row.
 * getView inflates a row for each position. The selected item gets the primary color, the Body2
 * text style and a visible selection background view. Other rows get the primary text color, the
 * Body1 text style and no background.
 */
package com.dradatro.android.maps.v2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper

import com.bumptech.glide.R
import com.dradatro.android.maps.ui.PopupMenuItem
import com.dradatro.android.themes.ThemeUtil

class MapTypePopupAdapter(
    private val context: ContextThemeWrapper,
    private val items: List<PopupMenuItem>
) : BaseAdapter() {
    private val primaryColor = ThemeUtil.getColor(R.attr.colorPrimary, context)
    private val textColorPrimary = ThemeUtil.getColor(android.R.attr.textColorPrimary, context)

    override fun getCount() = items.size

    override fun getItem(i: Int) = items[i]

    /**
     * The id is the item's hashCode widened to Long, so items whose hashCodes match share an id
     * whatever their position.
     */
    override fun getItemId(i: Int) = getItem(i).hashCode().toLong()

    /**
     * view_ is ignored, so every call inflates a new row and nothing is recycled; that is why the
     * ViewHolder lint check is suppressed.
     */
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, view_: View?, parent: ViewGroup?): View {
        val view = LayoutInflater
            .from(context)
            .inflate(
                com.dradatro.android.results.lite.R.layout.list_item_popup_menu_map_type,
                parent,
                false
            )

        val item = items[position]

        val textView = view.findViewById<View>(com.dradatro.android.results.lite.R.id.mapTypeName) as TextView
        val imageView = view.findViewById<View>(com.dradatro.android.results.lite.R.id.mapTypeImage) as ImageView
        val selectionBackground =
            view.findViewById<View>(com.dradatro.android.results.lite.R.id.mapTypeImageSelectedBackground) as View

        textView.text = item.text

        val isSelected = item.isSelected
        textView.setTextAppearance(
            if (isSelected) com.dradatro.android.zendesk.R.style.Dradatro_Text_Body2
            else com.dradatro.android.zendesk.R.style.Dradatro_Text_Body1
        )
        textView.setTextColor(if (isSelected) primaryColor else textColorPrimary)
        selectionBackground.visibility = if (isSelected) View.VISIBLE else View.GONE

        // Items without iconResId hide the image view; otherwise the image view shows that
        // drawable resource.
        imageView.visibility = if (item.iconResId == null) View.GONE else View.VISIBLE
        item.iconResId?.let { imageView.setImageResource(it) }

        return view
    }
}
