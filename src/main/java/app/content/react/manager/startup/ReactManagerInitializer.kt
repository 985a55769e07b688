package app.content.react.manager.startup

import com.dradatro.android.content.react.DradatroReactManager

/**
 * Starts the react manager: builds its instance and creates the react context (the manager loads
 * the native libraries first and skips the start while the news feed is disabled).
 */
class ReactManagerInitializer(private val manager: DradatroReactManager) : () -> Unit {

    override fun invoke() {
        manager.recreateReactInstance(true)
    }
}
