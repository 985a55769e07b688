/*
 * Throwable that carries an ErrorType, which mapErrorToUiModel reads through getType to pick the
 * icon and texts.
 */
package com.dradatro.android.userprofile.profiledialog.repo;

public final class ProfileDialogError extends Throwable {
    public final ErrorType type;

    public ProfileDialogError(ErrorType type) {
        this.type = type;
    }

    public final ErrorType getType() {
        return this.type;
    }
}
