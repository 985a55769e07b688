package com.dradatro.android.creatorsclub.ui.creatorspass.card.view;

import android.content.Context;

import com.dradatro.android.appcontextprovider.RtApplication;

public final class GetOpenCreatorsPassIntentUseCase {
    public final Context context;

    public GetOpenCreatorsPassIntentUseCase(Context context, int mask) {
        // If bit 0 of mask is set, the app instance replaces context. Only its application context is
        // kept.
        Context baseContext = (mask & 1) != 0 ? RtApplication.getInstance() : context;
        this.context = baseContext.getApplicationContext();
    }
}
