package com.dradatro.android.common.sharing.provider;

import com.dradatro.android.interfaces.FacebookAppInterface;

/**
 * What the app's Facebook client needs from the app: its id and the callbacks into the app.
 */
public interface FacebookConfiguration {
    String getApplicationId();

    FacebookAppInterface getFacebookAppInterface();
}
