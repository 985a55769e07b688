/*
 * Holds a QR component's bindable data, which another instance can override through `merge`.
 */
package com.dradatro.android.latte.uicomponents

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.lorvidex.latte.models.properties.OverridableProperty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatteQrModel(
    @Binding(id = "data") val data: BindableValue?,
) : OverridableProperty<LatteQrModel> {
    /**
     * `other.data` wins when non-null; otherwise this data is kept. A null `other` yields a copy
     * of this instance.
     */
    override fun merge(other: LatteQrModel?): LatteQrModel {
        val model = other as LatteQrModel?
        return LatteQrModel(
            data = model?.data ?: this.data,
        )
    }
}
