/*
 * Registers the events feature with the Latte framework by adding LatteAdditionRegistration
 * entries to the global LatteAdditionRegistry and naming event actions in LatteActionsRegistry.
 * Each registration names an addition class, checks at runtime that the class implements the
 * interface its prefixes need, declares the repeater and binding prefixes it answers, and sets a
 * create lambda. The lambdas capture the repositories, formatter, location manager and data store
 * passed to the constructor. They combine these with values supplied at creation time, such as
 * metadatas, the coroutine scope and the root providers. Nothing is registered until
 * registerLatteComponents is called.
 */
package com.lorvidex.events

import android.content.Context
import com.lorvidex.events.crossreference.OtherEventsAddition
import com.lorvidex.events.data.CommonEventActionHandler
import com.lorvidex.events.data.EventActionHandler
import com.lorvidex.events.data.EventDataFormatter
import com.lorvidex.events.data.EventDataStoreService
import com.lorvidex.events.data.EventDataStoreServiceImpl
import com.lorvidex.events.data.EventLocationManager
import com.lorvidex.events.data.EventRepository
import com.lorvidex.events.data.EventsRepository
import com.lorvidex.events.latte.EventBindingProvider
import com.lorvidex.events.latte.EventLatteListProvider
import com.lorvidex.events.latte.actions.JoinEventAction
import com.lorvidex.events.latte.actions.JoinWaitlistAction
import com.lorvidex.events.latte.actions.LeaveEventAction
import com.lorvidex.events.latte.actions.LeaveWaitListAction
import com.lorvidex.events.latte.actions.OpenAddToCalendarDialogAction
import com.lorvidex.events.latte.actions.ReloadVoucherAction
import com.lorvidex.events.latte.actions.SelectAllocationAction
import com.lorvidex.events.latte.actions.SetAllocationAction
import com.lorvidex.events.latte.actions.ToggleEventFavorite
import com.lorvidex.events.latte.listprovider.EventsGroupLatteListAddition
import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.repeater.providers.LatteListProvider

