/*
 * Finds the mapper registered for a class and hands parsing or formatting to it, throwing
 * IllegalStateException when none exists.
 */
package com.dradatro.android.properties.accessor.mapping

import kotlin.reflect.KClass

object PropertyMappingHelper {

    fun fromString(value: String, clazz: KClass<*>): Any {
        val mapper =
            mappers[clazz] as PropertyMapper<*>? ?: throw IllegalStateException("No mapper defined for $clazz")
        return mapper.parse(value)
    }

    /**
     * The cast is unchecked, so value must be an instance of clazz for format to succeed.
     */
    fun toText(value: Any, clazz: KClass<*>): String {
        val mapper =
            mappers[clazz] as? PropertyMapper<Any>
                ?: throw IllegalStateException("No mapper defined for $clazz")
        return mapper.format(value)
    }
}
