/*
 * A Throwable subclass that declares no members of its own.
 */
package com.dradatro.android.creatorsclub.ui.profilecard.viewmodel;

public final class ListOfTiersEmptyException extends Throwable {
}
