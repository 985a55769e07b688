/*
 * Wraps a BaseRule as a focus queue item with the fixed priority 1000. Showing the item evaluates
 * the rule with the queue's callback listener. Cancelling or hiding it hides the rule's bubble
 * view when one exists.
 */
package com.dradatro.android.common.util.behaviour;

import androidx.mediarouter.app.MediaRouterThemeHelper;

import com.dradatro.android.common.behaviour.BaseRule;
import com.dradatro.android.common.focusQueue.FocusQueue;
import com.dradatro.android.common.focusQueue.FocusQueueItem;
import com.dradatro.android.common.ui.behaviour.rules.BubbleRule;
import com.dradatro.android.common.ui.view.bubble.BubbleView;

import java.util.Objects;

import outlined.common.text.builders.StringBuilderFactory;

public class BehaviourRuleFocusQueueItem extends FocusQueueItem {

    public final BaseRule rule;

    public BehaviourRuleFocusQueueItem(BaseRule rule) {
        this.rule = rule;
        // The rule is assigned before the check, but a null rule still throws here, so no item
        // with a null rule is ever returned.
        Objects.requireNonNull(rule);
        this.priority = 1000L;
    }

    @Override
    public void show(FocusQueue.FocusQueueCallbackListener focusQueueCallbackListener) {
        // Only NullPointerException is caught; it goes to MediaRouterThemeHelper.S with this class
        // name, a message naming the rule's class, and the exception, and any other exception
        // propagates to the queue.
        try {
            rule.evaluate(focusQueueCallbackListener);
        } catch (NullPointerException e) {
            MediaRouterThemeHelper.S("com.dradatro.android.common.util.behaviour.BehaviourRuleFocusQueueItem",
                    StringBuilderFactory.create("Error during the evalutation of the rule ").append(this.rule.getClass().getName()).toString(), e);
        }
    }

    @Override
    public boolean cancel() {
        // The cast assumes every wrapped rule is a BubbleRule; any other BaseRule throws
        // ClassCastException here and in hide().
        BubbleView bubbleView = ((BubbleRule) rule).bubbleView;
        if (bubbleView != null) {
            bubbleView.hide();
        }
        // Returns false whether or not a bubble was hidden.
        return false;
    }

    @Override
    public void hide() {
        BubbleView bubbleView = ((BubbleRule) rule).bubbleView;
        if (bubbleView != null) {
            bubbleView.hide();
        }
    }
}
