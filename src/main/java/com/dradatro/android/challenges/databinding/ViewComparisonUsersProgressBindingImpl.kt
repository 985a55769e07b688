/*
 * Binds a ComparisonUsersUiModel onto a two-user comparison layout showing an image, name, shared
 * subtitle, a ranked circle and progress text for each user. setComparisonUsersUiModel stores the
 * model, sets bit 0x2 in dirtyFlags and requests a rebind. executeBindings then takes and clears
 * the bits under a lock and, when the model or full-rebind bit is set, reads every field and
 * pushes it to both user rows. A circle whose text is "1" receives the leading-user drawable, and
 * any other circle receives the second drawable.
 */
package com.dradatro.android.challenges.databinding

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import bolts.AppLinks
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.detail.viewmodel.ComparisonUsersUiModel

/**
 * Slot indexes in the bindings array match the superclass view parameters, and slot 0 is the root
 * layout.
 */
open class ViewComparisonUsersProgressBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewComparisonUsersProgressBinding(
    bindingComponent,
    root,
    0,
    bindings[1] as ImageView?,
    bindings[3] as TextView?,
    bindings[5] as TextView?,
    bindings[2] as TextView?,
    bindings[4] as TextView?,
    bindings[11] as Guideline?,
    bindings[6] as ImageView?,
    bindings[8] as TextView?,
    bindings[10] as TextView?,
    bindings[7] as TextView?,
    bindings[9] as TextView?
) {
    companion object {
        private val includedLayouts: ViewDataBinding.IncludedLayouts? = null

        @JvmField
        val viewsWithIds: SparseIntArray? = SparseIntArray().apply {
            // The guideline carries no binding tag, so it is found by id and stored in slot 11,
            // the last of the 12 slots that mapBindings fills.
            put(R.id.guideline, 11)
        }
    }

    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val rootLayout: ConstraintLayout

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds)
    )

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 0x4 lies inside the 0x6 mask, so this alone forces both blocks of
            // executeBindings to run.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are bound, so this never triggers a rebind.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 21: comparisonUsersUiModel; 33 is declared by the layout but not bound
        when (variableId) {
            33 -> variable as Boolean?
            21 -> setComparisonUsersUiModel(variable as ComparisonUsersUiModel?)
            else -> return false
        }
        return true
    }

    override fun setComparisonUsersUiModel(comparisonUsersUiModel: ComparisonUsersUiModel?) {
        this.comparisonUsersUiModel = comparisonUsersUiModel
        synchronized(this) {
            // The OR keeps a pending 0x4 from invalidateAll, so a full rebind is not reduced to a
            // model-only one.
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(21)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        dirtyFlags != 0L
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing in one locked step lets a setter that runs mid-bind leave its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val model = this.comparisonUsersUiModel
        var firstImageUrl: String? = null
        var secondImageUrl: String? = null
        var subtitle: String? = null
        var firstCircleText: String? = null
        var secondCircleText: String? = null
        var firstName: String? = null
        var firstProgress: SpannableString? = null
        var secondName: String? = null
        var secondProgress: SpannableString? = null
        var firstCircleBackground: Drawable? = null
        var secondCircleBackground: Drawable? = null
        if ((dirtyFlags and 0x6L) != 0L) {
            var firstIsLeading = false
            var secondIsLeading = false
            // A null model leaves every string null and both leading flags false, so both circles
            // get the second drawable and empty text.
            if (model != null) {
                // Example: circle texts "1" and "2" give the first user circle_comparison_first
                // and the second user circle_comparison_second. With "2" and "1", the drawables
                // swap.
                firstIsLeading = model.firstCircleText == "1"
                firstImageUrl = model.firstImageUrl
                secondImageUrl = model.secondImageUrl
                subtitle = model.subtitle
                firstCircleText = model.firstCircleText
                secondCircleText = model.secondCircleText
                firstName = model.firstName
                firstProgress = model.firstProgress
                secondName = model.secondName
                secondProgress = model.secondProgress
                secondIsLeading = secondCircleText == "1"
            }
            dirtyFlags = dirtyFlags or if (firstIsLeading) 0x10L else 0x8L
            dirtyFlags = dirtyFlags or if (secondIsLeading) 0x40L else 0x20L
            // a circle text of "1" marks the leading user
            firstCircleBackground = ViewDataBinding.getDrawableFromResource(
                this.firstCircleText,
                if (firstIsLeading) R.drawable.circle_comparison_first else R.drawable.circle_comparison_second
            )
            // Each drawable is resolved through the very circle view it will be set on as
            // background.
            secondCircleBackground = ViewDataBinding.getDrawableFromResource(
                this.secondCircleText,
                if (secondIsLeading) R.drawable.circle_comparison_first else R.drawable.circle_comparison_second
            )
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            // Both user rows are written in the same pass, so an update never shows one user's new
            // data beside the other's old data.
            AppLinks.a(this.firstImage, firstImageUrl)
            TextViewBindingAdapter.setText(this.firstNameText, firstName)
            TextViewBindingAdapter.setText(this.firstSubtitleText, subtitle)
            ViewBindingAdapter.setBackground(this.firstCircleText, firstCircleBackground)
            TextViewBindingAdapter.setText(this.firstCircleText, firstCircleText)
            TextViewBindingAdapter.setText(this.firstProgressText, firstProgress)
            AppLinks.a(this.secondImage, secondImageUrl)
            TextViewBindingAdapter.setText(this.secondNameText, secondName)
            // Both subtitle views show the same model subtitle, since the model carries one
            // subtitle for both users.
            TextViewBindingAdapter.setText(this.secondSubtitleText, subtitle)
            ViewBindingAdapter.setBackground(this.secondCircleText, secondCircleBackground)
            TextViewBindingAdapter.setText(this.secondCircleText, secondCircleText)
            TextViewBindingAdapter.setText(this.secondProgressText, secondProgress)
        }
    }

    init {
        // Tags that mapBindings used to find the views are cleared once the views are held in
        // fields.
        this.firstImage.tag = null
        this.firstNameText.tag = null
        this.firstSubtitleText.tag = null
        this.firstCircleText.tag = null
        this.firstProgressText.tag = null
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        this.secondImage.tag = null
        this.secondNameText.tag = null
        this.secondSubtitleText.tag = null
        this.secondCircleText.tag = null
        this.secondProgressText.tag = null
        setRootTag(root)
        // This queues the first full bind.
        invalidateAll()
    }
}
