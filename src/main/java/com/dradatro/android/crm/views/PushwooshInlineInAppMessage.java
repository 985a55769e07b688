package com.dradatro.android.crm.views;

import com.pushwoosh.inapp.view.inline.InlineInAppViewListener;

/**
 * Extension of {@link InlineInAppMessage} with the setters of a Pushwoosh inline in-app view.
 */
public interface PushwooshInlineInAppMessage extends InlineInAppMessage {
    void setIdentifier(String identifier);
    void setAnimateLayout(boolean animateLayout);
    /**
     * Receives the Pushwoosh inline view callbacks. No getter is declared for it.
     */
    void setInlineInAppViewListener(InlineInAppViewListener inlineInAppViewListener);
}
