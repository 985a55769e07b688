/*
 * Thread factory that wraps each runnable in a LatteThread.
 */
package com.lorvidex.latte.util

import java.util.concurrent.ThreadFactory

internal class Factory : ThreadFactory {
    override fun newThread(r: Runnable): Thread = LatteThread(r)
}
