package com.dradatro.android.content.react;

public interface OnReactApplicationResetListener {
    /**
     * Called when the React application is torn down to be started again.
     */
    void onReactApplicationReset();
}
