/*
 * An editable text field driven by a text-box model. bindItem applies background, padding, hint,
 * font, hint colour, a regex filter, a character limit and an input type, and subscribes to the
 * model's bound values through the view manager. Text flows two ways: binding updates go through
 * setTextFromBinding, and user edits go through the TextWatcher. The watcher rejects non-matching
 * edits, writes accepted text back to the binding and publishes its length as the "length" binding
 * flow. currentText holds the last accepted value, and both paths compare against it so that an
 * echoed value is not written back again.
 */
package com.lorvidex.latte.views.components.forms

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import app.latte.runnables.MultiActionClickListener
import com.lorvidex.latte.actions.LatteActionData
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.applyBackground
import com.lorvidex.latte.extensions.applyFont
import com.lorvidex.latte.extensions.applyPadding
import com.lorvidex.latte.json.ColorJsonAdapter
import com.lorvidex.latte.models.LatteFontNullable
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.models.LatteTextBoxType
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.util.TypeInterpreters
import com.lorvidex.latte.views.LatteLayoutCommonProvider
import com.lorvidex.latte.views.LatteViewManager
import com.lorvidex.latte.views.components.LatteBaseView
import com.dradatro.android.results.lite.R
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.flow.MutableStateFlow

@SuppressLint("ViewConstructor")
class LatteTextBoxView(
    context: Context,
    item: LatteItemModel<LatteTextBoxModel>,
    initialParentProvider: LatteLayoutCommonProvider,
    provider: LatteLayoutCommonProvider?
) :
    AppCompatEditText(context, null, R.attr.latteTextBoxStyle), LatteBaseView<LatteTextBoxModel> {

    override val viewManager: LatteViewManager<LatteTextBoxView, LatteTextBoxModel> =
        LatteViewManager(this, item, initialParentProvider, provider)

    companion object {
        private const val INITIAL_SELECTION = 0
    }

    /**
     * setText calls from the binding and rejection paths also pass through this watcher, but then
     * the editable equals currentText, so the binding is not written a second time.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // remember the cursor so a rejected edit can restore it
            savedSelectionStart = selectionStart
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            val editable = s.toString()

            // A rejected edit is replaced by the last accepted text and the outer call returns, so
            // the binding never receives non-matching text. The nested setText re-enters this
            // watcher with currentText, which passes the filter and updates lengthFlow.
            if (violatesFilter(editable)) {
                setTextAndRetainCursorPosition(currentText)
                return
            }

            if (editable != currentText) {
                currentText = editable
                textBinding?.let { viewManager.updateBinding(it, editable) }
            }

            // In multi-line mode the content can change the view's height, so layout is requested
            // after every edit.
            if (multiLine) {
                requestLayout()
            }

            lengthFlow.value = s.length
        }
    }

    /**
     * Restores the cursor saved in beforeTextChanged, clamped to the new length; for example, a
     * saved index of 7 with a four-character replacement puts the cursor at 4. A negative saved
     * index, which selectionStart returns when there is no selection, skips setSelection.
     */
    private fun setTextAndRetainCursorPosition(newValue: String) {
        val oldSelectionIndex = savedSelectionStart
        val newSelectionIndex = if (oldSelectionIndex > newValue.length) {
            newValue.length
        } else {
            oldSelectionIndex
        }

        setText(newValue)
        if (newSelectionIndex >= 0) {
            setSelection(newSelectionIndex)
        }
    }

    private val font = LatteFontNullable()
    private val lengthFlow = MutableStateFlow(0)
    private var textBinding: BindableValue? = null
    /**
     * Starts at INITIAL_SELECTION and is overwritten by the watcher before each edit.
     */
    private var savedSelectionStart: Int = INITIAL_SELECTION
    /**
     * The last text accepted by the filter, whether it came from the user or from the binding.
     */
    private var currentText: String = ""
    private var multiLine: Boolean = false
    private var filterRegex: Regex? = null

    /**
     * bindItem runs before the watcher is attached, so its own setText reaches neither the binding
     * nor lengthFlow; the initial length is therefore set by hand afterwards.
     */
    init {
        bindItem(item)
        addTextChangedListener(textWatcher)
        viewManager.addBindingFlow("length", lengthFlow)
        lengthFlow.value = text?.length ?: 0
    }

    override fun bindItem(overriddenItem: LatteItemModel<LatteTextBoxModel>) {
        val commonItemModel = overriddenItem.common
        applyBackground(
            viewManager.propertiesState.value,
            commonItemModel.hasAction()
        )
        applyPadding(context, viewManager.propertiesState.value)

        val textBoxComponent = overriddenItem.component

        hint = textBoxComponent?.placeholder
        textBinding = textBoxComponent?.value
        // Binding changes replace the shown text via setTextFromBinding, which ignores values
        // equal to currentText.
        viewManager.bindToValue(textBoxComponent?.value) {
            // overriding current view
            val newValue = it?.toString().orEmpty()
            setTextFromBinding(newValue)
        }

        // Each bound value sets one field of the shared font object, and the whole font is then
        // reapplied, so fields set by earlier updates are kept.
        textBoxComponent?.let {
            viewManager.bindToValue(it.color) {
                font.style = it?.let(TypeInterpreters::asString)
                applyFont(font)
            }
        }

        textBoxComponent?.let {
            viewManager.bindToValue(it.size) {
                font.weight = it?.let(TypeInterpreters::asNumber)?.toInt()
                applyFont(font)
            }
        }

        textBoxComponent?.let {
            viewManager.bindToValue(it.font) {
                font.family = it?.let(TypeInterpreters::asString)
                applyFont(font)
            }
        }

        textBoxComponent?.let {
            viewManager.bindToValue(it.spacing) {
                font.size = it?.let(TypeInterpreters::asNumber)?.toFloat()
                applyFont(font)
            }
        }

        textBoxComponent?.let {
            // The hint colour changes only when the value is a string that parseHexColor accepts;
            // otherwise the previous hint colour stays.
            viewManager.bindToValue(it.placeholderColor) { value ->
                value?.let { TypeInterpreters.asString(it) }
                    ?.let { ColorJsonAdapter.parseHexColor(it) }
                    ?.let { setHintTextColor(it.toInt()) }
            }
        }

        // An invalid pattern is logged and leaves filterRegex null, and with a null filter
        // violatesFilter accepts every value.
        filterRegex = textBoxComponent?.let {
            try {
                it.filter?.let(::Regex)
            } catch (pse: PatternSyntaxException) {
                LatteLog.logError("Invalid TextBox regex syntax", pse)
                null
            }
        }

        // The existing text is checked against the new filter and is cleared on a mismatch before
        // it is shown.
        if (violatesFilter(currentText)) {
            LatteLog.logDebug("Initial TextBox's value does not match filter regex: '$currentText'")
            currentText = ""
        }
        setText(currentText)

        // Any LengthFilter already installed, such as one from an earlier bindItem call, is
        // removed, so repeated binding does not stack limits. Other filters are kept.
        val currentFilters = filters
        var hasDeaultLengthFilter = false
        for (filter in currentFilters) {
            if (filter is InputFilter.LengthFilter) {
                hasDeaultLengthFilter = true
                break
            }
        }

        if (hasDeaultLengthFilter) {
            filters = currentFilters.filterNot { it is InputFilter.LengthFilter }
                .toTypedArray()
        }

        // The model's characterLimit becomes the only length limit; with no limit in the model,
        // none remains.
        textBoxComponent?.characterLimit?.let {
            val characterLimit = it.toInt()
            filters += InputFilter.LengthFilter(characterLimit)
        }

        // Only TEXT, or a missing type, honours multiLine; every other type ignores it.
        val inputType = when (textBoxComponent?.type) {
            LatteTextBoxType.TEXT, null -> if (textBoxComponent?.multiLine == true) InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE else InputType.TYPE_CLASS_TEXT
            LatteTextBoxType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            LatteTextBoxType.NUMBER -> InputType.TYPE_CLASS_NUMBER
            LatteTextBoxType.SIGNED_NUMBER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            LatteTextBoxType.DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            LatteTextBoxType.PASSWORD -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            LatteTextBoxType.URI -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            LatteTextBoxType.PHONE_NUMBER -> InputType.TYPE_CLASS_PHONE
        }

        setInputType(inputType)

        // Read back from the applied input type, so this is true only for TEXT or null with
        // multiLine set.
        multiLine = this.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0
    }

    /**
     * Empty text always passes, and any text passes when there is no filter. Otherwise the whole
     * string must match, so "[0-9]+" accepts "42" and rejects "4a2".
     */
    private fun violatesFilter(value: String): Boolean {
        return value.isNotEmpty() && filterRegex?.matches(value) == false
    }

    /**
     * Clicks are routed through MultiActionClickListener with this view and the action data.
     */
    override fun handleAction(data: LatteActionData) {
        setOnClickListener(MultiActionClickListener(3, this, data))
    }

    /**
     * The early equality check stops values echoed back from the watcher from being reapplied. A
     * non-matching value recurses with the empty string, which clears the field unless currentText
     * is already empty. setText then fires the watcher, which finds the text equal to currentText
     * and does not write it back to the binding.
     */
    private fun setTextFromBinding(newValue: String) {
        if (currentText == newValue) {
            return
        }

        if (violatesFilter(newValue)) {
            LatteLog.logDebug("Text from binding does not match TextBox's filter regex: '%s'", newValue)
            setTextFromBinding("")
            return
        }

        currentText = newValue

        setText(newValue)
    }
}
