/*
 * Three error kinds; DataToUiMapperImpl picks its error model by ordinal, so order matters.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

public enum ErrorType {
    NO_INTERNET,
    USER_NOT_FOUND,
    OTHER_ERROR
}
