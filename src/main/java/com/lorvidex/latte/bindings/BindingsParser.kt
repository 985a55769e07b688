package com.lorvidex.latte.bindings

import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.bindings.ParsedBinding
import com.lorvidex.latte.models.bindings.Transformer
import com.lorvidex.latte.models.bindings.TransformerArgument

/**
 * This pattern matches binding expressions in the format "${...}".
 *
 * Example match: "with test binding ${ fooBar | baz(1234) }"
 */
private val bindingPattern = "\\$\\{\\s*((?:(?<!\\\\)(?:\\\\\\\\)*'.*?(?<!\\\\)(?:\\\\\\\\)*'|[^}])+)\\s*\\}".toRegex()

/**
 * This pattern matches transformer expressions in the format "transformer(with, args)".
 */
private val transformerPattern = "\\s*((?:(?<!\\\\)(?:\\\\\\\\)*'.*?(?<!\\\\)(?:\\\\\\\\)*'|[^|\\n])+)\\s*(?:\\||\$)".toRegex()

/**
 * This pattern splits a transformer expression into the transformer name and arguments.
 *
 * Examples:
 * - "transformerName(with, args)"
 * - "transformerName" (without arguments)
 */
private val transformerCallPattern = "([^(]+)(?:\\(((?:(?<!\\\\)(?:\\\\\\\\)*'.*?(?<!\\\\)(?:\\\\\\\\)*'|[^)\\n])+)\\))?".toRegex()

/**
 * This pattern extracts arguments from the arguments string in a transformer expression.
 */
private val argumentPattern = "\\s*((?:(?<!\\\\)(?:\\\\\\\\)*'.*?(?<!\\\\)(?:\\\\\\\\)*'|[^,\\n])+)\\s*(?:,|$)".toRegex()

/**
 * Matches a backslash pair not followed by a quote.
 */
private val doubleBackslashPattern = "\\\\\\\\(?!')".toRegex()
/**
 * Matches an escaped quote that is not itself preceded by a backslash.
 */
private val escapedQuotePattern = "(?<!\\\\)\\\\'".toRegex()
private val decimalNumberPattern = "-?\\d+(\\.\\d+)".toRegex()
private val integerNumberPattern = "-?\\d+".toRegex()

/**
 * Parses a binding string and returns a list of [ParsedBinding] objects.
 *
 * @param s The binding string to parse (e.g., "with test binding ${ fooBar | baz(1234) }").
 * @return A list of [ParsedBinding] objects.
 */
internal fun parseBindings(s: String?) = s?.let { bindingPattern.findAll(it) }
    ?.map { individualBinding ->
        val fullBinding = individualBinding.groupValues[1]

        // Splits the body on pipes outside quotes. Example: "fooBar | baz(1234)" gives ["fooBar",
        // "baz(1234)"].
        val parts = transformerPattern.findAll(fullBinding).map { it.groupValues[1].trim() }.toList()
        val startingTransformerPart = parts.first()
        // A first part with parentheses is a transformer call, not a source name. Then no starting
        // name is kept and every part is treated as a transformer.
        val isStartingTransformer = startingTransformerPart.contains('(')
        val startingTransformerName = if (isStartingTransformer) null else startingTransformerPart

        // Process each part and filter out null results
        val transformers = buildList {
            val parts = if (isStartingTransformer) parts else parts.drop(1)

            parts.forEach { transformerExpression ->
                transformerCallPattern.find(transformerExpression)
                    ?.takeIf { it.groupValues.isNotEmpty() }
                    ?.let { matchResult ->
                        val name = matchResult.groupValues[1].trim()
                        val arguments = matchResult.groupValues.takeIf { it.size > 1 }?.getOrNull(2)?.let { argumentsString ->
                            argumentPattern.findAll(argumentsString).map { matchResult ->
                                val value = matchResult.groupValues[1]
                                // The quote check runs before the quotes are stripped, so a quoted
                                // value is still known to be a string.
                                val isStringArgument = value.startsWith("'") && value.endsWith("'")

                                var cleanedValue = value
                                    .removePrefix("'")
                                    .removeSuffix("'")

                                // A single pass halves the backslash pairs. Four backslashes
                                // become two.
                                if (doubleBackslashPattern.containsMatchIn(cleanedValue)) {
                                    cleanedValue = cleanedValue.replace(doubleBackslashPattern, "\\\\")
                                }
                                cleanedValue = cleanedValue.replace(escapedQuotePattern, "'")

                                when {
                                    // The string flag comes before the number checks, so '12' stays
                                    // a String. A decimal needs a fraction: "1.5" is a Double, "15"
                                    // an Int.
                                    isStringArgument -> TransformerArgument.String(
                                        cleanedValue.removePrefix("'").removeSuffix("'")
                                    )
                                    cleanedValue.matches(decimalNumberPattern) -> TransformerArgument.Number(cleanedValue.toDouble())
                                    cleanedValue.matches(integerNumberPattern) -> cleanedValue.toIntOrNull()?.let { TransformerArgument.Number(it) }
                                        ?: TransformerArgument.Number(cleanedValue.toDouble())
                                    else -> TransformerArgument.Binding(cleanedValue)
                                }
                            }.toList()
                        } ?: emptyList()
                        Transformer(name, arguments)
                    }.also { transformer ->
                        if (transformer == null) {
                            // An unparseable part is logged and skipped; the rest of the binding
                            // is still kept.
                            LatteLog.logDebug("Unable to parse binding transformer: \"$transformerExpression\"")
                        } else {
                            add(transformer)
                        }
                    }
            }
        }

        // rawFullBinding is the whole trimmed "${...}" text. Repeats of it keep only their first
        // occurrence, and null input gives an empty list.
        ParsedBinding(startingTransformerName, individualBinding.value.trim(), transformers)
    }?.toList()?.distinctBy { it.rawFullBinding }.orEmpty()
