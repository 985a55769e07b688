/*
 * Declares one operation that reports its outcome through the given completion listener.
 */
package com.zenvoto.mobileengage;

import zenvoto.mobileengage.callbacks.ZenvotoCompletionListener;

public interface RefreshTokenInternal {
    void a(ZenvotoCompletionListener completion);
}
