/*
 * Describes one deep-link target: a reflected Method, its slash-separated URL template, accepted
 * schemes, a login type and the parameters bound to it. getUrlParts splits the template into
 * literal segments and {name} placeholders, and generateUrlMatchPattern turns those into a regex
 * by looking each placeholder up among the URL-type params through findDeepLinkParam. The
 * getParams family filters the shared params list by type.
 */
package com.dradatro.android.deeplinking.engine.data;

import com.dradatro.android.deeplinking1.engine.data.DeepLinkParamPlaceHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DeepLinkMethod {


    private static final String REGEX_NUMBER = "([0-9]*)";
    private static final String REGEX_STRING = "([.,a-zA-Z0-9_-]*)";

    public DeepLinkLoginType loginType;
    public List<DeepLinkParam> params;
    public Method method;
    public String url;
    public List<DeepLinkScheme> schemes;

    public DeepLinkMethod(Method method, String url, List<DeepLinkScheme> schemes, DeepLinkLoginType loginType) {
        this.method = method;
        this.url = url;
        this.schemes = schemes;
        this.loginType = loginType;
        // Starts empty, and entries are added to this public list after construction; every lookup
        // below reads it in insertion order.
        params = new ArrayList<>(2);
    }

    public DeepLinkParam findDeepLinkParam(String methodParamName, int paramType) {
        for (DeepLinkParam param : params) {
            if (param.type == paramType && param.name.equalsIgnoreCase(methodParamName)) {
                return param;
            }
        }
        return null;
    }

    /**
     * Generates a {@link Pattern} which tries to match a given deep link with this deep link
     * method.
     *
     * @return a Pattern to match a URL.
     */
    public Pattern generateUrlMatchPattern() {
        // Each segment, literal or group, is followed by "/", so the pattern always ends in a
        // slash: "workouts/{id}" with an Integer id becomes workouts/([0-9]*)/, and a leading "/"
        // in the template gives an empty first segment and a pattern starting with "/".
        StringBuilder stringBuilder = new StringBuilder();
        for (Object urlPart : getUrlParts()) {
            if (urlPart instanceof String) {
                stringBuilder.append(urlPart).append("/");
            } else if (urlPart instanceof DeepLinkParamPlaceHolder) {
                DeepLinkParam deepLinkParam = findDeepLinkParam(((DeepLinkParamPlaceHolder) urlPart).name, DeepLinkParam.TYPE_URL_PARAM);
                // A placeholder with no URL-type param of that name, matched ignoring case, ends
                // the build with null instead of a pattern.
                if (deepLinkParam == null) {
                    return null;
                }
                // Both groups use *, so a placeholder also matches an empty segment; any class
                // other than String, Integer or Long is rejected with an exception.
                if (deepLinkParam.methodParameterClass.equals(String.class)) {
                    stringBuilder.append(REGEX_STRING);
                } else if (deepLinkParam.methodParameterClass.equals(Integer.class) || deepLinkParam.methodParameterClass.equals(Long.class)) {
                    stringBuilder.append(REGEX_NUMBER);
                } else {
                    throw new IllegalArgumentException("Only String, Integer and Long are supported for method parameters!");
                }
                stringBuilder.append("/");
            }
        }
        return Pattern.compile(stringBuilder.toString());
    }

    public List<DeepLinkParam> getFullPath() {
        return getParams(DeepLinkParam.TYPE_METHOD_FULL_PATH_PARAM);
    }

    public List<DeepLinkParam> getParams(int paramType) {
        List<DeepLinkParam> urlParams = new ArrayList<>(params.size());
        for (DeepLinkParam param : params) {
            if (param.type == paramType) {
                urlParams.add(param);
            }
        }
        return urlParams;
    }

    public List<DeepLinkParam> getQueryParams() {
        return getParams(DeepLinkParam.TYPE_QUERY_PARAM);
    }

    public List<DeepLinkParam> getUrlParams() {
        return getParams(DeepLinkParam.TYPE_URL_PARAM);
    }

    public List<Object> getUrlParts() {
        String[] stringSplit = url.split("/");
        List<Object> urlParts = new ArrayList<>(stringSplit.length);
        for (String part : stringSplit) {
            // Only a segment that both starts with { and ends with } becomes a placeholder, and
            // "{}" yields an empty name; String.split drops trailing empty segments, so a trailing
            // slash adds no part.
            if (part.startsWith("{") && part.endsWith("}")) {
                urlParts.add(new DeepLinkParamPlaceHolder(part.substring(1, part.length() - 1)));
            } else {
                urlParts.add(part);
            }
        }

        return urlParts;
    }
}
