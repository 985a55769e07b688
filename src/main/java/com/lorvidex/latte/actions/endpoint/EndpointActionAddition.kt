/*
 * Runs endpoint actions and exposes their JSON responses as bindings and list sources. Each
 * action's targetBinding names a group that handleAction creates on first use and registers with
 * the aggregate binding and list providers. handleAction then calls the configured service, stores
 * the response in the group's JSON mapper, and moves its status through Progress to Idle or Error.
 * observeBinding and provideListWithAutoBindings match a binding string to a group by key prefix,
 * so they return null until a group exists.
 */
package com.lorvidex.latte.actions.endpoint

import android.app.Application

import com.lorvidex.latte.actions.LatteAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.util.NestedJsonItemProvider
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.bindings.providers.AggregateLatteBindingProvider
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.LatteRepeaterModel
import com.lorvidex.latte.repeater.ListItemData
import com.lorvidex.latte.repeater.providers.AggregateLatteListProvider
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.util.dispatcher
import com.dradatro.android.results.lite.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

class EndpointActionAddition(
    private val context: Application,
    private val aggregateLatteBindingProvider: AggregateLatteBindingProvider,
    private val aggregateListProvider: AggregateLatteListProvider
) : LatteBindingsProviderModule, LatteListProvider {
    /**
     * Groups keyed by targetBinding; only handleAction adds entries, and only when the key is not
     * yet present.
     */
    private val requestBindingGroups: HashMap<String, EndpointRequestBindingGroup> = HashMap()
    override fun isAvailable() = true

    override fun observeBinding(binding: String): Flow<Any?>? {
        val bindingPath = binding.removePrefix("\${")
        // The first matching key in iteration order wins; e.g. key "user" with binding
        // "${user.name}" gives path "user.name}", which becomes ".name" once the group prefix and
        // closing brace are removed.
        val group = requestBindingGroups.entries.firstOrNull { bindingPath.startsWith(it.key) }?.value
        return group?.let {
            it.status.getValue(binding) ?: it.bindingMapper.getJsonValueFromBindingPath(
                bindingPath.removePrefix(it.groupPrefix).removeSuffix("}")
            )
        }
    }

    override suspend fun updateBinding(binding: String, value: Any?): Boolean {
        // These bindings are read-only, so updates are always refused.
        return false
    }

    override fun refresh(repeaterId: String) = Unit

    override fun provideListWithAutoBindings(repeater: LatteRepeaterModel): Flow<List<ListItemData>>? {
        val bindingPath = repeater.source.removePrefix("\${")
        return requestBindingGroups.entries.firstOrNull { bindingPath.startsWith(it.key) }?.value?.let {
            it.bindingMapper.getJsonValueFromBindingPath(bindingPath.removePrefix(it.groupPrefix).removeSuffix("}"))
                .mapNotNull { json -> (json as? List<*>)?.filterNotNull()?.map { item -> NestedJsonItemProvider(item).itemData } }
        }
    }

    suspend fun handleAction(action: EndpointAction): ActionHandlingResult = withContext(dispatcher) {
        // The group is created and registered before the request starts, so anything already bound
        // to it sees the Progress status.
        val group = requestBindingGroups[action.targetBinding] ?: EndpointRequestBindingGroup(action.targetBinding).apply {
            requestBindingGroups[action.targetBinding] = this
            // Register this addition as binding and list provider for the new group.
            aggregateLatteBindingProvider.addModule(this@EndpointActionAddition, action.targetBinding)
            aggregateListProvider.addModuleWithRegisteredRepeaters(this@EndpointActionAddition, action.targetBinding)
        }

        var result = ActionHandlingResult.FAILED
        val isSingleRequest = !action.url.startsWith("/")
        val service = LatteConfiguration.endpointActionServiceProvider(isSingleRequest)
        try {
            group.status.statusFlow.value = LoadingStatus.Progress
            val response = when (action.method) {
                EndpointAction.Method.GET -> service.get()
                // With no body the response is null, so the action ends Idle with FAILED.
                EndpointAction.Method.POST -> action.body?.let { service.post() }
                EndpointAction.Method.PUT -> action.body?.let { service.put() }
                EndpointAction.Method.PATCH -> action.body?.let { service.patch() }
                EndpointAction.Method.DELETE -> service.delete()
            }
            if (response != null) {
                group.bindingMapper.jsonState.value = response
                group.status.statusFlow.value = LoadingStatus.Idle
                result = ActionHandlingResult.SUCCESS
            } else {
                group.status.statusFlow.value = LoadingStatus.Idle
                result = ActionHandlingResult.FAILED
            }
        } catch (e: CancellationException) {
            // Status is reset before rethrowing so cancellation still propagates without leaving
            // the group stuck in Progress.
            group.status.statusFlow.value = LoadingStatus.Idle
            throw e
        } catch (e: Exception) {
            LatteLog.logError("Action error", e)
            // Falls back to the generic string resource when the parser returns null.
            val error = LatteConfiguration.errorParser(e) ?: context.getString(R.string.error_generic)
            group.status.statusFlow.value = LoadingStatus.Error(error, service.getErrorCode())
            result = ActionHandlingResult.FAILED
        }

        result
    }

    companion object {
        fun registerAllHandlers(registration: LatteAdditionRegistration<EndpointActionAddition>) {
            // The member reference is cast to a suspend extension on Any, so the registry can call
            // it with an addition receiver and a LatteAction.
            registration.actionHandlers += EndpointAction::class.java to
                (EndpointActionAddition::handleAction as suspend Any.(LatteAction) -> ActionHandlingResult)
        }
    }
}
