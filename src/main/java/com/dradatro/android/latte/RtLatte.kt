/*
 * Configures the page-rendering library once at startup and opens its pages. initialize reads the
 * app's LatteConfig and then fills the library's global hooks: logging, URL handling, image
 * painting, font lookup, analytics, error text, storage and strings. It then registers binding
 * providers, the action handler, video settings, three custom components and a product list
 * provider in the library's shared registries. Several of these registrations read the stored
 * config later, so initialize must run before any of them are used. createIntent turns a page id
 * into a page source and wraps it in an intent for RtLatteActivity.
 */
package com.dradatro.android.latte

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.lorvidex.latte.LatteModule
import com.lorvidex.latte.additions.registration.LatteAdditionRegistration
import com.lorvidex.latte.additions.registration.LatteAdditionRegistry
import com.lorvidex.latte.bindings.LatteBindingsProviderModule
import com.lorvidex.latte.component.LatteComponentRegistry
import com.lorvidex.latte.config.LatteConfiguration
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.models.AnalyticsModel
import com.lorvidex.latte.models.LatteVideoModel
import com.lorvidex.latte.repeater.providers.LatteListProvider
import com.lorvidex.latte.repository.LatteUrlHandlerRegistry
import com.dradatro.android.latte.action.ActionHandler
import com.dradatro.android.latte.adidasproducts.latte.ProductLatteListProvider
import com.dradatro.android.latte.analytics.track
import com.dradatro.android.latte.binding.AppBindingProvider
import com.dradatro.android.latte.binding.ExperimentBindingProvider
import com.dradatro.android.latte.binding.profile.ProfileBindingProvider
import com.dradatro.android.latte.di.Locator
import com.dradatro.android.latte.log.RtLatteLogger
import com.dradatro.android.latte.model.LattePageSourceUseCase
import com.dradatro.android.latte.network.DefaultUrlHandler
import com.dradatro.android.latte.ui.RtLatteActivity
import com.dradatro.android.latte.uicomponents.LatteLoadingIndicatorModel
import com.dradatro.android.latte.uicomponents.LatteQrModel
import okhttp3.OkHttpClient

