package com.dradatro.android.creatorsclub.base

/**
 * An action of the user on a screen, handed to its BaseViewModel through the action stream.
 */
interface UserAction
