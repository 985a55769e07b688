/*
 * Shows the user's weight and body-fat values as two tappable fields and hands every decision to
 * ProgressPicWeightPresenter. Tapping a field asks the presenter, which calls back into this view
 * to open a picker dialog. The presenter then pushes formatted text back through setWeightText and
 * setFatText. The text views must be looked up before the presenter runs finishedInflation,
 * because that call writes into them. Callers read the chosen values through bodyFat and weight,
 * and must call saveUserData to persist them.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dradatro.android.common.ui.fragments.BodyfatDialogFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.picker.dialog.WeightDialogFragment

class BodyWeightFatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ProgressPicWeightFatContract.View {

    private var weightTextView: TextView? = null
    private var bodFatTextView: TextView? = null

    /**
     * Runs before the presenter property below is initialised, since Kotlin runs initialisers in
     * declaration order, and attaches the layout's children to this frame.
     */
    init {
        inflate(context, R.layout.layout_progress_pic_weight_fat, this)
    }

    /**
     * The presenter only keeps this view here; it reads stored user values later, in
     * finishedInflation.
     */
    private val presenter: ProgressPicWeightFatContract.Presenter = ProgressPicWeightPresenter(this)

    /**
     * Percentage held by the presenter; -1 means no body fat is set.
     */
    val bodyFat: Float
        get() = presenter.getBodyFat()

    /**
     * Held in kilograms by the presenter, which converts to pounds only for display; -1 after the
     * weight dialog is cancelled.
     */
    val weight: Float
        get() = presenter.getWeight()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! throws if the inflated layout lacks this id; a click on either container only
        // forwards to the presenter.
        findViewById<View>(R.id.include_progress_pic_weight_fat_weight_container)!!
            .setOnClickListener { presenter.onWeightClicked() }
        findViewById<View>(R.id.include_progress_pic_weight_fat_fat_container)!!
            .setOnClickListener { presenter.onFatClicked() }
        weightTextView = findViewById<View>(R.id.include_progress_pic_weight_fat_weight_value) as TextView
        bodFatTextView = findViewById<View>(R.id.include_progress_pic_weight_fat_fat_value) as TextView
        val drawableRes =
            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_arrow_drop_down, context.theme)
        // The arrow is mutated before tinting white so the tint does not spread to other users of
        // the same drawable resource; one instance then goes at the end of both values.
        val mutate: Drawable = drawableRes!!.mutate()
        DrawableCompat.setTint(mutate, ContextCompat.getColor(context, com.dradatro.android.zendesk.R.color.white))
        weightTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRes, null)
        bodFatTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRes, null)
        // Must come last, because the presenter immediately sets text on the two views found
        // above.
        presenter.finishedInflation()
    }

    fun saveUserData() {
        presenter.saveUserData()
    }

    override fun setFatText(text: String) {
        bodFatTextView?.text = text
    }

    override fun setWeightText(text: String) {
        weightTextView?.text = text
    }

    /**
     * The dialog opens at the given percentage with a clear option and reports back through
     * callbacks; if the context is not an AppCompatActivity, nothing is shown.
     */
    override fun showFatDialogFragment(bodyFatPercentage: Float, callbacks: BodyfatDialogFragment.Callbacks) {
        BodyfatDialogFragment().apply {
            arguments = Bundle().apply {
                putFloat("currentValue", bodyFatPercentage)
                putBoolean("clearEnabled", true)
            }
            this.callbacks = callbacks
            (this@BodyWeightFatView.context as? AppCompatActivity)?.supportFragmentManager?. let {
                show(it, TAG_BODY_FAT_DIALOG)
            }
        }
    }

    /**
     * Same pattern as the fat dialog: the presenter passes itself as callbacks, and the dialog is
     * shown only from an AppCompatActivity context, under its own tag.
     */
    override fun showWeightDialogFragment(weight: Float, callbacks: WeightDialogFragment.Callbacks, isWeightMetric: Boolean) {
        WeightDialogFragment.newInstance(weight, isWeightMetric, false, true)
            .apply {
                this.callbacks = callbacks
                (this@BodyWeightFatView.context as? AppCompatActivity)?.supportFragmentManager?. let {
                    show(it, TAG_WEIGHT_DIALOG)
                }
            }
    }

    companion object {
        /**
         * Fragment-manager tags for the two dialogs.
         */
        private const val TAG_WEIGHT_DIALOG: String = "weightDialog"
        private const val TAG_BODY_FAT_DIALOG: String = "bodyFatDialog"
    }
}
