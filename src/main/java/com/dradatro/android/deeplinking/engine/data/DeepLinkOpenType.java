package com.dradatro.android.deeplinking.engine.data;

/**
 * How a deep link's screen opens: within the app's own navigation (Walk), or on its own as a pushed or
 * modal screen. Links carry it as the query parameter open_via ("walk", "push" or "modal"); screens get
 * it as the extra EXTRA_DEEP_LINK_OPEN_TYPE, by name.
 */
public enum DeepLinkOpenType {
    Walk,
    Push,
    Modal;

    public boolean isModalOrPush() {
        return this == Push || this == Modal;
    }

    /**
     * A missing or unknown value opens the link as Walk.
     */
    public static DeepLinkOpenType stringToDeepLinkOpenType(String value) {
        if ("push".equalsIgnoreCase(value)) {
            return Push;
        }
        if ("modal".equalsIgnoreCase(value)) {
            return Modal;
        }
        return Walk;
    }
}
