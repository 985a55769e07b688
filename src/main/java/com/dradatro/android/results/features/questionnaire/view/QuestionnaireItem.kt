/*
 * Renders one questionnaire question as a Groupie list row: a title, an optional subtitle and a
 * selection-box group, with an optional free-text field added to the group. bind fills the views
 * from the resource ids and selectionData, sends selection changes to the view model and, when
 * hasOtherField is set, reuses one input field whose text changes go to textChangeListener. unbind
 * clears the text subscriptions made in bind. Inside a QuestionnaireActivity the row also sets the
 * toolbar's elevation from its scroll position.
 */
package com.dradatro.android.results.features.questionnaire.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import com.dradatro.android.results.features.questionnaire.viewmodel.QuestionnaireViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewQuestionnaireChoicesBinding
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class QuestionnaireItem @JvmOverloads constructor(
    var selectionData: RtSelectionBoxGroupData?,
    selectionChangeListener: QuestionnaireViewModel,
    private val titleResId: Int,
    private val subtitleResId: Int?,
    private val hasOtherField: Boolean = false,
    private val textChangeListener: TextChangeListener? = null
) : BindableItem<ViewQuestionnaireChoicesBinding>() {

    /**
     * The cast needs the view model to be a two-argument function; if it is not, building the item
     * throws ClassCastException.
     */
    private val selectionChangeListener = selectionChangeListener as (Int, List<String>) -> Unit
    /**
     * Stays null until the first bind with hasOtherField set, then lives as long as the item.
     */
    internal var inputField: RtInputField? = null
    /**
     * Holds only the text-change subscriptions made in bind.
     */
    private val disposables = CompositeDisposable()

    override fun getLayout(): Int = R.layout.view_questionnaire_choices

    override fun onViewDetachedFromWindow(holder: GroupieViewHolder<ViewQuestionnaireChoicesBinding>) {
        if (hasOtherField) {
            inputField?.setMaxCharCount()
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ViewQuestionnaireChoicesBinding>) {
        super.unbind(viewHolder)
        // Each bind adds a new subscription, so without clearing here, rebinds would stack
        // listeners and report one edit several times.
        disposables.clear()
    }

    override fun bind(viewBinding: ViewQuestionnaireChoicesBinding, position: Int) = with(viewBinding) {
        val context = questionnaireItemTitle.context
        questionnaireItemTitle.apply {
            text = context.getString(titleResId)
            // When no subtitle id is given, the subtitle view is left as it is.
            subtitleResId?.let {
                val subtitle = context.getString(it)
                questionnaireItemSubtitle.apply {
                    text = subtitle
                    visibility = View.VISIBLE
                }
            }
        }
        questionnaireItemSelectionGroup.apply {
            // selectionData must be set before binding, or the !! throws NullPointerException.
            setOptions(selectionData!!)
            setListener(selectionChangeListener)
            if (hasOtherField) {
                // Built once per item and reused on later binds, so typed text carries over
                // when the item is rebound; its subscription is renewed on each bind.
                if (inputField == null) {
                    inputField = RtInputField(context, null).apply {
                        hint = this.context.getString(R.string.workout_cancellation_barrier_other)
                        setMaxCharCount()
                        id = View.generateViewId()
                        editText?.let {
                            // Hides the keyboard once the text field loses focus
                            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                                if (!hasFocus) {
                                    val inputMethodManager =
                                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                    inputMethodManager.hideSoftInputFromWindow(
                                        this@QuestionnaireItem.inputField?.windowToken,
                                        0
                                    )
                                }
                            }
                        }
                    }
                }
                // The skip drops the value sent on subscribe, so text carried over from an earlier
                // bind is not reported as a new change.
                disposables += inputField!!.textChanges().skipInitialValue().subscribe { text ->
                    textChangeListener?.onTextChanged(text.toString())
                }
                // A view can have only one parent, and the reused field may still sit in a view
                // from an earlier bind; adding it without removing it first throws
                // IllegalStateException.
                if (inputField?.parent != null) {
                    (inputField?.parent as ViewGroup).removeView(inputField)
                }
                addChildToSelectionBox(inputField!!)
            }
        }

        // Only set up when the row's context is that activity; in other contexts scrolling leaves
        // the toolbar alone.
        if (context is QuestionnaireActivity) {
            // For example, scrollY 0 gives elevation 0f, and any positive scrollY gives this
            // dimension in pixels.
            val elevation = context.resources
                .getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.elevation_toolbar).toFloat()
            // Lifts the toolbar while the content is scrolled
            questionnaireScrollView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                    context.supportActionBar?.elevation = if (scrollY > 0) elevation else 0f
                }
            )
        }
    }

    override fun initializeViewBinding(view: View): ViewQuestionnaireChoicesBinding {
        return ViewQuestionnaireChoicesBinding.bind(view)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
