// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse errorResponse);
}
