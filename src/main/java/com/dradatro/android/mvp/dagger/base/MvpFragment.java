/*
 * Base fragment that owns a presenter and ties it to the fragment lifecycle and to a component
 * loader. When the view is created, a ComponentLoader is started through the LoaderManager under
 * id 0. onResetComponent destroys the presenter, and onDestroy detaches the view from it.
 * presenter must be set before either callback runs, or they throw a NullPointerException.
 */
package com.dradatro.android.mvp.dagger.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.dradatro.android.mvp.dagger.components.BaseComponent;
import com.dradatro.android.mvp.dagger.components.ComponentLoader;
import com.dradatro.android.mvp.presenter.BasePresenter;

@Instrumented
public abstract class MvpFragment<T extends BasePresenter> extends Fragment implements ComponentLoader.Callback<BaseComponent>, TraceFieldInterface {
  public T presenter;

  @Override
  public void _nr_setTrace(Trace trace) {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    // super.onDestroy runs first, and then the presenter is told its view has gone.
    presenter.onViewDetached();
  }

  @Override
  public void onResetComponent() {
    // Called as the loader callback when the component is reset; the presenter is destroyed here,
    // not in onDestroy.
    presenter.destroy();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This fragment is passed as both constructor arguments, so it acts as the loader's owner and
    // as the callback that receives the component.
    ComponentLoader loader = new ComponentLoader<>(this, this);
    LoaderManager loaderManager = getLoaderManager();
    if (loaderManager != null) {
      // Loader id 0 with no arguments; initLoader reuses an existing loader with that id instead
      // of creating a new one.
      loaderManager.initLoader(0, null, loader);
    }
  }
}
