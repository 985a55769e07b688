/*
 * Shows one feature flag on a card and lets the user edit its override value. bindFlag sets the
 * name label and scales and raises the card by whether an override value is set. It then shows a
 * checkbox, a text field or a popup-menu button, picked from the flag's value class. Each control
 * is enabled only while an override value is set. Text watchers are kept by flag name so that
 * rebinding removes the old watcher before the field's text is replaced.
 */
package com.dradatro.android.featureflags.debug

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.dradatro.android.featureflags.DefaultFeatureFlag
import com.dradatro.android.featureflags.databinding.ViewFeatureFlagDebugBinding
import com.dradatro.android.featureflags.override.Overridden
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.zendesk.R as ZR
import app.ui.handlers.CheckedChangeHandler
import app.ui.handlers.EnumOverrideMenuListener
import app.ui.handlers.LayoutMarginUpdater
import app.ui.handlers.LongClickHandler
import java.util.Locale

internal class FeatureFlagDebugView(context: Context) : MaterialCardView(context) {
    val binding = ViewFeatureFlagDebugBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Maps a flag name to the watcher attached to inputField, so a later bind for the same name
     * can detach it first.
     */
    val textWatchers = mutableMapOf<String?, TextWatcher>()

    init {
        clipToOutline = true
        setCardBackgroundColor(ThemeUtil.resolveColor(R.attr.backgroundPrimary, context))
        val sixteen = resources.getDimensionPixelSize(ZR.dimen.spacing_s)
        val eight = resources.getDimensionPixelSize(ZR.dimen.spacing_xs)
        radius = eight.toFloat()
        post(LayoutMarginUpdater(this, sixteen, eight))
    }

    fun bindFlag(featureFlag: DefaultFeatureFlag<*>) {
        setOnLongClickListener(LongClickHandler(0, this, featureFlag))
        // Puts a space in front of every capital letter of the flag name
        binding.nameLabel.text = featureFlag.name?.replace(Regex("([A-Z])"), " \$1")
        // A flag counts as overriding only when its overridden holder exists and holds a non-null
        // value; this drives scale, elevation, the indicator and whether controls are enabled.
        val isOverridding = featureFlag.overridden?.value != null
        val scale = if (isOverridding) 1f else 0.95f
        // Overriding gives three times the spacing_xs dimension as translationZ, otherwise one
        // times it.
        val elevation = resources.getDimension(ZR.dimen.spacing_xs) * if (isOverridding) 3 else 1
        // Skips starting an animation when the card already has the target scaleX and elevation,
        // so rebinding with unchanged state does not restart it.
        if (scaleX != scale || translationZ != elevation) {
            animate().scaleX(scale).scaleY(scale).translationZ(elevation).start()
        }
        binding.overridingIndicator.isInvisible = !isOverridding
        binding.overridingLabel.isVisible = isOverridding

        when (val type = featureFlag.clazz) {
            // Matching on javaObjectType compares against the boxed class, such as
            // java.lang.Boolean, not the primitive type.
            Boolean::class.javaObjectType -> {
                with(binding.checkBox) {
                    // The listener is cleared before isChecked is set so the programmatic change
                    // does not reach the handler; it is reattached afterwards.
                    setOnCheckedChangeListener(null)
                    isVisible = true
                    isEnabled = isOverridding
                    isChecked = featureFlag.getOrDefault() as Boolean
                    setOnCheckedChangeListener(CheckedChangeHandler(0, this@FeatureFlagDebugView, featureFlag))
                }
            }

            String::class.java, Int::class.javaObjectType, Long::class.javaObjectType, Float::class.javaObjectType -> {
                val existingWatcher = textWatchers[featureFlag.name]
                with(binding.inputField) {
                    // Removing the previous watcher before setText keeps the text set here from
                    // being parsed and written back as an override.
                    existingWatcher?.let { removeTextChangedListener(it); textWatchers.remove(featureFlag.name) }
                    setText(featureFlag.getOrDefault().toString())
                    isVisible = true
                    isEnabled = isOverridding

                    val newWatcher = object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                            val input = p0.toString()
                            // Parses the typed text into the flag's type: "12" for an Int flag
                            // gives 12, while "12a" or an empty field gives null; String flags
                            // take the text unchanged.
                            val value: Any? = when (featureFlag.clazz) {
                                Int::class.javaObjectType -> input.toIntOrNull()
                                Long::class.javaObjectType -> input.toLongOrNull()
                                Float::class.javaObjectType -> input.toFloatOrNull()
                                else -> input
                            }
                            if (value == null) {
                                AlertDialog.Builder(context).setMessage("Invalid input").show()
                            } else {
                                // The cast lets any parsed value be assigned to the override
                                // holder; when overridden is null nothing is written.
                                @Suppress("UNCHECKED_CAST")
                                (featureFlag.overridden as Overridden<Any>?)?.value = value
                            }
                        }

                        override fun afterTextChanged(p0: Editable?) {}
                    }
                    // The watcher is added and stored only when the flag has a name, since the map
                    // entry is what lets a later bind remove it.
                    featureFlag.name?.let {
                        addTextChangedListener(newWatcher)
                        textWatchers[it] = newWatcher
                    }
                }
            }

            else -> {
                // Other classes get a control here only when they are enum types; the constants
                // then fill a popup menu behind the button.
                if (Enum::class.java.isAssignableFrom(type)) {
                    @Suppress("UNCHECKED_CAST")
                    type as Class<out Enum<*>>
                    with(binding.button) {
                        isVisible = true
                        isEnabled = isOverridding
                        val menu = PopupMenu(context, this)
                        val values = type.enumConstants!!
                        // Formats a constant for display: SOME_VALUE becomes "Some value", with
                        // underscores turned to spaces, the rest lowercased and the first
                        // character titlecased.
                        fun Enum<*>.name(): String =
                            name.replace('_', ' ').lowercase(Locale.getDefault()).replaceFirstChar {
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            }

                        val options = values.map { it.name() }

                        // The current value's label is found by its index among the constants;
                        // when getOrNull gives nothing the button reads "Fetching...".
                        text = (featureFlag.getOrNull() as Enum<*>?)?.let { options[values.indexOf(it)] } ?: "Fetching..."
                        // Each item's order equals its index, so the menu lists constants in
                        // declaration order.
                        options.forEachIndexed { index, name -> menu.menu.add(0, 0, index, name) }
                        menu.setOnMenuItemClickListener(EnumOverrideMenuListener(this@FeatureFlagDebugView, featureFlag, arrayOf<Enum<*>>(*values)))
                        setOnClickListener { menu.show() }
                    }
                }
            }
        }
    }
}
