// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.inapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvoto.core.api.result.CompletionListener;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shows the inline in-app message that the CRM server holds for a view id. No server delivers
 * one here: each load completes with an error and the view stays empty.
 */
public class InlineInAppView extends FrameLayout {
    private CompletionListener onCompletionListener;
    private Function2<? super String, ? super JSONObject, Unit> onAppEventListener;
    private Function0<Unit> onCloseListener;

    public InlineInAppView(Context context) {
        super(context);
    }

    public InlineInAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(CompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnAppEventListener(Function2<? super String, ? super JSONObject, Unit> onAppEventListener) {
        this.onAppEventListener = onAppEventListener;
    }

    public void setOnCloseListener(Function0<Unit> onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void loadInApp(String viewId) {
        if (onCompletionListener != null) {
            onCompletionListener.onCompleted(new IllegalStateException("No inline in-app message for " + viewId));
        }
    }
}
