// Stand-in for the Zenvoto CRM SDK (com.zenvoto), which no registry serves, written for this
// project from its callers: no CRM server is reached. Members carry the names that the app calls.
package com.zenvoto.core.api;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls the target and logs, instead of throwing, what the call throws. */
public final class LogExceptionProxy implements InvocationHandler {
    private final Object target;

    public LogExceptionProxy(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Log.e("Zenvoto", "Exception in " + method.getName(), e.getCause());
            return null;
        }
    }
}
