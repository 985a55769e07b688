package com.lorvidex.latte.actions.endpoint

import com.lorvidex.latte.bindings.StatusBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * A modified version of the [StatusBinding] that includes additional error details.
 *
 * @param prefix prefix of the status binding
 */
class MutableStatusBindingWithErrorDetails(prefix: String) : StatusBinding(prefix) {
    /**
     * Flow that represents the loading status.
     */
    val statusFlow: MutableStateFlow<LoadingStatus> =
        MutableStateFlow(LoadingStatus.Idle)

    /**
     * Returns the error text of the binding as a flow of strings.
     */
    override val errorText: Flow<String?>
        // Idle and Progress map to null, so the error text clears once the status leaves Error.
        get() = statusFlow.map { (it as? LoadingStatus.Error)?.errorText }

    /**
     * Retrieves the value of the specified binding as a flow of values;
     * returns the error code value represented through [LoadingStatus] for `errorCode` binding
     *
     * @param binding binding to retrieve the value for
     */
    override fun getValue(binding: String): Flow<Any?>? {
        // Takes the text after the prefix, up to the first "}", so a trailing brace is ignored. If
        // the prefix is absent, substringAfter returns the whole binding.
        return when (binding.substringAfter(prefix).substringBefore("}")) {
            "errorCode" -> {
                statusFlow.map { (it as? LoadingStatus.Error)?.errorCode }
            }
            else -> {
                super.getValue(binding)
            }
        }
    }

    override val isLoading: Flow<Boolean>
        // Only Progress counts as loading; Idle and Error both emit false.
        get() = statusFlow.map { it is LoadingStatus.Progress }
}
