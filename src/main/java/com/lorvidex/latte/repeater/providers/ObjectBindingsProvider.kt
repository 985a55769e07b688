package com.lorvidex.latte.repeater.providers

import android.net.Uri
import com.lorvidex.latte.bindings.LatteBindingsProvider
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.ListItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * An implementation of [LatteBindingsProvider] that operates on an object of type [T].
 * It allows you to define the way to get a value for the specific binding
 * based on a lambda parameterized with [target].
 */
public class ObjectBindingsProvider<T>(
    private val target: T,
    private val mappings: Map<String, T.() -> Any?>,
    private val repeaterFlows: Map<String, T.(Uri?, Map<String, Any?>) -> Flow<List<ListItemData>>>?,
) : LatteBindingsProvider, LatteListProvider {

    override fun observeBinding(binding: String): Flow<Any?>? {
        // Unknown bindings return null, so an OverridingBindingsDataProvider moves on to the next
        // provider.
        val mapping = mappings[binding] ?: return null
        return mapping.invoke(target).let {
            // A mapping that already returns a Flow is used as is; any other value, null included,
            // becomes a one-element flow.
            it as? Flow<Any?> ?: flowOf(it)
        }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean =
        false // not supported by this simple provider.

    /**
     * Null when repeaterFlows is null or has no entry for the repeater's source.
     */
    override fun provideListWithAutoBindings(
        repeater: LatteRepeaterModel
    ): Flow<List<ListItemData>>? = repeaterFlows?.get(repeater.source)
        ?.invoke(target, repeater.argument, repeater.properties)

    override fun refresh(repeaterId: String) = Unit

    override fun toString(): String {
        // Runs every mapping lambda on each call.
        val invokedMappings = mappings.mapValues { it.value.invoke(target) }
        return "ObjectBindingsProvider(mappings=$invokedMappings)"
    }

    /**
     * Equality depends only on target; mappings and repeaterFlows are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ObjectBindingsProvider<*>

        if (target != other.target) return false

        return true
    }

    override fun hashCode(): Int {
        // Matches equals: only target is hashed, and a null target hashes to 0.
        return target?.hashCode() ?: 0
    }
}
