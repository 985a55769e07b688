package com.dradatro.android.results.mvp;

import com.dradatro.android.mvp.presenter.BasePresenter;
import com.dradatro.android.results.fragments.ResultsFragment;

public class MvpFragment<T extends BasePresenter> extends ResultsFragment {
    public T presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter must be assigned before the fragment is destroyed, or this call throws.
        this.presenter.destroy();
    }
}
