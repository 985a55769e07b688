/*
 * Wires the standard Latte runtime into an Android app in one call. LatteModule.init stores the
 * Application and then fills a series of global registries. Action handlers and other additions go
 * to LatteAdditionRegistry, and action keys go to LatteActionsRegistry. Component registrations go
 * to LatteComponentRegistry, display context entries and map factories to
 * LatteDisplayContextFactory, view filters to LayoutHierarchyController, and page load
 * interceptors to PageLoadInterceptorRegistry. Nothing here reads those registries back; the code
 * only feeds them, and the Application field is set before any step that reads it.
 */
package com.lorvidex.latte

import android.app.Application
import com.lorvidex.latte.actions.ClearToAction
import com.lorvidex.latte.actions.LatteActionsRegistry
import com.lorvidex.latte.actions.common.CallPhoneAction
import com.lorvidex.latte.actions.common.CloseAction
import com.lorvidex.latte.actions.common.ActionHandlingResult
import com.lorvidex.latte.actions.common.CommonActionHandler
import com.lorvidex.latte.actions.common.CopyToClipboardAction
import com.lorvidex.latte.actions.common.NavigationActionHandler
import com.lorvidex.latte.actions.common.NoAction
import com.lorvidex.latte.actions.common.OpenExternalLinkAction
import com.lorvidex.latte.actions.common.OpenExternalPageAction
import com.lorvidex.latte.actions.common.OpenPopupAction
import com.lorvidex.latte.actions.common.OpenSubpageAction
import com.lorvidex.latte.actions.common.PopupTextAction
import com.lorvidex.latte.actions.common.ScrollToElementAction
import com.lorvidex.latte.actions.common.SequenceAction
import com.lorvidex.latte.actions.common.SetAction
import com.lorvidex.latte.actions.common.ToggleAction
import com.lorvidex.latte.actions.common.TryAction
import com.lorvidex.latte.actions.common.ValidateAction
import com.lorvidex.latte.actions.endpoint.EndpointAction
import com.lorvidex.latte.actions.endpoint.EndpointActionAddition
import com.lorvidex.latte.additions.LoadingAggregator
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.additions.storage.StorageAddition
import com.lorvidex.latte.additions.storage.StoragePageLoadInterceptor
import com.lorvidex.latte.additions.storage.UploadAction
import com.lorvidex.latte.additions.transformers.BoolTransformerAddition
import com.lorvidex.latte.additions.transformers.DateTransformersAddition
import com.lorvidex.latte.additions.transformers.MathTransformersAddition
import com.lorvidex.latte.additions.transformers.RegexTransformerAddition
import com.lorvidex.latte.bindings.ComponentBindingAddition
import com.lorvidex.latte.bindings.common.DateBindings
import com.lorvidex.latte.cache.LatteModelMemoryCache
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.contentblock.LatteContentBlockController
import com.lorvidex.latte.context.LatteDisplayContextFactory
import com.lorvidex.latte.models.LatteAlignAnimatorModel
import com.lorvidex.latte.models.LatteCardCarouselModel
import com.lorvidex.latte.models.LatteCheckBoxModel
import com.lorvidex.latte.models.LatteChildSwitcherModel
import com.lorvidex.latte.models.LatteContentBlockModel
import com.lorvidex.latte.models.LatteHtmlModel
import com.lorvidex.latte.models.LatteImageModel
import com.lorvidex.latte.models.LatteInsetModel
import com.lorvidex.latte.models.LatteLottieAnimationModel
import com.lorvidex.latte.models.LatteRadioModel
import com.lorvidex.latte.models.LatteRecyclerModel
import com.lorvidex.latte.models.LatteTabContentModel
import com.lorvidex.latte.models.LatteTextBoxModel
import com.lorvidex.latte.models.LatteTextModel
import com.lorvidex.latte.models.LatteWidgetComponentModel
import com.lorvidex.latte.repeater.RepeaterAutoBindingsAddition
import com.lorvidex.latte.repository.PageLoadInterceptorRegistry
import com.lorvidex.latte.views.LayoutHierarchyController
import com.lorvidex.latte.views.scroll.ScrollingTarget
import com.lorvidex.latte.views.components.LatteTabView
import com.lorvidex.latte.views.popup.LattePopupAddition
import com.lorvidex.latte.util.dispatcher

/**
 * A Kotlin object, so there is one shared instance and one application field for the whole
 * process.
 */
object LatteModule {
    /**
     * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, as with
     * any lateinit property. The create lambdas for StorageAddition and EndpointActionAddition and
     * registerComponentCallbacks all read it.
     */
    lateinit var application: Application

