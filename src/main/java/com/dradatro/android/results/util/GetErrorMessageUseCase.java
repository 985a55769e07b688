/*
 * Builds title-and-message pairs for generic and server errors from string resources, read through
 * the resource provider each time a method is called.
 */
package com.dradatro.android.results.util;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.resources.DefaultResourceProvider;
import com.dradatro.android.results.resources.ResourceProvider;

public final class GetErrorMessageUseCase {
    public final ResourceProvider resourceProvider;

    /**
     * Accepts the concrete DefaultResourceProvider but stores it as ResourceProvider, so both
     * methods rely only on the interface.
     */
    public GetErrorMessageUseCase(DefaultResourceProvider defaultResourceProvider) {
        this.resourceProvider = defaultResourceProvider;
    }

    public final ErrorMessage getGenericErrorMessage() {
        return new ErrorMessage(this.resourceProvider.getString(R.string.error_generic_title), this.resourceProvider.getString(R.string.error_generic_message));
    }

    public final ErrorMessage getServerErrorMessage() {
        return new ErrorMessage(this.resourceProvider.getString(R.string.error_generic_server_title), this.resourceProvider.getString(R.string.error_generic_server_message));
    }
}
