/*
 * Immutable value pairing a request code with a result code; both fields are final and
 * package-visible.
 */
package com.dradatro.android.appstart;

final class PendingActivityResult {
    final int requestCode;
    final int resultCode;

    public PendingActivityResult(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
