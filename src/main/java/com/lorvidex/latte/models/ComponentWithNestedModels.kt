/*
 * Lets a component expose the LatteModel instances nested in it as a list.
 */
package com.lorvidex.latte.models

internal interface ComponentWithNestedModels {
    fun getNestedModels(): List<LatteModel>
}
