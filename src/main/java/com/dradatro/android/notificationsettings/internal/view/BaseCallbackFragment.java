/*
 * Base fragment that exposes its host activity, cast to T, through the activity field. The field
 * is set in onAttach after the superclass runs and cleared in onDetach, so it is null outside that
 * window. onDestroyView also calls the view cache hook, which is empty here.
 */
package com.dradatro.android.notificationsettings.internal.view;

import android.content.Context;

import com.dradatro.android.notificationsettings.internal.architecture.SettingsViewModel;

public abstract class BaseCallbackFragment<T, VM extends SettingsViewModel> extends BaseFragment<VM> {
    public T activity;

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (T) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }
}
