package com.dradatro.android.results.usecases

import com.dradatro.android.common.util.DradatroBaseApplication

/**
 * Has no members. Loading the class only runs the companion initializer.
 */
public class CloseAllActivitiesUseCase {
  public companion object {
    init {
      // Touches the base application's companion when this class is loaded.
      DradatroBaseApplication.Companion
    }
  }
}
