package com.dradatro.android.compuware;

import android.content.Context;

import com.compuware.apm.uem.mobile.android.CompuwareUEM;
import com.compuware.apm.uem.mobile.android.UemAction;
import com.dradatro.android.interfaces.CompuwareHelperInterface;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;

import java.security.KeyStore;
import java.util.Stack;

public class CompuwareHelper implements CompuwareHelperInterface {

    /**
     * Open actions, innermost on top. beforeInvocation pushes a child of the current top, and
     * afterInvocation pops it.
     */
    private final Stack<UemAction> actionStack = new Stack<UemAction>();

    @Override
    public Request requestInterception(Request request, String url) {
        // The request is changed only while an action is open. It then carries the innermost
        // action's tag under that action's tag header and keeps its method, body and url; otherwise
        // it is returned unchanged.
        if (!actionStack.isEmpty()) {
            UemAction action = actionStack.peek();
            String requestTag = action.getRequestTag();
            Headers headers = request.e().b().a(action.getRequestTagHeader(), requestTag).a();
            request = new Request.Builder().a(headers).a(request.d(), request.f()).a(url).c();
        }
        return request;
    }

    @Override
    public void startup(Context context, String key, String verificationUrl, boolean reportJavascriptErrors, KeyStore keyStore) {
        CompuwareUEM.startup(context, key, verificationUrl, reportJavascriptErrors, keyStore);
    }

    @Override
    public void enableCrashReporting(boolean enterprise) {
        CompuwareUEM.enableCrashReporting(enterprise);
    }

    @Override
    public void shutdown() {
        // Events are flushed before shutdown so queued ones are handed over first.
        CompuwareUEM.flushEvents();
        CompuwareUEM.shutdown();
    }

    @Override
    public void beforeInvocation(String actionName) {
        // start a new action
        UemAction action = UemAction.enterAction(actionName, actionStack.isEmpty() ? null : actionStack.peek());
        // add the action to the stack
        actionStack.push(action);
    }

    @Override
    public void afterInvocation(String actionName) {
        // actionName is ignored, and the top action is closed whatever its name. An extra call on
        // an empty stack does nothing.
        if (!actionStack.isEmpty()) {
            // delete top-level action on the stack
            UemAction action = actionStack.pop();
            // report the leaving of an action
            action.leaveAction();
        }
    }

    @Override
    public void reportError(String errorName, Throwable throwable) {
        CompuwareUEM.reportError(errorName, throwable);
    }

    @Override
    public void reportValue(String name, Object value) {
        // Needs an open action, since peek on an empty Stack throws EmptyStackException. value
        // must be non-null; types other than Integer, Double and String are sent as their toString
        // text.
        if (value instanceof Integer) {
            actionStack.peek().reportValue(name, ((Integer) value).intValue());
        } else if (value instanceof Double) {
            actionStack.peek().reportValue(name, ((Double) value).doubleValue());
        } else if (value instanceof String) {
            actionStack.peek().reportValue(name, (String) value);
        } else {
            actionStack.peek().reportValue(name, value.toString());
        }
    }

}
