/*
 * Groupie item for the compact nutrition row. bind attaches NutritionItemClickListener to the
 * button and to the image, passing this item with index 0 and index 1 respectively.
 */
package com.dradatro.android.results.features.nutritionguide

import android.content.Context
import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ItemNutritionCompactBinding
import app.results.listeners.NutritionItemClickListener
import com.xwray.groupie.viewbinding.BindableItem

class NutritionCompactItem(val context: Context) : BindableItem<ItemNutritionCompactBinding>() {
    override fun getLayout(): Int = R.layout.item_nutrition_compact

    override fun bind(viewBinding: ItemNutritionCompactBinding, position: Int) {
        viewBinding.button.setOnClickListener(NutritionItemClickListener(this, 0))
        viewBinding.image.setOnClickListener(NutritionItemClickListener(this, 1))
    }

    /**
     * Groupie calls this to wrap the inflated view in its generated binding before bind runs.
     */
    override fun initializeViewBinding(view: View): ItemNutritionCompactBinding {
        return ItemNutritionCompactBinding.bind(view)
    }
}
