/*
 * Resolves the six colors of a PotentialPreviewView from resources and writes them into its
 * fields. It binds no views, so unbind has nothing to clear. The public constructor takes only the
 * context from the source view and delegates. setValues later overwrites two of these colors.
 */
package com.dradatro.android.results.features.fitnesstest.potential;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.dradatro.android.voicefeedback.R;

public class PotentialPreviewView_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public PotentialPreviewView_ViewBinding(PotentialPreviewView target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    private PotentialPreviewView_ViewBinding(PotentialPreviewView target, Context context) {
        target.colorBackground = ContextCompat.getColor(context, 2131099940);
        target.colorPrevious = ContextCompat.getColor(context, R.color.primary_light);
        target.colorNow = ContextCompat.getColor(context, R.color.primary_light);
        target.colorYellow = ContextCompat.getColor(context, 2131100045);
        target.colorAfterFewWeeks = ContextCompat.getColor(context, com.dradatro.android.common.R.color.blue);
        target.colorWithCardio = ContextCompat.getColor(context, com.dradatro.android.common.R.color.green);
    }

    /**
     * Left empty because the bound values are plain color ints that hold no view references.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
