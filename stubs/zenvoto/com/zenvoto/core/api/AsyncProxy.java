// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.api;

import com.zenvoto.core.handler.ConcurrentHandlerHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Runs each call of the target on the SDK's thread; the calls return nothing. */
public final class AsyncProxy implements InvocationHandler {
    private final Object target;
    private final ConcurrentHandlerHolder handlerHolder;

    public AsyncProxy(Object target, ConcurrentHandlerHolder handlerHolder) {
        this.target = target;
        this.handlerHolder = handlerHolder;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) {
        handlerHolder.post(() -> {
            try {
                method.invoke(target, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        });
        return null;
    }
}
