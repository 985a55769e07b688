package com.lorvidex.latte.models.bindings

/**
 * All raw arguments of one transformer call, handed to a transformer parameter of this type.
 */
class TransformerArguments(arguments: List<TransformerArgument<*>>) : List<TransformerArgument<*>> by arguments
