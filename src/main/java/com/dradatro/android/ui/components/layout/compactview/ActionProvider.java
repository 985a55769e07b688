package com.dradatro.android.ui.components.layout.compactview;

import io.reactivex.Observable;

/**
 * {@link ActionProvider} supplies the state of the CTA (call-to-action) button of a {@link RtCompactView}.
 *
 * This provider might be bound to a {@link RtCompactView}
 * 		1) as an XML layout declaration - the provider must be the first child inside the view.
 * 		2) by calling {@link RtCompactView#setContent} in code, passing the provider as the first view.
 *
 */
public interface ActionProvider {

    /**
     * Resets the {@link ActionProvider}.
     * Called by {@link RtCompactView#resetProvider()}.
     */
    void reset();

    /**
     * Provides the CTA text.
     *
     * @return Observable<String>
     */
    Observable<String> getCtaText();

    /**
     * Provides the CTA text string resource id.
     *
     * @return Observable<Integer>
     */
    Observable<Integer> getCtaTextResId();

    /**
     * Provides the CTA component visibility.
     *
     * @return Observable<Boolean>
     */
    Observable<Boolean> getCtaVisible();

    /**
     * The CTA button was pressed. A provider without an action ignores it.
     */
    default void onActionClicked() {
    }
}
