package com.dradatro.android.creatorsclub.repo.remote

/**
 * The membership backend knows no member for this user (it answered 400 or 404).
 */
class UserDoesNotExistException : Exception()
