package com.dradatro.android.results.mvp;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.util.FileUtil;

/**
 * An {@link android.app.Activity} that shall use {@link BasePresenter} functionality.
 *
 * @param <T> The {@link BasePresenter} type the implementing class shall use.
 */
public abstract class MvpBaseActivity<T extends BasePresenter<?>> extends AppCompatActivity {
    /**
     * Platform setup in super.onCreate comes first, then FileUtil is notified about this activity.
     */
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileUtil.onActivityCreated(this);
    }

    public abstract T getPresenter();

    @CallSuper
    @Override
    public void onDestroy() {
        // The presenter is detached from the view before it is destroyed, and both happen before
        // the activity's own teardown in super.onDestroy.
        getPresenter().onViewDetached();
        getPresenter().destroy();
        super.onDestroy();
    }
}
