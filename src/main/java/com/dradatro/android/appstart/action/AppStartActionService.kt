package com.dradatro.android.appstart.action

import android.content.Intent
import androidx.core.app.LoginJobIntentService
import com.dradatro.android.appstart.config.AppStartConfig
import java.util.concurrent.LinkedBlockingQueue

class AppStartActionService : LoginJobIntentService(), AppStartActionCallback {

  private val actions = LinkedBlockingQueue<AppStartAction>()

  /**
   * Takes at most one action. The next one starts only from onActionCompleted. While c is true or
   * the queue is empty, nothing runs.
   */
  override fun runNextAction() {
    if (!c) {
      actions.poll()?.run(this)
    }
  }

  override fun onActionCompleted() {
    runNextAction()
  }

  override fun e(intent: Intent) {
    val config = AppStartConfig.from(this)
    // Actions run in the order getActions returns them.
    actions.addAll(config.actions)
    runNextAction()
  }

  companion object {
    @JvmField
    val DEFAULT_STATE = 0
  }
}
