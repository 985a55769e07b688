package com.dradatro.android.deeplinking.engine.data;

/**
 * Whether a deep link handler method needs a logged-in user (@DeepLinkLogin): REQUIRED needs one,
 * NOT_REQUIRED does not, TRY (the default) uses one when there is one.
 */
public enum DeepLinkLoginType {
    REQUIRED,
    NOT_REQUIRED,
    TRY
}