class EventCoreInitialisation(
    private val applicationContext: Context,
    private val eventRepository: EventRepository,
    private val eventsRepository: EventsRepository,
    private val locationManager: EventLocationManager,
    eventDataStoreService: EventDataStoreServiceImpl,
    private val eventDataFormatter: EventDataFormatter,
) {

    /**
     * Held as the EventDataStoreService interface; only the binding provider factory reads it.
     */
    private val dataStoreService: EventDataStoreService = eventDataStoreService

    fun registerLatteComponents() {
        //List provider for events
        val listProviderRegistration = LatteAdditionRegistration(EventLatteListProvider::class.java)
        // Fails fast with IllegalArgumentException if the class could not serve repeaters, before
        // its registration is added.
        if (!LatteListProvider::class.java.isAssignableFrom(EventLatteListProvider::class.java)) {
            throw IllegalArgumentException(
                "${EventLatteListProvider::class.java} cannot handle repeaters because it does not extend LatteListProvider"
            )
        }
        // The string "event" is the repeater prefix tied to EventLatteListProvider; the events
        // group below uses the longer "events.group".
        listProviderRegistration.repeaterPrefixes.add("event")
        // The lambda is stored, not run here: the provider is built later from the metadatas of
        // the lambda's argument plus the constructor-held repository, context and formatter.
        listProviderRegistration.create = {
            EventLatteListProvider(applicationContext, eventRepository, it.metadatas, eventDataFormatter)
        }
        LatteAdditionRegistry.registrations.add(listProviderRegistration)

        //Action handlers for events
        val actionHandlerRegistration = LatteAdditionRegistration(EventActionHandler::class.java)
        // Everything about this registration except the factory is set by
        // EventActionHandler.registerAllHandlers.
        EventActionHandler.registerAllHandlers(actionHandlerRegistration)
        // Besides the event repository and metadatas, this handler also needs the location
        // manager.
        actionHandlerRegistration.create = {
            EventActionHandler(locationManager, eventRepository, it.metadatas)
        }
        LatteAdditionRegistry.registrations.add(actionHandlerRegistration)

        //Binding provider for events
        val bindingProviderRegistration = LatteAdditionRegistration(EventBindingProvider::class.java)
        // A failure here throws after the list provider and action handler registrations have
        // already been added, which leaves the registry partly filled.
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(EventBindingProvider::class.java)) {
            throw IllegalArgumentException(
                "${EventBindingProvider::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        // Uses the same "event" prefix as the list provider, but through a separate registration
        // and factory that also receives the data store.
        bindingProviderRegistration.bindingPrefixes.add("event")
        bindingProviderRegistration.create = {
            EventBindingProvider(applicationContext, it.metadatas, dataStoreService, eventDataFormatter)
        }
        LatteAdditionRegistry.registrations.add(bindingProviderRegistration)

        //EventsGroup
        val eventsGroupRegistration = LatteAdditionRegistration(EventsGroupLatteListAddition::class.java)
        if (!LatteListProvider::class.java.isAssignableFrom(EventsGroupLatteListAddition::class.java)) {
            throw IllegalArgumentException(
                "${EventsGroupLatteListAddition::class.java} cannot handle repeaters because it does not extend LatteListProvider"
            )
        }
        // The same class serves both repeaters and bindings under "events.group", so both
        // interface checks must pass before its single registration is added.
        eventsGroupRegistration.repeaterPrefixes.add("events.group")
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(EventsGroupLatteListAddition::class.java)) {
            throw IllegalArgumentException(
                "${EventsGroupLatteListAddition::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        eventsGroupRegistration.bindingPrefixes.add("events.group")
        eventsGroupRegistration.create = {
            val loadingAggregator = requireNotNull(it.getAddition(LoadingAggregator::class.java)).value
            EventsGroupLatteListAddition(
                it.coroutineScope,
                eventsRepository,
                eventRepository,
                it.rootBindingProvider,
                loadingAggregator
            )
        }
        LatteAdditionRegistry.registrations.add(eventsGroupRegistration)

        //Action handlers for events
        val commonActionHandlerRegistration = LatteAdditionRegistration(CommonEventActionHandler::class.java)
        // Unlike EventActionHandler, this handler's factory takes no metadatas, only the two
        // repositories.
        CommonEventActionHandler.registerAllHandlers(commonActionHandlerRegistration)
        commonActionHandlerRegistration.create = {
            CommonEventActionHandler(eventRepository, eventsRepository)
        }
        LatteAdditionRegistry.registrations.add(commonActionHandlerRegistration)

        val otherEventsRegistration = LatteAdditionRegistration(OtherEventsAddition::class.java)
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(OtherEventsAddition::class.java)) {
            throw IllegalArgumentException(
                "${OtherEventsAddition::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        // The trailing dot matches the "otherEvent.<id>." form parsed by OtherEventsAddition,
        // which resolves values by handing rewritten names back to the root binding and list
        // providers taken from the lambda's argument.
        otherEventsRegistration.bindingPrefixes.add("otherEvent.")
        if (!LatteListProvider::class.java.isAssignableFrom(OtherEventsAddition::class.java)) {
            throw IllegalArgumentException(
                "${OtherEventsAddition::class.java} cannot handle repeaters because it does not extend LatteListProvider"
            )
        }
        otherEventsRegistration.repeaterPrefixes.add("otherEvent.")
        otherEventsRegistration.create = {
            OtherEventsAddition(it.rootBindingProvider, it.rootListProvider)
        }
        checkNotNull(otherEventsRegistration.create) {
            "You should set create lambda in the registerAddition block"
        }
        LatteAdditionRegistry.registrations.add(otherEventsRegistration)

        //Actions from pre-defined actions classes.
        LatteActionsRegistry.apply {
            // registerInstance takes the name first and an existing object, while registerClass
            // takes the class first and the name second; keep each call's argument order when
            // adding actions.
            registerInstance("addToCalendar", OpenAddToCalendarDialogAction)
            registerClass(SelectAllocationAction::class.java, "selectAllocation")
            registerInstance("leaveEvent", LeaveEventAction)
            registerInstance("reloadVoucher", ReloadVoucherAction)
            registerInstance("leaveWaitlist", LeaveWaitListAction)
            registerInstance("joinEvent", JoinEventAction)
            registerClass(SetAllocationAction::class.java, "setAllocation")
            registerClass(ToggleEventFavorite::class.java, "toggleEventFavorite")
            registerInstance("joinWaitlist", JoinWaitlistAction)
        }
    }

}
