/*
 * Unchecked exception that wraps the given cause.
 */
package com.dradatro.android.network.externals.data.error;

public final class NotFoundException extends RuntimeException {
  public NotFoundException(Exception cause) {
    super(cause);
  }
}
