package com.dradatro.android.content.react.props;

import android.os.Bundle;

/**
 * A group of launch properties handed to React Native, stored in a bundle under {@link #getKey()}.
 */
public abstract class LaunchProps {

    protected final Bundle bundle = new Bundle();

    /**
     * The key under which JS code finds these props.
     */
    public abstract String getKey();

    /**
     * The bundle holding the props set so far.
     */
    public Bundle get() {
        return bundle;
    }
}
