/*
 * Keeps one presenter alive across loader restarts. A start hands back the presenter already held,
 * or forces a load that builds one with the factory and delivers it. A reset calls onDestroyed on
 * the presenter and drops it, so the next start builds a fresh one.
 */
package com.dradatro.android.results.presenter;

import android.support.v4.content.Loader;

import com.dradatro.android.results.activities.ResultsPresenterActivity;
import com.dradatro.android.results.modules.workout.WorkoutPresenterFactory;

/**
 * A simple loader that works with any type of presenter
 **/
public final class PresenterLoader<T extends BasePresenter> extends Loader<T> {

  private final PresenterFactory<T> factory;
  /**
   * The presenter held by this loader
   */
  private T presenter;

  public PresenterLoader(final ResultsPresenterActivity context, final WorkoutPresenterFactory factory) {
    super(context);
    // Casting through the raw PresenterFactory type lets the workout factory be stored as a
    // factory of T without a compile error.
    this.factory = (PresenterFactory<T>) (PresenterFactory) factory;
  }

  @Override
  protected final void onForceLoad() {
    presenter = factory.create();

    super.deliverResult(presenter);
  }

  @Override
  protected final void onReset() {
    if (presenter != null) {
      presenter.onDestroyed();
      presenter = null;
    }
  }

  @Override
  protected final void onStartLoading() {
    if (presenter != null) {
      super.deliverResult(presenter);
    } else {
      this.forceLoad();
    }
  }
}
