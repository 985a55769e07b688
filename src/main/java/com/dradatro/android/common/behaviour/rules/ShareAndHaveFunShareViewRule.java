/*
 * Bubble rule built from a window, a view and a context, with a fixed long argument handed to
 * BubbleRule; it also exposes the share SwitchCompat as a public final field.
 */
package com.dradatro.android.common.behaviour.rules;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.SwitchCompat;

import com.dradatro.android.common.ui.behaviour.rules.BubbleRule;

@SuppressLint({"NewApi"})
public class ShareAndHaveFunShareViewRule extends BubbleRule {

    public final SwitchCompat shareSwitch;

    public ShareAndHaveFunShareViewRule(Window window, View view, Context context, SwitchCompat shareSwitch) {
        super(window, view, context, 17213424642L);
        this.shareSwitch = shareSwitch;
    }
}
