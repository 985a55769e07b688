/*
 * Holds one target binding's response JSON and its loading status, keyed under "prefix.".
 */
package com.lorvidex.latte.actions.endpoint

import com.lorvidex.latte.actions.common.util.JsonBindingMapper

class EndpointRequestBindingGroup(val groupPrefix: String) {
    val bindingMapper = JsonBindingMapper()
    val status = MutableStatusBindingWithErrorDetails("$groupPrefix.")
}
