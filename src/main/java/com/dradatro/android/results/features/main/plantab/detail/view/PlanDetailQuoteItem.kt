/*
 * Fills a row with two quotes from the plan, one from quoteFemale and one from quoteMale, each
 * with a name, quote text and avatar. Avatars are loaded from drawable resource ids through the
 * image loader with a circle crop, while the text fields are set directly. The binding comes from
 * the generated bind method rather than hand-written lookups.
 */
package com.dradatro.android.results.features.main.plantab.detail.view

import android.view.View
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemPlanDetailQuoteBinding
import com.xwray.groupie.viewbinding.BindableItem

class PlanDetailQuoteItem(
    private val planData: PlanData
) : BindableItem<ListItemPlanDetailQuoteBinding>() {

    override fun getLayout() = R.layout.list_item_plan_detail_quote

    override fun bind(viewBinding: ListItemPlanDetailQuoteBinding, position: Int) {
        with(viewBinding) {
            root.context.let {
                personAvatarFemale.run {
                    // run makes the avatar view the receiver, so into(this) targets that
                    // ImageView, while it is the context taken from the enclosing let.
                    RtImageLoader.loadImageChecked(
                        ImageBuilder.create(it).apply {
                            resourceId = planData.quoteFemale.avatarResId
                            transformations.add(CircleCrop())
                        }
                    ).into(this)
                }
            }

            root.context.let {
                personAvatarMale.run {
                    RtImageLoader.loadImageChecked(ImageBuilder.create(it).apply {
                        resourceId = planData.quoteMale.avatarResId
                        transformations.add(CircleCrop())
                    }).into(this)
                }
            }

            femaleName.text = planData.quoteFemale.person
            femaleQuote.text = planData.quoteFemale.quote

            maleName.text = planData.quoteMale.person
            maleQuote.text = planData.quoteMale.quote
        }
    }

    override fun initializeViewBinding(view: View) = ListItemPlanDetailQuoteBinding.bind(view)

}
