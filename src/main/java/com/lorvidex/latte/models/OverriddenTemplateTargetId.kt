package com.lorvidex.latte.models

import com.lorvidex.latte.context.LatteDisplayContext

/**
 * [OverriddenTemplateTargetId] is a display context element used to identify which template is overridden.
 *
 * [id] represents an ID. It can be used to specify a target for the override.
 */
public data class OverriddenTemplateTargetId(
    val id: String?,
) : LatteDisplayContext.Element {

    /**
     * The companion is the key for looking this element up in a LatteDisplayContext.
     */
    public companion object : LatteDisplayContext.Element.Key<OverriddenTemplateTargetId>
}
