/*
 * Base activity that obtains its presenter through a loader instead of creating it directly.
 * onCreate registers loader 101 with the support LoaderManager; the callbacks build a
 * PresenterLoader from the subclass's factory, store each delivered presenter in the presenter
 * field and hand it to onPresenterLoaded. On reset the field is cleared before onPresenterReset
 * runs. Subclasses supply the factory and handle the loaded presenter.
 */
package com.dradatro.android.results.activities;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.results.mvp.presenter.BasePresenter;
import com.dradatro.android.results.mvp.presenter.PresenterFactory;
import com.dradatro.android.results.mvp.presenter.PresenterLoader;

public abstract class ResultsPresenterActivity<P extends BasePresenter<V>, V> extends DradatroBaseFragmentActivity {
    public BasePresenter<V> presenter;

    public abstract PresenterFactory<P> createPresenterFactory();

    public abstract void onPresenterLoaded(P p);

    /**
     * Empty by default; subclasses override it to drop references to the old presenter.
     */
    public void onPresenterReset() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSupportLoaderManager().initLoader(101, null, new LoaderManager.LoaderCallbacks<P>() {
            @Override
            public final Loader<P> onCreateLoader(int id, Bundle args) {
                // LoaderManager calls this only when no loader with id 101 exists yet, so the
                // factory is not consulted again while an existing loader is reused.
                return new PresenterLoader<>(ResultsPresenterActivity.this, ResultsPresenterActivity.this.createPresenterFactory());
            }

            @Override
            public void onLoadFinished(Loader<P> loader, P basePresenter) {
                ResultsPresenterActivity.this.presenter = basePresenter;
                ResultsPresenterActivity.this.onPresenterLoaded(basePresenter);
            }

            @Override
            public final void onLoaderReset(Loader<P> loader) {
                // The field is cleared first so the presenter is already gone when the subclass
                // hook runs.
                ResultsPresenterActivity.this.presenter = null;
                ResultsPresenterActivity.this.onPresenterReset();
            }
        });
    }
}