object RtLatte {
    /**
     * Read later by the profile and app provider factories and copied for the video cache
     * provider; reading it before initialize has assigned it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var config: LatteConfig

    /**
     * Precondition: the Application must implement LatteConfigProvider, otherwise this throws
     * before any global state is changed.
     */
    fun initialize(app: Application) {
        // The safe cast gives null for an app that is not a provider, and the elvis operator turns
        // that into an IllegalStateException.
        val latteConfig = (app as? LatteConfigProvider)?.latteConfig
            ?: throw IllegalStateException("Application must provide LatteConfig")

        // Stored before any factory lambda below is registered, so those lambdas can read it when
        // they run.
        config = latteConfig

        Locator.app = app

        LatteLog.logger = RtLatteLogger()

        val urlHandler = DefaultUrlHandler()
        // The map is keyed by handler class, so registering the same class again replaces the
        // earlier entry instead of adding one.
        LatteUrlHandlerRegistry.handlersByClass[DefaultUrlHandler::class.java] = urlHandler
        // The first registered handler becomes the default one
        if (LatteUrlHandlerRegistry.handlersByClass.size == 1) {
            LatteUrlHandlerRegistry.fallbackHandler = urlHandler
        }
        LatteModule.init(app)

        // Runs inside composition, because LocalContext.current and rememberAsyncImagePainter are
        // composable calls; each image fades in over 100 ms and is loaded through the shared
        // Locator.imageLoader.
        LatteConfiguration.painterProvider = { url ->
            val context = LocalContext.current

            val request = ImageRequest.Builder(context = context)
                .data(url)
                .transitionFactory(CrossfadeTransition.Factory(100))
                .build()

            rememberAsyncImagePainter(
                model = request,
                imageLoader = Locator.imageLoader
            )
        }

        // The name is lowercased and compared with lowercased literals, so matching ignores case:
        // "SYSTEMFONT" becomes "systemfont" and returns Typeface.DEFAULT. A null name or an
        // unknown name matches no branch and falls through to the regular font in else.
        LatteConfiguration.fontLoader = { context, fontFamilyName ->
            when (fontFamilyName?.lowercase()) {
                "AdihausDIN-Regular".lowercase() -> context.loadFont(R.font.adihaus_din_regular)

                "AdihausDIN-Medium".lowercase() -> context.loadFont(R.font.adi_haus_din_medium)

                "AdihausDIN-Bold".lowercase() -> context.loadFont(R.font.adihaus_din_bold)

                "AdihausDIN-Cn".lowercase() -> context.loadFont(R.font.adi_haus_din_con)

                "AdihausDIN-CnBold".lowercase() -> context.loadFont(R.font.adi_haus_din_con_bold)

                "AdihausDIN-CnItalic".lowercase() -> context.loadFont(R.font.adi_haus_din_con_italic)

                "AdihausDIN-CnMediumItalic".lowercase() -> context.loadFont(R.font.adihaus_din_cond_medi_ita)

                "AdihausDIN-ExpBold".lowercase() -> context.loadFont(R.font.adihaus_din_exp_bold)

                "AdihausDIN-ExpMediIta".lowercase() -> context.loadFont(R.font.adihaus_din_exp_medi_ita)

                "AdihausDIN-ExpRegular".lowercase() -> context.loadFont(R.font.adihaus_din_exp_regular)

                "AdihausDIN-SemiExpBold".lowercase() -> context.loadFont(R.font.adihaus_din_semi_exp_bold)

                "adineuePRO-regular".lowercase() -> context.loadFont(R.font.adineue_pro_regular)

                "adineuePRO-Bold".lowercase() -> context.loadFont(R.font.adineue_pro_bold)

                "adineuePRO-Cond-Bold".lowercase() -> context.loadFont(R.font.adineue_pro_con_bold)

                "adineuePRO-Cond-Regular".lowercase() -> context.loadFont(R.font.adineue_pro_con_regular)

                "adineuePRO-Cond-ExpBold".lowercase() -> context.loadFont(R.font.adineue_pro_cond_exp_bold)

                "adineuePRO-ExpBold".lowercase() -> context.loadFont(R.font.adineue_pro_exp_bold)

                "systemFont".lowercase() -> Typeface.DEFAULT

                "systemFontSemiBold".lowercase() -> Typeface.DEFAULT_BOLD

                else -> context.loadFont(R.font.adihaus_din_regular)
            }
        }

        // A function reference, so each tracked AnalyticsModel is passed straight to the track
        // extension.
        LatteConfiguration.analyticsTracker = AnalyticsModel::track

        // Ignores whatever error it is given and returns the same localized generic description
        // every time.
        LatteConfiguration.errorParser = {
            app.getString(R.string.latte_generic_error_description)
        }

        LatteConfiguration.storageRepository = Locator.storageRepository

        LatteConfiguration.stringProvider = Locator.stringProvider

        // Every provider registration follows the same steps: create it for the class, check the
        // class type by reflection, add its prefixes, set the create factory, then append it to
        // the shared registry.
        val experimentRegistration = LatteAdditionRegistration(ExperimentBindingProvider::class.java)
        // isAssignableFrom is checked at runtime, so a provider that is not a
        // LatteBindingsProviderModule fails here with IllegalArgumentException rather than later
        // at lookup.
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(ExperimentBindingProvider::class.java)) {
            throw IllegalArgumentException(
                "${ExperimentBindingProvider::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        experimentRegistration.bindingPrefixes.add("experiment.")
        experimentRegistration.create = {
            ExperimentBindingProvider()
        }
        if (experimentRegistration.create == null) {
            throw IllegalStateException("You should set create lambda in the registerAddition block")
        }
        LatteAdditionRegistry.registrations.add(experimentRegistration)

        val profileRegistration = LatteAdditionRegistration(ProfileBindingProvider::class.java)
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(ProfileBindingProvider::class.java)) {
            throw IllegalArgumentException(
                "${ProfileBindingProvider::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        profileRegistration.bindingPrefixes.add("profile.")
        // The lambda reads config when it runs, so each new provider gets the config stored by
        // initialize.
        profileRegistration.create = {
            ProfileBindingProvider(config)
        }
        if (profileRegistration.create == null) {
            throw IllegalStateException("You should set create lambda in the registerAddition block")
        }
        LatteAdditionRegistry.registrations.add(profileRegistration)

        val appRegistration = LatteAdditionRegistration(AppBindingProvider::class.java)
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(AppBindingProvider::class.java)) {
            throw IllegalArgumentException(
                "${AppBindingProvider::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        appRegistration.bindingPrefixes.add("app.")
        appRegistration.create = {
            AppBindingProvider(config)
        }
        if (appRegistration.create == null) {
            throw IllegalStateException("You should set create lambda in the registerAddition block")
        }
        LatteAdditionRegistry.registrations.add(appRegistration)

        val actionRegistration = LatteAdditionRegistration(ActionHandler::class.java)
        // run brings ActionHandler's scope into play so that its registerAllActions extension can
        // be called on this registration. Unlike the binding providers, no subtype check is done
        // here.
        ActionHandler.run { actionRegistration.registerAllActions() }
        actionRegistration.create = {
            ActionHandler()
        }
        if (actionRegistration.create == null) {
            throw IllegalStateException("You should set create lambda in the registerAddition block")
        }
        LatteAdditionRegistry.registrations.add(actionRegistration)

        // A local copy, so the cache lambda below holds the config value from this moment instead
        // of reading the property again.
        val videoConfig = config

        // Builds a new OkHttpClient each time the provider is invoked.
        LatteConfiguration.video.okHttpClientProvider = {
            OkHttpClient()
        }

        // The argument is ignored; the cache always comes from the captured config.
        LatteConfiguration.video.cacheProvider = { _ ->
            videoConfig.getVideoCache()
        }

        // Each call maps a componentType string to a model class and its Compose factory, so
        // "video", "loadingIndicator" and "qr" become usable component types.
        LatteComponentRegistry.registerComponentWithModel<LatteVideoModel> {
            componentType = "video"
            setComposeFactory(videoComponent)
        }

        LatteComponentRegistry.registerComponentWithModel<LatteLoadingIndicatorModel> {
            componentType = "loadingIndicator"
            setComposeFactory(loadingIndicatorComponent)
        }

        LatteComponentRegistry.registerComponentWithModel<LatteQrModel> {
            componentType = "qr"
            setComposeFactory(qrComponent)
        }

        // The product provider acts as both a repeater and a binding source under the same
        // "products.search" prefix, so it must extend both LatteListProvider and
        // LatteBindingsProviderModule. Either check throws IllegalArgumentException if the class
        // does not.
        val productsRegistration = LatteAdditionRegistration(ProductLatteListProvider::class.java)
        if (!LatteListProvider::class.java.isAssignableFrom(ProductLatteListProvider::class.java)) {
            throw IllegalArgumentException(
                "${ProductLatteListProvider::class.java} cannot handle repeaters because it does not extend LatteListProvider"
            )
        }
        productsRegistration.repeaterPrefixes.add("products.search")
        if (!LatteBindingsProviderModule::class.java.isAssignableFrom(ProductLatteListProvider::class.java)) {
            throw IllegalArgumentException(
                "${ProductLatteListProvider::class.java} cannot handle bindings because it does not extend LatteBindingsProviderModule"
            )
        }
        productsRegistration.bindingPrefixes.add("products.search")
        productsRegistration.create = {
            ProductLatteListProvider()
        }
        if (productsRegistration.create == null) {
            throw IllegalStateException("You should set create lambda in the registerAddition block")
        }
        LatteAdditionRegistry.registrations.add(productsRegistration)
    }

    /**
     * ResourcesCompat.getFont returns null when the font cannot be loaded; falling back to
     * Typeface.DEFAULT means the font loader above never returns null.
     */
    private fun Context.loadFont(@FontRes fontResource: Int): Typeface = ResourcesCompat.getFont(this, fontResource) ?: Typeface.DEFAULT

    /**
     * The page source is built from a fresh use case, using the region returned by that use case's
     * own region provider. The activity intent is always given an empty metadata list.
     */
    fun createIntent(context: Context, pageId: String, uiSource: String): Intent {
        val pageSourceUseCase = LattePageSourceUseCase()
        val pageSource = pageSourceUseCase.invoke(8, pageId, pageSourceUseCase.regionProvider.getRegion())
        return RtLatteActivity.createIntent(context, pageSource, uiSource = uiSource, metadatas = emptyList())
    }
}
