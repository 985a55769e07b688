package com.dradatro.android.appstart.action

import android.content.Intent
import androidx.core.app.LoginJobIntentService
import com.dradatro.android.appstart.config.AppStartConfig
import java.util.concurrent.LinkedBlockingQueue

class AppStartActionService : LoginJobIntentService(), AppStartActionCallback {

  private val actions = LinkedBlockingQueue<AppStartAction>()

  /**
   * Takes at most one action. The next one starts only from onActionCompleted. While stopped or
   * the queue is empty, nothing runs.
   */
  override fun runNextAction() {
    if (!isStopped) {
      actions.poll()?.run(this)
    }
  }

  override fun onActionCompleted() {
    runNextAction()
  }

  override fun onHandleWork(intent: Intent) {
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
