/*
 * Produces a copy of a LatteItemModel tree in which literal text replacements are applied to the
 * children, the repeater fields and the in-model bindings. Replacement pairs are applied in list
 * order with plain String.replace, so a later pair also sees the output of earlier ones.
 */
package com.lorvidex.latte.mapping

import android.net.Uri
import com.lorvidex.latte.extensions.toBindingModel
import com.lorvidex.latte.models.LatteItemModel

/**
 * With [("[[x]]","1"), ("1","2")], "a[[x]]" becomes "a1" and then "a2"; if no first element
 * occurs, the original string is returned without folding.
 */
internal fun String.replaceInString(replacements: ArrayList<Pair<String, String>>) =
    when {
        replacements.any { replacement -> this.contains(replacement.first) } -> {
            replacements.fold(this) { string, replacement ->
                string.replace(replacement.first, replacement.second)
            }
        }

        else -> this
    }

/**
 * Recurses into every child, so the whole subtree receives the same replacements.
 */
internal fun LatteItemModel<*>.replaceInItemModel(
    replacements: ArrayList<Pair<String, String>>
): LatteItemModel<*> = copy(
    common = common.copy(
        children = common.children?.map { it.replaceInItemModel(replacements) },
        repeater = common.repeater?.let { repeaterModel ->
            repeaterModel.copy(
                source = repeaterModel.source.replaceInString(replacements),
                properties = repeaterModel.properties.mapValues {
                    // Only String property values are rewritten; all other values pass through
                    // unchanged.
                    if (it.value is String) {
                        (it.value as String).replaceInString(replacements)
                    } else {
                        it.value
                    }
                },
                argument = if (repeaterModel.argument != null &&
                    repeaterModel.argument.toString().contains(
                        "[["
                    )
                ) {
                    // Only arguments containing "[[" are rewritten, and the new text is parsed
                    // into a fresh Uri.
                    Uri.parse(
                        replacements
                            .fold(repeaterModel.argument.toString()) { string, replacement ->
                                string.replace(replacement.first, replacement.second)
                            }
                    )
                } else {
                    repeaterModel.argument
                },
                id = repeaterModel.id?.replaceInString(replacements)
            )
        }
    ),
    inModelBindings = this.inModelBindings.mapValues {
        // Bindings without an original string, or with no matching key in it, are kept as they
        // are.
        val originalString = it.value.originalString
        if (originalString == null ||
            replacements.none { replacement -> originalString.contains(replacement.first) }
        ) {
            it.value
        } else {
            // The replaced text is parsed again, so the rebuilt binding reflects the new text.
            originalString.replaceInString(replacements).toBindingModel()
        }
    }
)
