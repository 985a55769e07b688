package com.lorvidex.latte.json

import com.lorvidex.latte.models.bindings.BindingModel

/**
 * The first call to [JsonReader.bindingsOf] creates an instance of this class on the reader; it
 * stores all the bindings created when parsing the JSON.
 */
class ParsedBindings {

    /**
     * Keyed by the binding id stored in the parsed models.
     */
    val bindings: MutableMap<String, BindingModel> = HashMap()

}
