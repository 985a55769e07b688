/*
 * Maps binding keys that start with the prefix to loading or error flows; any other key gives
 * null.
 */
package com.lorvidex.latte.bindings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

public abstract class StatusBinding(
    public val prefix: String
) {

    public abstract val isLoading: Flow<Boolean>
    public abstract val errorText: Flow<String?>

    public open fun getValue(binding: String): Flow<Any?>? {
        if (!binding.startsWith(prefix)) return null

        // With prefix "s.", the key "s.isError}" loses the prefix and one trailing brace, giving
        // "isError".
        return when (binding.removePrefix(prefix).removeSuffix("}")) {
            "isLoading" -> isLoading
            "errorText" -> errorText
            "isError" -> errorText.map { it != null }
            else -> null
        }
    }
}
