/*
 * Builds a themed dialog from an inflated layout and sets its window width. Construction resolves
 * the theme from an activity attribute, inflates and checks the layout, sets it as content and
 * then sizes the window; the companion helpers fill in the CTA and message afterwards, treating
 * NO_RESOURCE as hide or clear.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.dialog

import android.graphics.Point
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dradatro.android.creatorsclub.databinding.DialogPremiumRedemptionBinding
import com.dradatro.android.creatorsclub.ui.premiumredemption.view.PremiumRedemptionActivity
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.zendesk.R
import kotlin.math.min
import app.workout.listeners.SwitchingClickListener
import com.dradatro.android.results.lite.R as LiteR

class MembershipDialog(activity: PremiumRedemptionActivity) : AppCompatDialog(activity, themeResId(activity)) {

    companion object {
        const val NO_RESOURCE = 0

        private fun themeResId(activity: PremiumRedemptionActivity): Int {
            val typedValue = TypedValue()
            // With resolveRefs true, resourceId holds the final resource the attribute points to;
            // it stays 0 when the attribute is not found.
            activity.theme.resolveAttribute(R.attr.rtDialogTheme, typedValue, true)

            return typedValue.resourceId
        }

        // Looks up the required child views; a missing one is reported by its resource name
        private fun bindView(view: View): DialogPremiumRedemptionBinding {
            // missingId tracks the lookup about to run, so the exception names the first required
            // view that was not found.
            var missingId = LiteR.id.dialogButtonCta
            val button = ViewBindings.findChildViewById<View>(view, LiteR.id.dialogButtonCta) as RtButton?
            if (button != null) {
                missingId = LiteR.id.dialogContent
                // The stub is only checked for presence; the binding keeps just the root and the
                // button. The root must be a ConstraintLayout or the cast throws.
                if (ViewBindings.findChildViewById<View>(view, LiteR.id.dialogContent) as ViewStub? != null) {
                    return DialogPremiumRedemptionBinding(view as ConstraintLayout, button)
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        fun setCtaButton(dialog: MembershipDialog, @StringRes ctaResId: Int, block: ((MembershipDialog) -> Unit)?) {
            val button = dialog.binding.dialogButtonCta

            if (ctaResId == NO_RESOURCE) {
                button.visibility = View.GONE
            } else {
                // Visibility is not reset here, so a button hidden by an earlier NO_RESOURCE call
                // stays hidden.
                button.text = button.context.getString(ctaResId)
                button.setOnClickListener(SwitchingClickListener(true, dialog) { block?.invoke(dialog) })
            }
        }

        fun setMessage(dialog: MembershipDialog, @StringRes messageResId: Int) {
            val message: TextView? = dialog.findViewById(LiteR.id.dialogMessage)
            message?.text = if (messageResId == NO_RESOURCE) null else dialog.context.getString(messageResId)
        }
    }

    /**
     * Inflated with no parent, so the root's own layout attributes are not applied; this property
     * must stay above init, which reads it.
     */
    val binding: DialogPremiumRedemptionBinding = bindView(
            LayoutInflater.from(activity).inflate(LiteR.layout.dialog_premium_redemption, null, false)
    )

    init {
        setContentView(binding.root.rootView)

        window?.let {
            val display = it.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)

            val screenWidth = size.x
            val resources = context.resources
            val margin = resources.getDimensionPixelSize(LiteR.dimen.rt_dialog_horizontal_margin)
            val maxWidth = resources.getDimensionPixelSize(LiteR.dimen.rt_dialog_max_width)

            // Without a known layout width, use the screen width minus both margins, capped at the maximum width
            val width = binding.root.rootView.width
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            // An unattached root has not been measured and usually reports 0, so the computed
            // width applies: e.g. screen 1080, margin 32, max 600 gives min(600, 1016) = 600.
            layoutParams.width = if (width <= 0) {
                min(maxWidth, screenWidth - margin * 2)
            } else {
                width
            }

            it.attributes = layoutParams
        }
    }
}
