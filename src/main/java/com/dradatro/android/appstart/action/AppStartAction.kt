package com.dradatro.android.appstart.action

/**
 * One action run at app start or after login; it reports its end to the callback.
 */
interface AppStartAction {
    fun run(callback: AppStartActionCallback)

    fun execute(callback: AppStartActionCallback) = run(callback)
}