    /**
     * The Application is stored first, and each later step writes to its own registry.
     */
    fun init(application: Application) {
        // Assigned before the registration steps because registerComponentCallbacks reads it at
        // the end of this call, and the storage and endpoint factories read it whenever they run.
        // Calling init again replaces the Application and repeats every registration below.
        this.application = application
        registerStandardAdditions()
        registerStandardComponents()
        registerStandardDisplayContextEntries()
        registerStandardListFilters()
        registerStandardPageLoadInterceptors()
        registerComponentCallbacks()
    }

    /**
     * Each registerAddition call is keyed by a class and takes a block run against a builder. In
     * that block, handleAction binds an action class to a handler lambda and create supplies the
     * factory. The factory is either a named factory object or a lambda whose argument offers
     * coroutineScope, rootBindingProvider or rootListProvider. The second half of the method maps
     * action keys to action types.
     */
    private fun registerStandardAdditions() {
        LatteAdditionRegistry.registerAddition(CommonActionHandler::class.java) {
            handleAction(TryAction::class.java) { performTryAction(it) }
            handleAction(SequenceAction::class.java) { performSequenceAction(it) }
            // NoAction needs no handler method; it reports SUCCESS at once, with no side effect.
            handleAction(NoAction::class.java) { ActionHandlingResult.SUCCESS }
            handleAction(ToggleAction::class.java) { performToggleAction(it) }
            handleAction(SetAction::class.java) { performSetAction(it) }
            handleAction(CopyToClipboardAction::class.java) { copyToClipboardAction(it) }
            handleAction(PopupTextAction::class.java) { displayPopupText(it) }
            handleAction(ScrollToElementAction::class.java) { scrollToElement(it) }
            handleAction(ValidateAction::class.java) { performValidateAction(it) }
            handleAction(CallPhoneAction::class.java) { callPhone(it) }
            // Here create receives a named factory object instead of a lambda, after the
            // handleAction lines have bound each common action class.
            create(CommonActionHandlerFactory)
        }

        LatteAdditionRegistry.registerAddition(NavigationActionHandler::class.java) {
            // CloseAction is matched by class, but its value is ignored; the handler just calls
            // back().
            handleAction(CloseAction::class.java) { back() }
            handleAction(OpenSubpageAction::class.java) { openSubPage(it) }
            handleAction(OpenExternalPageAction::class.java) { openExternalPage(it) }
            handleAction(OpenExternalLinkAction::class.java) { openLinkInNativeBrowser(it) }
            handleAction(ClearToAction::class.java) { clearTo(it) }
            create(NavigationActionHandlerFactory)
        }

        LatteAdditionRegistry.registerAddition(ComponentBindingAddition::class.java) {
            // The context passed as it supplies the coroutine scope and root binding provider,
            // while the dispatcher comes from the util import rather than from the context.
            create { ComponentBindingAddition(it.coroutineScope, dispatcher, it.rootBindingProvider) }
        }

        LatteAdditionRegistry.registerAddition(DateTransformersAddition::class.java) {
            // Each transformer addition follows the same two steps. First, the companion's
            // registerAllHandlers receives the builder itself (this) to declare its handlers. Then
            // create returns a new instance built with no arguments.
            DateTransformersAddition.registerAllHandlers(this)
            create { DateTransformersAddition() }
        }
        LatteAdditionRegistry.registerAddition(MathTransformersAddition::class.java) {
            MathTransformersAddition.registerAllHandlers(this)
            create { MathTransformersAddition() }
        }
        LatteAdditionRegistry.registerAddition(RegexTransformerAddition::class.java) {
            RegexTransformerAddition.registerAllHandlers(this)
            create { RegexTransformerAddition() }
        }
        LatteAdditionRegistry.registerAddition(BoolTransformerAddition::class.java) {
            BoolTransformerAddition.registerAllHandlers(this)
            create { BoolTransformerAddition() }
        }

        LatteAdditionRegistry.registerAddition(StorageAddition::class.java) {
            StorageAddition.register(this)
            // Storage is the only addition here whose factory needs both the Application and the
            // context's coroutine scope.
            create { StorageAddition(application, it.rootBindingProvider, it.coroutineScope) }
        }

        LatteAdditionRegistry.registerAddition(DateBindings::class.java) {
            // Declares the binding name "now". Then create hands back the DateBindings object
            // itself, so every creation returns that same instance.
            registerBinding("now")
            create { DateBindings }
        }

        LatteAdditionRegistry.registerAddition(LattePopupAddition::class.java) {
            // Like the transformers, the popup addition declares its handlers through the builder,
            // but it uses a named factory for create.
            LattePopupAddition.registerAllHandlers(this)
            create(LattePopupAdditionFactory)
        }

        LatteAdditionRegistry.registerAddition(RepeaterAutoBindingsAddition::class.java) {
            // This block and the content block and loading aggregator blocks declare nothing
            // beyond a named factory object.
            create(RepeaterAutoBindingsAdditionFactory)
        }

        LatteAdditionRegistry.registerAddition(LatteContentBlockController::class.java) {
            create(LatteContentBlockControllerFactory)
        }

        LatteAdditionRegistry.registerAddition(EndpointActionAddition::class.java) {
            EndpointActionAddition.registerAllHandlers(this)
            // The only addition in this method whose factory also takes the context's
            // rootListProvider.
            create { EndpointActionAddition(application, it.rootBindingProvider, it.rootListProvider) }
        }

        LatteAdditionRegistry.registerAddition(LoadingAggregator::class.java) {
            create(LoadingAggregatorFactory)
        }

        // Actions that carry no data are registered as shared objects under a key, here "close"
        // and "none". The rest are registered by class together with the key they are known by.
        // UploadAction, OpenPopupAction and EndpointAction get keys here but have no handleAction
        // line in the two handler blocks above.
        LatteActionsRegistry.registerInstance("close", CloseAction)
        LatteActionsRegistry.registerInstance("none", NoAction)
        LatteActionsRegistry.registerClass(OpenSubpageAction::class.java, "pageId")
        LatteActionsRegistry.registerClass(OpenExternalPageAction::class.java, "pageUrl")
        LatteActionsRegistry.registerClass(OpenExternalLinkAction::class.java, "external")
        LatteActionsRegistry.registerClass(TryAction::class.java, "try")
        LatteActionsRegistry.registerClass(SequenceAction::class.java, "sequence")
        LatteActionsRegistry.registerClass(ToggleAction::class.java, "toggle")
        LatteActionsRegistry.registerClass(SetAction::class.java, "set")
        LatteActionsRegistry.registerClass(CopyToClipboardAction::class.java, "copyToClipboard")
        LatteActionsRegistry.registerClass(PopupTextAction::class.java, "popupText")
        LatteActionsRegistry.registerClass(ScrollToElementAction::class.java, "scrollToElement")
        LatteActionsRegistry.registerClass(ValidateAction::class.java, "validate")
        LatteActionsRegistry.registerClass(UploadAction::class.java, "uploadStorage")
        LatteActionsRegistry.registerClass(CallPhoneAction::class.java, "callPhone")
        LatteActionsRegistry.registerClass(OpenPopupAction::class.java, "openPopup")
        LatteActionsRegistry.registerClass(EndpointAction::class.java, "endpoint")
        LatteActionsRegistry.registerClass(ClearToAction::class.java, "clearTo")
    }

