/*
 * Binds a CollaborativeChallengeUiModel and a nullable completed flag onto a ConstraintLayout that
 * holds title, subtitle, value and contribution texts, a loading spinner, an RtProgressBar and a
 * Group. Each setter stores its input, sets one bit in dirtyFlags under a lock and requests a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views that
 * depend on the inputs that changed. The texts depend on the model alone. The visibility of the
 * contribution text, spinner, progress bar and group depends on both inputs, which are passed
 * together to AppLinks.a.
 */
package com.dradatro.android.challenges.databinding

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.transition.TransitionManager
import bolts.AppLinks
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.detail.viewmodel.CollaborativeChallengeUiModel
import com.dradatro.android.ui.components.progressbar.RtProgressBar

/**
 * Slots in the mapped bindings array match the superclass view parameters by index, and slot 0
 * holds the root layout.
 */
open class ViewCollaborativeProgressBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewCollaborativeProgressBinding(
    bindingComponent,
    root,
    0,
    bindings[3] as TextView?,
    bindings[7] as TextView?,
    bindings[5] as ProgressBar?,
    bindings[4] as RtProgressBar?,
    bindings[6] as TextView?,
    bindings[2] as TextView?,
    bindings[1] as Group?
) {
    companion object {
        private val includedLayouts: ViewDataBinding.IncludedLayouts? = null

        /**
         * Null means no view is found by id, so every bound view is located through its binding
         * tag.
         */
        @JvmField
        val viewsWithIds: SparseIntArray? = null
    }

    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val rootLayout: ConstraintLayout

    /**
     * mapBindings fills 8 slots: the root at index 0 and the seven bound views at 1 through 7.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds)
    )

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, because 0x4 falls inside both the 0x6 and 0x7 masks in
            // executeBindings, so this bit alone makes every block run.
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are bound, so a field change never schedules a rebind.
        return false
    }

    /**
     * Returning false for other ids tells the caller the variable is not part of this layout. A
     * value of the wrong type fails the cast with a ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 33: completed, 29: collaborativeChallengeUiModel
        when (variableId) {
            33 -> setCompleted(variable as Boolean?)
            29 -> setCollaborativeChallengeUiModel(variable as CollaborativeChallengeUiModel?)
            else -> return false
        }
        return true
    }

    override fun setCompleted(completed: Boolean?) {
        this.mCompleted = completed
        synchronized(this) {
            // The OR keeps bits from other setters pending until the next executeBindings clears
            // them.
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(33)
        super.requestRebind()
    }

    override fun setCollaborativeChallengeUiModel(collaborativeChallengeUiModel: CollaborativeChallengeUiModel?) {
        this.mCollaborativeChallengeUiModel = collaborativeChallengeUiModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(29)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) {
        dirtyFlags != 0L
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing happen in one locked step, so a setter that runs during binding
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val completed = this.completed
        val model = this.collaborativeChallengeUiModel
        var title: CharSequence? = null
        var subtitle: CharSequence? = null
        var contribution: String? = null
        var valueVisibility = 0
        var completedValue = false
        // Example: after only setCompleted, the bits are 0x1, so this block runs but the inner 0x6
        // block is skipped. The texts keep their values while the visibilities below are
        // recomputed.
        if ((dirtyFlags and 0x7L) != 0L) {
            // safeUnbox turns a null completed into false.
            completedValue = ViewDataBinding.safeUnbox(completed)
            if ((dirtyFlags and 0x6L) != 0L) {
                var valueVisible = false
                // With a null model the texts stay null and valueVisible stays false, so the value
                // text becomes GONE.
                if (model != null) {
                    subtitle = model.subtitle
                    title = model.title
                    valueVisible = model.valueVisible
                    contribution = model.individualContribution
                }
                dirtyFlags = dirtyFlags or if (valueVisible) 0x10L else 0x8L
                valueVisibility = if (valueVisible) View.VISIBLE else View.GONE
            }
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title)
            val contributionView = this.contributionText
            // A null contribution leaves the view's current text unchanged. The span starts after
            // the label and its trailing space, so only the value is bold; for example, "Mine "
            // followed by "12" bolds indexes 5 to 7.
            if (contribution != null) {
                // label followed by the contribution value in bold
                val builder = SpannableStringBuilder()
                    .append(contributionView.context.getString(R.string.challenges_individual_contribution)).append(" ")
                val span = StyleSpan(Typeface.BOLD)
                val start = builder.length
                builder.append(contribution)
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                contributionView.text = builder
            }
            this.valueText.visibility = valueVisibility
            TextViewBindingAdapter.setText(this.subtitleText, subtitle)
        }
        // Four visibilities are recomputed here. A null model hides all four and first ends any
        // running transition on their parent.
        if ((dirtyFlags and 0x7L) != 0L) {
            val contributionView = this.contributionText
            val contributionVisible: Boolean
            if (model == null) {
                TransitionManager.endTransitions(contributionView.parent as ConstraintLayout)
                contributionVisible = false
            } else {
                // The result of AppLinks.a gates the contribution text, the spinner, the progress
                // bar and the group alike.
                contributionVisible = AppLinks.a(completedValue, model)
            }
            contributionView.visibility = if (contributionVisible) View.VISIBLE else View.GONE

            val loadingView = this.progressBar
            val loadingVisible: Boolean
            if (model == null) {
                TransitionManager.endTransitions(loadingView.parent as ConstraintLayout)
                loadingVisible = false
            } else {
                // The spinner and the progress bar exclude each other. With loading true and
                // progress 0.0f, the spinner shows and the bar hides. With progress 0.4f, the
                // spinner hides and the bar shows only if hasProgress is true.
                loadingVisible = AppLinks.a(completedValue, model) && model.loading && model.progress == 0.0f
            }
            loadingView.visibility = if (loadingVisible) View.VISIBLE else View.GONE

            val progressView: View = this.rtProgressBar
            val progressVisible: Boolean
            if (model == null) {
                TransitionManager.endTransitions(progressView.parent as ConstraintLayout)
                progressVisible = false
            } else {
                progressVisible = AppLinks.a(completedValue, model) &&
                    !(model.loading && model.progress == 0.0f) &&
                    model.hasProgress
            }
            progressView.visibility = if (progressVisible) View.VISIBLE else View.GONE

            // The group has three states: visible with a fade when data is ready, INVISIBLE while
            // loading at zero progress, and GONE otherwise.
            val groupView: View = this.progressGroup
            if (model == null) {
                TransitionManager.endTransitions(groupView.parent as ConstraintLayout)
                groupView.visibility = View.GONE
            } else if (AppLinks.a(completedValue, model) && (!model.loading || model.progress != 0.0f)) {
                // show the group and fade the result and goal description in
                TransitionManager.beginDelayedTransition(groupView.parent as ConstraintLayout)
                // Both sets are applied after beginDelayedTransition. The first zeroes the alpha
                // of the two views and the second makes the group visible at alpha 1, so the
                // transition animates toward the final visible state.
                val hiddenSet = ConstraintSet()
                hiddenSet.clone(groupView.parent as ConstraintLayout)
                hiddenSet.setAlpha(R.id.collaborativeProgressResult, 0.0f)
                hiddenSet.setAlpha(R.id.collaborativeGoalDescription, 0.0f)
                hiddenSet.applyTo(groupView.parent as ConstraintLayout)
                val shownSet = ConstraintSet()
                shownSet.clone(groupView.parent as ConstraintLayout)
                shownSet.setVisibility(groupView.id, View.VISIBLE)
                shownSet.setAlpha(R.id.collaborativeProgressResult, 1.0f)
                shownSet.setAlpha(R.id.collaborativeGoalDescription, 1.0f)
                shownSet.applyTo(groupView.parent as ConstraintLayout)
            } else if (AppLinks.a(completedValue, model) && model.loading) {
                TransitionManager.endTransitions(groupView.parent as ConstraintLayout)
                // INVISIBLE keeps the group's space in the layout during loading, unlike the GONE
                // branches.
                groupView.visibility = View.INVISIBLE
            } else {
                TransitionManager.endTransitions(groupView.parent as ConstraintLayout)
                groupView.visibility = View.GONE
            }
        }
    }

    init {
        // Binding tags served mapBindings in locating the views and are cleared once the views are
        // held in fields.
        this.titleText.tag = null
        this.contributionText.tag = null
        this.progressBar.tag = null
        this.rtProgressBar.tag = null
        this.valueText.tag = null
        this.subtitleText.tag = null
        this.progressGroup.tag = null
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        setRootTag(root)
        // This queues the first full bind with bit 0x4.
        invalidateAll()
    }
}
