/*
 * Routes an incoming URI to a handler method found by reflection on the given handler objects.
 * dispatchDeepLink first normalizes host and path into a key such as news/42/. It then scans each
 * handler's declared methods for DeepLink or DeepLinkHost, builds a DeepLinkMethod with schemes,
 * login type and annotated parameters, and matches the key against each method's pattern. On the
 * first match it fills path, query and full-path parameters through assignParamValue and consults
 * the callbacks. It then invokes the method with the sorted values plus an open type, and returns.
 * The singleton's optionalQueryParams flag carries over from one dispatch to the next.
 */
package com.dradatro.android.deeplinking.engine;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dradatro.android.deeplinking.annotations.DeepLink;
import com.dradatro.android.deeplinking.annotations.DeepLinkHost;
import com.dradatro.android.deeplinking.annotations.DeepLinkLogin;
import com.dradatro.android.deeplinking.annotations.DeepLinkPath;
import com.dradatro.android.deeplinking.annotations.DeepLinkPathAndQuery;
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam;
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam;
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes;
import com.dradatro.android.deeplinking.annotations.DeepLinkWithOptionalQueryParams;
import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkMethod;
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkParam;
import com.dradatro.android.deeplinking1.engine.data.DeepLinkParamPlaceHolder;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkEngine {

    /**
     * Volatile so double-checked locking in getInstance publishes a fully built engine.
     */
    public static volatile DeepLinkEngine instance;
    /**
     * Schemes accepted by any handler method without DeepLinkSchemes, exposed through allSchemes.
     */
    public static final DeepLinkScheme[] defaultSchemes = new DeepLinkScheme[]{DeepLinkScheme.HTTP,
        DeepLinkScheme.OTHER, DeepLinkScheme.HTTPS, DeepLinkScheme.PACKAGE,
        DeepLinkScheme.NONE};
    /**
     * A fixed-size list view over defaultSchemes, so it reflects any write into that array.
     */
    public final List<DeepLinkScheme> allSchemes = Arrays.asList(defaultSchemes);
    /**
     * Login type for handler methods without DeepLinkLogin.
     */
    public final DeepLinkLoginType defaultLoginType = DeepLinkLoginType.TRY;
    // set once a handler method is annotated with DeepLinkWithOptionalQueryParams
    public Boolean optionalQueryParams;

    public static DeepLinkEngine getInstance() {
        if (instance == null) {
            synchronized (DeepLinkEngine.class) {
                if (instance == null) {
                    instance = new DeepLinkEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Exact, case-sensitive match; a null segment returns false, while a null array or null entry
     * throws NullPointerException.
     */
    public static boolean containsSegment(String segment, String[] ignoredSegments) {
        for (String ignored : ignoredSegments) {
            if (ignored.equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts by the parameter's declared class: "42" becomes 42 for Integer, while "4x" for
     * Integer or Long returns false and leaves value unchanged. Boolean.parseBoolean never fails,
     * and anything but "true" in any case gives false. Any other class, including primitive
     * int.class, leaves value untouched yet returns true.
     */
    public static boolean assignParamValue(DeepLinkParam param, String newValue) {
        // A null value means the input was absent, so the parameter keeps its previous value.
        if (newValue == null) {
            return false;
        }
        try {
            if (param.methodParameterClass.equals(String.class)) {
                param.value = newValue;
            } else if (param.methodParameterClass.equals(Integer.class)) {
                param.value = Integer.parseInt(newValue);
            } else if (param.methodParameterClass.equals(Long.class)) {
                param.value = Long.parseLong(newValue);
            } else if (param.methodParameterClass.equals(Boolean.class)) {
                param.value = Boolean.parseBoolean(newValue);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public final void dispatchDeepLink(Uri deepLinkUri,
                                       String[] ignoredSegments,
                                       String defaultScheme,
                                       Object[] deepLinkHandlers,
                                       DeepLinkCallbacks callbacks) {
        Method method;
        // getHost is null for URIs without an authority; the empty default keeps the concatenation
        // below working.
        String urlAuthority = deepLinkUri.getHost();
        String urlPath = deepLinkUri.getPath();
        if (urlAuthority == null) {
            urlAuthority = "";
        }
        if (urlPath != null) {
            // Splitting "/news//42" gives "", "news", "", "42"; the empty pieces are dropped when
            // the path is rebuilt below.
            ArrayList<String> pathSegments = new ArrayList<>(Arrays.asList(urlPath.split("/")));
            // Walks backward so each removal does not shift the indices still to be visited.
            for (int i = pathSegments.size() - 1; i >= 0; i--) {
                if (containsSegment(pathSegments.get(i), ignoredSegments)) {
                    pathSegments.remove(i);
                }
            }
            StringBuilder path = new StringBuilder();
            for (String pathSegment : pathSegments) {
                if (pathSegment.length() > 0) {
                    path.append("/");
                    path.append(pathSegment);
                }
            }
            // Example: host example.org, path /en/news/42 and ignored segment "en" give
            // example.org/news/42.
            urlAuthority = urlAuthority + path.toString();
        }
        // The literal prefix is exactly 17 characters, so substring(17) drops just that prefix and
        // leaves the path, such as /news/42.
        if (urlAuthority.startsWith("www.sport.example")) {
            urlAuthority = urlAuthority.substring(17);
        }
        // Ensures a trailing slash; together with the next step, /news/42 becomes news/42/.
        if (!urlAuthority.endsWith("/")) {
            urlAuthority = urlAuthority.concat("/");
        }
        // Safe because the string holds at least "/" after the previous step.
        if (urlAuthority.charAt(0) == '/') {
            urlAuthority = urlAuthority.substring(1);
        }
        // Handlers are tried in array order. Any match, or a failed path conversion, returns, so
        // at most one method is invoked per call.
        for (Object deepLinkHandler : deepLinkHandlers) {
            Class<?> clazz = deepLinkHandler.getClass();
            ArrayList<DeepLinkMethod> deepLinkMethods = new ArrayList<>();
            // Only an object whose exact class is Activity is skipped; subclasses are scanned.
            // getDeclaredMethods returns only the class's own methods, in no guaranteed order, so
            // which of two matching methods wins is undefined.
            if (!clazz.equals(Activity.class)) {
                Method[] methods = clazz.getDeclaredMethods();
                for (Method handlerMethod : methods) {
                    DeepLink deepLink = handlerMethod.getAnnotation(DeepLink.class);
                    DeepLinkHost deepLinkHost = handlerMethod.getAnnotation(DeepLinkHost.class);
                    DeepLinkPath deepLinkPath = handlerMethod.getAnnotation(DeepLinkPath.class);
                    // When both are present, DeepLink takes precedence over DeepLinkHost.
                    if (deepLink != null || deepLinkHost != null) {
                        DeepLinkSchemes deepLinkSchemes =
                            handlerMethod.getAnnotation(DeepLinkSchemes.class);
                        List<DeepLinkScheme> schemes = deepLinkSchemes != null ? Arrays.asList(
                            deepLinkSchemes.value()) : allSchemes;
                        DeepLinkLogin deepLinkLogin = handlerMethod.getAnnotation(DeepLinkLogin.class);
                        DeepLinkLoginType loginType =
                            deepLinkLogin != null ? deepLinkLogin.value() : defaultLoginType;
                        DeepLinkWithOptionalQueryParams deepLinkWithOptionalQueryParams =
                            handlerMethod.getAnnotation(DeepLinkWithOptionalQueryParams.class);
                        // The flag is only ever set to true and never reset on this singleton.
                        // After one such method is scanned, every later dispatch to a
                        // DeepLinkHandler copies query parameters in the step further down.
                        if (deepLinkWithOptionalQueryParams != null) {
                            optionalQueryParams = true;
                        }
                        String annotatedPath;
                        if (deepLink != null) {
                            annotatedPath = deepLink.value();
                        } else {
                            annotatedPath = deepLinkHost.value();
                            if (deepLinkPath != null) {
                                annotatedPath = new StringBuilder(annotatedPath).append("/").append(
                                    deepLinkPath.value()).toString();
                            }
                        }
                        // Removes the host literal anywhere in the string, then strips slashes at
                        // both ends. For example, DeepLinkHost with that host plus DeepLinkPath
                        // "news" gives "/news", which becomes "news".
                        String trimmedPath = annotatedPath.replace("www.sport.example", "");
                        while (trimmedPath.startsWith("/")) {
                            trimmedPath = trimmedPath.substring(1);
                        }
                        while (trimmedPath.endsWith("/")) {
                            trimmedPath = trimmedPath.substring(0, trimmedPath.length() - 1);
                        }
                        DeepLinkMethod linkMethod =
                            new DeepLinkMethod(handlerMethod, trimmedPath, schemes, loginType);
                        // Parameter types are indexed by argument position, the same index used
                        // for the annotations below.
                        Class<?>[] classes = handlerMethod.getParameterTypes();
                        Annotation[][] annotations = handlerMethod.getParameterAnnotations();
                        // One DeepLinkParam per recognized annotation: 0 path placeholder, 1
                        // query, 2 whole path and query. Each keeps its argument index, and other
                        // annotations are skipped.
                        for (int argIndex = 0; argIndex < annotations.length; argIndex++) {
                            for (Annotation annotation : annotations[argIndex]) {
                                int paramType;
                                String paramName;
                                if (annotation instanceof DeepLinkPathParam) {
                                    paramName = ((DeepLinkPathParam) annotation).value();
                                    paramType = 0;
                                } else if (annotation instanceof DeepLinkQueryParam) {
                                    paramName = ((DeepLinkQueryParam) annotation).value();
                                    paramType = 1;
                                } else if (annotation instanceof DeepLinkPathAndQuery) {
                                    paramType = 2;
                                    paramName = "";
                                } else {
                                    paramType = -1;
                                    paramName = "";
                                }
                                // Parameters without a recognized annotation get no entry, while a
                                // parameter with two recognized annotations gets two. The
                                // invocation passes only these values plus the open type, so the
                                // method's arity must equal the entry count plus one, or invoke
                                // fails.
                                if (paramType != -1) {
                                    linkMethod.params.add(new DeepLinkParam(paramType, classes[argIndex], paramName, argIndex));
                                }
                            }
                        }

                        deepLinkMethods.add(linkMethod);
                    }
                }
            }
            // The scheme is resolved once per handler, from the configured default and the URI's
            // own scheme.
            DeepLinkScheme deepLinkScheme =
                DeepLinkScheme.parse(defaultScheme, deepLinkUri.getScheme());
            for (DeepLinkMethod deepLinkMethod : deepLinkMethods) {
                // A NONE scheme matches every method regardless of its scheme list.
                if (deepLinkMethod.schemes.contains(deepLinkScheme)
                    || deepLinkScheme == DeepLinkScheme.NONE) {
                    Pattern pattern = deepLinkMethod.generateUrlMatchPattern();
                    // A method with no pattern is skipped.
                    if (pattern != null) {
                        Matcher matcher = pattern.matcher(urlAuthority);
                        if (matcher.matches()) {
                            // Regex groups start at 1; each placeholder in getUrlParts consumes
                            // the next group in order.
                            int position = 1;
                            for (Object urlProperty : deepLinkMethod.getUrlParts()) {
                                if (urlProperty instanceof DeepLinkParamPlaceHolder) {
                                    // Type 0 is the path-placeholder code assigned during
                                    // scanning.
                                    DeepLinkParam urlParam = deepLinkMethod.findDeepLinkParam(((DeepLinkParamPlaceHolder) urlProperty).name, 0);
                                    // A failed path conversion ends the whole dispatch: no other
                                    // method or handler is tried and no callback fires.
                                    if (!assignParamValue(urlParam, matcher.group(position))) {
                                        String paramName = urlParam.name;
                                        return;
                                    }
                                    position++;
                                }
                            }
                            Uri createdDeepLinkUri = deepLinkUri;
                            // A DeepLinkHandler may extend the URI. The result supplies query
                            // values, the callbacks and open_via, while matching still used the
                            // original.
                            if (deepLinkHandler instanceof DeepLinkHandler) {
                                createdDeepLinkUri = ((DeepLinkHandler) deepLinkHandler).getUrlWithExtraQueryParameters(
                                    deepLinkUri);
                            }
                            // Missing or unparsable query values are skipped silently, unlike path
                            // values.
                            for (DeepLinkParam param : deepLinkMethod.getQueryParams()) {
                                assignParamValue(param,
                                    createdDeepLinkUri.getQueryParameter(param.name));
                            }
                            // Builds a scheme-less copy from the non-ignored path segments, a
                            // trailing slash and the original query. For a PACKAGE URI with
                            // authority news, path /42 and query x=1, it reads news/42/?x=1.
                            Uri.Builder builder = new Uri.Builder();
                            boolean hadFirstPath = false;
                            if (deepLinkScheme == DeepLinkScheme.PACKAGE && !containsSegment(createdDeepLinkUri.getAuthority(), ignoredSegments)) {
                                builder.path(createdDeepLinkUri.getAuthority());
                                hadFirstPath = true;
                            }
                            for (String seg : createdDeepLinkUri.getPathSegments()) {
                                if (!containsSegment(seg, ignoredSegments)) {
                                    if (hadFirstPath) {
                                        builder.appendPath(seg);
                                    } else {
                                        builder.path(seg);
                                        hadFirstPath = true;
                                    }
                                }
                            }
                            // An empty builder prints "", so the trailing slash is added only when
                            // at least one segment was kept.
                            if (!TextUtils.isEmpty(builder.toString())) {
                                // adds a trailing slash
                                builder.appendPath("");
                            }
                            Uri copyDeepLinkUri =
                                builder.encodedQuery(createdDeepLinkUri.getQuery()).build();
                            // Full-path parameters receive the copy's string form, not the
                            // incoming URI.
                            for (DeepLinkParam param : deepLinkMethod.getFullPath()) {
                                assignParamValue(param, copyDeepLinkUri.toString());
                            }
                            // A true result stops dispatch before invocation, and
                            // onDeepLinkHandled is then not called.
                            if (callbacks != null && callbacks.onDeepLinkReceived(createdDeepLinkUri, copyDeepLinkUri)) {
                                return;
                            }
                            boolean methodCallComplete = false;
                            // Read from the possibly extended URI.
                            DeepLinkOpenType openType =
                                DeepLinkOpenType.stringToDeepLinkOpenType(
                                    createdDeepLinkUri.getQueryParameter("open_via"));
                            // The handler's stored query parameters are replaced with the first
                            // value of each name in the extended URI.
                            if (optionalQueryParams != null && deepLinkHandler instanceof DeepLinkHandler) {
                                ((DeepLinkHandler) deepLinkHandler).clearQueryParameters();
                                for (String parameterName : createdDeepLinkUri.getQueryParameterNames()) {
                                    String parameter = createdDeepLinkUri.getQueryParameter(parameterName);
                                    if (parameter != null) {
                                        ((DeepLinkHandler) deepLinkHandler).setQueryParameters(parameterName, parameter);
                                    }
                                }
                            }
                            try {
                                // Sorting uses DeepLinkParam's own ordering, and that order
                                // becomes the argument order. The open type always goes last.
                                Collections.sort(deepLinkMethod.params);
                                // Parameters that were never assigned pass whatever value they
                                // already hold.
                                Object[] objects = new Object[deepLinkMethod.params.size() + 1];
                                for (int j = 0; j < deepLinkMethod.params.size(); j++) {
                                    objects[j] = deepLinkMethod.params.get(j).value;
                                }
                                objects[deepLinkMethod.params.size()] = openType;
                                method = deepLinkMethod.method;
                                method.invoke(deepLinkHandler, objects);
                                methodCallComplete = true;
                            } catch (Exception e) {
                            }
                            // Any exception from reflection or from the method itself is swallowed
                            // above, so methodCallComplete reports false here.
                            if (callbacks != null) {
                                callbacks.onDeepLinkHandled(createdDeepLinkUri, deepLinkMethod, methodCallComplete);
                            }
                            // Returns after the first matched method whether or not invocation
                            // succeeded.
                            return;
                        }
                    }
                }
            }
        }
    }
}
