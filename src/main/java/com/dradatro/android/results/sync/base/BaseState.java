/*
 * awaitReady blocks for up to 15000 ms until readyCondition is opened and throws a
 * TimeoutException naming the subclass if it is not. On success it swaps in a new closed
 * condition, so each later wait needs a fresh open().
 */
package com.dradatro.android.results.sync.base;

import android.os.ConditionVariable;

import java.util.concurrent.TimeoutException;

public abstract class BaseState {
    public volatile ConditionVariable readyCondition = new ConditionVariable(false);

    public final void awaitReady() throws Exception {
        if (!this.readyCondition.block(15000)) {
            throw new TimeoutException("Timeout on state (15000ms) ".concat(getClass().getSimpleName()));
        }
        this.readyCondition = new ConditionVariable(false);
    }
}
