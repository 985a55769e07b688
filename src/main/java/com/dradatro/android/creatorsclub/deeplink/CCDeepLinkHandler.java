/*
 * Handles the creators-club deep link for package-scheme and HTTPS links. The annotations bind
 * that path to onCCDetailsOverview, which builds a single-step navigation list with a
 * ShowOverviewStep and hands it to the base handler's navigate.
 */
package com.dradatro.android.creatorsclub.deeplink;

import android.content.Context;

import com.dradatro.android.deeplinking.annotations.DeepLink;
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes;
import com.dradatro.android.deeplinking.engine.DeepLinkHandler;
import com.dradatro.android.deeplinking.engine.NavigationStep;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.util.ArrayList;

public final class CCDeepLinkHandler extends DeepLinkHandler {
    public static final int $stable = 0;

    public CCDeepLinkHandler(Context context, NavigationStep<?> navigationStep) {
        super(context, navigationStep);
    }

    @DeepLinkSchemes({DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS})
    @DeepLink({"creators-club"})
    public final void onCCDetailsOverview(DeepLinkOpenType deepLinkOpenType) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ShowOverviewStep());
        // The open type is forwarded unchanged, so the base handler decides how the overview
        // opens.
        navigate(arrayList, deepLinkOpenType);
    }
}
