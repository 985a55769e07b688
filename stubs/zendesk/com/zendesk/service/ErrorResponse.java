// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package com.zendesk.service;

/** The failure of a Zendesk call, with the reason the server (here: the stand-in) gave. */
public class ErrorResponse {
    private final String reason;
    private final String responseBody;

    public ErrorResponse(String reason, String responseBody) {
        this.reason = reason;
        this.responseBody = responseBody;
    }

    public String getReason() {
        return reason;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
