package com.dradatro.android.appstart.action

/**
 * Told when an [AppStartAction] ends. The actions report under several names; each one leads on to
 * [onSuccess] or [onFailure], and those to [onActionCompleted].
 */
interface AppStartActionCallback {
    fun onActionCompleted() {}

    fun runNextAction() {}

    fun onSuccess() = onActionCompleted()

    fun onFinished() = onSuccess()

    fun onFailure() = onActionCompleted()

    fun onError() = onFailure()

    fun onError(message: String) = onFailure()

    fun onSkipped() = onSuccess()

    fun onActionSuccess() = onSuccess()

    fun onActionSkipped() = onSuccess()

    fun onActionFinished() = onSuccess()

    fun onActionFailed(errorMessage: String) = onFailure()
}
