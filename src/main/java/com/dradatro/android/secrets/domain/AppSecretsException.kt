/*
 * Signals that the secret with the given id could not be retrieved, optionally wrapping a cause.
 */
package com.dradatro.android.secrets.domain

import com.dradatro.android.secrets.RtSecrets

class AppSecretsException(secretId: RtSecrets.Id, cause: Exception? = null) : Exception("Could not retrieve $secretId", cause)
