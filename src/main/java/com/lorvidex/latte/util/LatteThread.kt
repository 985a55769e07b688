package com.lorvidex.latte.util

/**
 * A Thread whose type marks it as a Latte thread
 */
internal class LatteThread(runnable: Runnable) : Thread(runnable)
