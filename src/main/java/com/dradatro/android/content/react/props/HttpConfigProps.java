package com.dradatro.android.content.react.props;

/**
 * The backend URLs and the auth token template passed to React Native on launch.
 */
public class HttpConfigProps extends LaunchProps {

    @Override
    public String getKey() {
        return "httpConfig";
    }

    public HttpConfigProps baseUrl(String baseUrl) {
        if (baseUrl != null) {
            bundle.putString("baseUrl", baseUrl);
        }
        return this;
    }

    public HttpConfigProps webBaseUrl(String webBaseUrl) {
        if (webBaseUrl != null) {
            bundle.putString("webBaseUrl", webBaseUrl);
        }
        return this;
    }

    public HttpConfigProps authTokenTemplate(String authTokenTemplate) {
        if (authTokenTemplate != null) {
            bundle.putString("authTokenTemplate", authTokenTemplate);
        }
        return this;
    }
}