    /**
     * LatteRecyclerModel and LatteChildSwitcherModel each appear in two register calls, each time
     * with a different registration block. Some registrations are constructed with a true
     * argument, and the others are passed as objects.
     */
    private fun registerStandardComponents() {
        // register ties a model class to its registration block (type, factories, aliases).
        // registerDefault takes only a block, with no model class.
        LatteComponentRegistry.register(LatteTextModel::class.java, TextComponentRegistration(true))
        LatteComponentRegistry.register(LatteImageModel::class.java, LatteModuleRegisterStandardComponents2)
        LatteComponentRegistry.registerDefault(LatteModuleRegisterStandardComponents3)
        LatteComponentRegistry.register(LatteRecyclerModel::class.java, LatteModuleRegisterStandardComponents4(true))
        LatteComponentRegistry.register(LatteRecyclerModel::class.java, LatteModuleRegisterStandardComponents5(true))
        LatteComponentRegistry.registerDefault(LatteModuleRegisterStandardComponents6(true))
        LatteComponentRegistry.register(
            LatteTabContentModel::class.java,
            LatteModuleRegisterStandardComponents7(true)
        )
        LatteComponentRegistry.register(
            LatteContentBlockModel::class.java,
            ContentBlockComponentRegistration
        )
        LatteComponentRegistry.register(LatteChildSwitcherModel::class.java, ChildSwitcherComponentRegistration)
        LatteComponentRegistry.register(
            LatteTextBoxModel::class.java,
            TextBoxComponentRegistration(true)
        )
        LatteComponentRegistry.register(LatteRadioModel::class.java, RadioComponentRegistration)
        LatteComponentRegistry.register(
            LatteHtmlModel::class.java,
            HtmlComponentRegistration(true)
        )
        LatteComponentRegistry.register(LatteCheckBoxModel::class.java, CheckboxComponentRegistration)
        LatteComponentRegistry.register(LatteAlignAnimatorModel::class.java, AlignAnimatorComponentRegistration(true))
        LatteComponentRegistry.register(
            LatteCardCarouselModel::class.java,
            CardCarouselComponentRegistration(true)
        )
        LatteComponentRegistry.registerDefault(CardComponentRegistration)
        LatteComponentRegistry.registerDefault(LatteModuleRegisterStandardComponents17)
        LatteComponentRegistry.registerDefault(LatteModuleRegisterStandardComponents18)
        LatteComponentRegistry.register(LatteInsetModel::class.java, LatteModuleRegisterStandardComponents19)
        LatteComponentRegistry.register(
            LatteWidgetComponentModel::class.java,
            LatteModuleRegisterStandardComponents20
        )
        LatteComponentRegistry.register(
            LatteLottieAnimationModel::class.java,
            LatteModuleRegisterStandardComponents21
        )

        LatteComponentRegistry.register(
            LatteChildSwitcherModel::class.java,
            LatteModuleRegisterStandardComponents22
        )
    }

