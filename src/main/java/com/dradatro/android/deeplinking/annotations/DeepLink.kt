package com.dradatro.android.deeplinking.annotations

/**
 * This annotation should be used to declare all deep links your app supports.
 *
 * **Usage example:**
 *
 * ```
 * @DeepLink("https://www.sportsapp.example/menu")
 * fun deepLinkHandler(): List<NavigationStep<*>> { }
 * ```
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DeepLink(val value: String)
