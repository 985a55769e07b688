/*
 * Carries what a what's-new screen needs: the fragment class, its argument Bundle and a toolbar
 * text flag. The call-to-action getters read that Bundle, so it must be set, by the constructor or
 * setFragmentArgs, before they are called.
 */
package com.dradatro.android.common.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.fragments.WhatsNewFragment;

public class WhatsNewViewModel {
    public Class<? extends WhatsNewFragment> fragment;

    public Bundle bundle;

    public boolean useDarkToolbarText;

    public WhatsNewViewModel() {
    }

    public WhatsNewViewModel(Class<? extends WhatsNewFragment> fragment, Bundle args) {
        this.fragment = fragment;
        this.bundle = args;
    }

    public void setFragment(Class<? extends WhatsNewFragment> fragment) {
        this.fragment = fragment;
    }

    public void setFragmentArgs(Bundle args) {
        this.bundle = args;
    }

    public void setUseDarkToolbarText(boolean useDarkToolbarText) {
        this.useDarkToolbarText = useDarkToolbarText;
    }

    /**
     * A missing key gives false, so the call to action is shown unless the bundle says otherwise.
     */
    public boolean hideCallToAction() {
        return bundle.getBoolean(WhatsNewFragment.ARG_HIDE_CALL_TO_ACTION, false);
    }

    public int getCtaText() {
        return bundle.getInt(WhatsNewFragment.ARG_CTA_TEXT);
    }

    public Intent getCtaIntent() {
        return bundle.getParcelable(WhatsNewFragment.ARG_CTA_INTENT);
    }

}
