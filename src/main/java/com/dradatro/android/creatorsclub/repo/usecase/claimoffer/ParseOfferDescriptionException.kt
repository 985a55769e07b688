/*
 * A Throwable subclass that carries only the message given at construction.
 */
package com.dradatro.android.creatorsclub.repo.usecase.claimoffer

class ParseOfferDescriptionException(message: String) : Throwable(message)
