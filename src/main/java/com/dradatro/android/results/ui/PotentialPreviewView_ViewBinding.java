/*
 * ButterKnife color binding for PotentialPreviewView. It resolves the six color fields from
 * resources with ContextCompat.getColor, and the public constructor delegates using the source
 * view's context. No views are referenced, so unbind has nothing to release.
 */
package com.dradatro.android.results.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.dradatro.android.voicefeedback.R;

public class PotentialPreviewView_ViewBinding implements Unbinder {

    @UiThread
    private PotentialPreviewView_ViewBinding(final PotentialPreviewView target, final Context context) {
        target.colorBackground = ContextCompat.getColor(context, 2131886344);
        target.colorPrevious = ContextCompat.getColor(context, R.color.primary_light);
        // This and the after-few-weeks color are only starting values. setValues reassigns both,
        // depending on whether a previous-week value greater than 0 is given.
        target.colorNow = ContextCompat.getColor(context, R.color.primary_light);
        target.colorYellow = ContextCompat.getColor(context, com.dradatro.android.common.R.color.yellow);
        target.colorAfterFewWeeks = ContextCompat.getColor(context, com.dradatro.android.common.R.color.blue);
        target.colorWithCardio = ContextCompat.getColor(context, com.dradatro.android.common.R.color.green);
    }

    @Deprecated
    @UiThread
    public PotentialPreviewView_ViewBinding(final PotentialPreviewView target, final View source) {
        this(target, source.getContext());
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