    /**
     * Populates LatteDisplayContextFactory with default entries and then appends the map
     * factories. The map factories go straight into its public mapFactories list rather than
     * through a register call.
     */
    private fun registerStandardDisplayContextEntries() {
        LatteDisplayContextFactory.registerDefaultEntry(LatteActionDispatcherEntry)
        LatteDisplayContextFactory.registerDefaultEntry(LatteBindingsProviderEntry)
        LatteDisplayContextFactory.registerDefaultEntry(LatteListProviderEntry)
        LatteDisplayContextFactory.registerDefaultEntry(LatteTransformerRegistryEntry)
        LatteDisplayContextFactory.registerDefaultEntry(ComponentBindingAdditionEntry)
        LatteDisplayContextFactory.registerDefaultEntry(PlayerProviderEntry)
        LatteDisplayContextFactory.registerDefaultEntry(ScrollToRegistryEntry)
        // The repeater auto-bindings and content block entries go through the lazy variant and the
        // tab controller through the saveable one. Every other entry here is registered directly.
        LatteDisplayContextFactory.registerDefaultEntryLazy(RepeaterAutoBindingsEntry)
        LatteDisplayContextFactory.registerDefaultEntryLazy(LatteModuleRegisterStandardDisplayContextEntries9)
        LatteDisplayContextFactory.registerDefaultEntry(StaticThemeEntry)
        LatteDisplayContextFactory.registerDefaultSaveableEntry(LatteTabControllerEntry)
        LatteDisplayContextFactory.registerDefaultEntry(ViewSubcontextHolderEntry)
        // Map factories sit in the list in the order they are added here.
        LatteDisplayContextFactory.mapFactories.add(
            MappingBindingsEntry
        )
        LatteDisplayContextFactory.mapFactories.add(
            SizeBindingsEntry
        )
        LatteDisplayContextFactory.mapFactories.add(
            ThemeBindingsEntry
        )
        LatteDisplayContextFactory.mapFactories.add(
            ContentBlockBindingsEntry
        )
    }

    /**
     * Installs two view filters in LayoutHierarchyController. Scrolling targets are keyed by
     * ScrollingTargetKey and get a callback; tab views are keyed by TabContentKey and get none.
     */
    private fun registerStandardListFilters() {
        // A filter takes a key, a type check on the view, and an optional callback for the views
        // that pass it.
        LayoutHierarchyController.addFilter(
            LayoutHierarchyController.ScrollingTargetKey,
            { it is ScrollingTarget.Target },
            LatteModuleRegisterStandardListFilters1
        )
        // Passing null means tab views are only matched under TabContentKey, and no callback runs
        // for them.
        LayoutHierarchyController.addFilter(
            LatteTabView.TabContentKey,
            { it is LatteTabView },
            null
        )
    }

    /**
     * Adds exactly one interceptor, appended to PageLoadInterceptorRegistry's public interceptors
     * list.
     */
    private fun registerStandardPageLoadInterceptors() {
        // The bound reference to the StoragePageLoadInterceptor object stays in the list.
        PageLoadInterceptorRegistry.interceptors.add(StoragePageLoadInterceptor::intercept)
    }

    /**
     * Runs last in init and reads the application field, so it relies on the assignment at the
     * start of init.
     */
    private fun registerComponentCallbacks() {
        // Because it is passed to Application.registerComponentCallbacks, LatteModelMemoryCache
        // implements ComponentCallbacks. Android therefore calls its onConfigurationChanged and
        // onLowMemory until it is unregistered.
        application.registerComponentCallbacks(LatteModelMemoryCache)
    }
}
