/*
 * Routes an incoming deep link Uri to an annotated handler method on a target object and invokes
 * that method by reflection. On each handleUri call, collectDeepLinkMethods walks the target's
 * class and its superclasses, stopping at Activity, and builds DeepLinkMethod descriptors from the
 * annotations. Each descriptor whose schemes include the uri's scheme gets a regex built from its
 * path segments, and that regex is matched against the uri's host plus path. The first descriptor
 * that matches has its path and query values converted by parseParamValue, is checked against the
 * callbacks' handling and login rules, and is then invoked, after which the callbacks hear the
 * outcome.
 */
package com.dradatro.android.deeplinking1.engine;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.dradatro.android.deeplinking1.annotations.DeepLinkHost;
import com.dradatro.android.deeplinking1.annotations.DeepLinkLogin;
import com.dradatro.android.deeplinking1.annotations.DeepLinkPath;
import com.dradatro.android.deeplinking1.annotations.DeepLinkPathParam;
import com.dradatro.android.deeplinking1.annotations.DeepLinkQueryParam;
import com.dradatro.android.deeplinking1.annotations.DeepLinkSchemes;
import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking1.engine.data.DeepLinkMethod;
import com.dradatro.android.deeplinking1.engine.data.DeepLinkParam;
import com.dradatro.android.deeplinking1.engine.data.DeepLinkParamPlaceHolder;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;
import com.dradatro.android.logging.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeepLinkEngine
{
    /**
     * Login rule for handler methods that have no DeepLinkLogin annotation. It is read on every
     * handleUri call, so a change takes effect on the next uri.
     */
    public DeepLinkLoginType defaultLoginType;
    /**
     * Schemes for handler methods that have no DeepLinkSchemes annotation. Like defaultLoginType,
     * it is read each time methods are collected.
     */
    public List<DeepLinkScheme> defaultSchemes;
    private DeepLinkCallbacks callbacks;
    private Context context;
    /**
     * Object whose class is scanned for handler methods and on which the chosen method is invoked.
     */
    private Object target;

    public DeepLinkEngine(Context context, Object target, DeepLinkCallbacks callbacks)
    {
        this.context = context;
        this.target = target;
        this.callbacks = callbacks;
    }

    /**
     * Builds a fresh descriptor for every DeepLinkHost method declared on clazz, then recurses
     * into the superclass. Subclass methods therefore come first in the list and win in handleUri.
     * A method with DeepLinkPath but no DeepLinkHost is ignored.
     */
    private List<DeepLinkMethod> collectDeepLinkMethods(Class<?> clazz)
    {
        List<DeepLinkMethod> list = new ArrayList<>();
        // Activity and its superclasses are never scanned. For a class outside that hierarchy, the
        // recursion ends after Object, whose superclass is null.
        if (clazz.equals(Activity.class))
        {
            return list;
        }
        for (Method method : clazz.getDeclaredMethods())
        {
            DeepLinkHost hostAnnotation = method.getAnnotation(DeepLinkHost.class);
            DeepLinkPath pathAnnotation = method.getAnnotation(DeepLinkPath.class);
            if (hostAnnotation == null)
            {
                continue;
            }
            List schemes = defaultSchemes;
            DeepLinkSchemes schemesAnnotation = method.getAnnotation(DeepLinkSchemes.class);
            if (schemesAnnotation != null)
            {
                schemes = Arrays.asList(schemesAnnotation.schemes());
            }
            DeepLinkLoginType loginType = defaultLoginType;
            DeepLinkLogin loginAnnotation = method.getAnnotation(DeepLinkLogin.class);
            if (loginAnnotation != null)
            {
                loginType = loginAnnotation.loginType();
            }
            // The host alone forms the path when DeepLinkPath is absent. Otherwise host "profile"
            // and path "edit" give "profile/edit".
            String methodPath = hostAnnotation.host();
            if (pathAnnotation != null)
            {
                methodPath = methodPath + "/" + pathAnnotation.path();
            }
            DeepLinkMethod deepLinkMethod = new DeepLinkMethod(method, methodPath, schemes, loginType);
            Class[] parameterTypes = method.getParameterTypes();
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            // Only parameters carrying DeepLinkPathParam or DeepLinkQueryParam become
            // DeepLinkParams, and each one records its declared type and its position i.
            for (int i = 0; i < parameterAnnotations.length; i++)
            {
                for (Annotation annotation : parameterAnnotations[i])
                {
                    String name = "";
                    // 0 = path parameter, 1 = query parameter, -1 = not a deep link parameter
                    int type = -1;
                    if (annotation instanceof DeepLinkPathParam)
                    {
                        name = ((DeepLinkPathParam) annotation).name();
                        type = 0;
                    } else
                    if (annotation instanceof DeepLinkQueryParam)
                    {
                        name = ((DeepLinkQueryParam) annotation).name();
                        type = 1;
                    }
                    if (type != -1)
                    {
                        deepLinkMethod.params.add(new DeepLinkParam(type, parameterTypes[i], name, i));
                    }
                }
            }
            list.add(deepLinkMethod);
        }
        Class superclass = clazz.getSuperclass();
        if (superclass != null)
        {
            list.addAll(collectDeepLinkMethods(superclass));
        }
        return list;
    }

    /**
     * Returns true only when a handler ran without throwing, with one exception: a null uri
     * returns true when callbacks exist. Throws ParseException when a path value matches the regex
     * but cannot be converted, and IllegalArgumentException for a path parameter of an unsupported
     * type.
     */
    public final boolean handleUri(Uri uri)
        throws ParseException
    {
        if (uri == null)
        {
            if (callbacks != null)
            {
                callbacks.onDeepLinkNotHandled();
                return true;
            } else
            {
                return false;
            }
        }
        // Descriptors are rebuilt on every call, so the parameter values written into them below
        // never carry over from an earlier uri.
        List<DeepLinkMethod> list = collectDeepLinkMethods(target.getClass());
        DeepLinkScheme scheme = DeepLinkScheme.parse(context, uri.getScheme());
        for (DeepLinkMethod deepLinkMethod : list)
        {
            if (!deepLinkMethod.schemes.contains(scheme))
            {
                continue;
            }
            StringBuilder stringbuilder = new StringBuilder();
            Pattern pattern = null;
            boolean allParamsFound = true;
            // Each literal segment and each placeholder becomes a regex piece followed by "/". For
            // a literal "profile" and a placeholder bound to an Integer parameter, the pattern is
            // "profile/([0-9]*)/".
            for (Object segment : deepLinkMethod.getPathSegments())
            {
                if (segment instanceof String)
                {
                    stringbuilder.append(segment).append("/");
                } else
                if (segment instanceof DeepLinkParamPlaceHolder)
                {
                    DeepLinkParam param = deepLinkMethod.findPathParam(((DeepLinkParamPlaceHolder) segment).name);
                    if (param == null)
                    {
                        // A placeholder with no matching DeepLinkPathParam drops only this method
                        // from consideration and does not fail the whole lookup.
                        allParamsFound = false;
                        break;
                    }
                    if (param.valueClass.equals(String.class))
                    {
                        stringbuilder.append("([,a-zA-Z0-9_-]*)");
                    } else
                    if (param.valueClass.equals(Integer.class) || param.valueClass.equals(Long.class))
                    {
                        stringbuilder.append("([0-9]*)");
                    } else
                    {
                        // This exception escapes handleUri and ends the scan, so no later method
                        // is tried.
                        throw new IllegalArgumentException("Only String, Integer and Long are supported for method parameters!");
                    }
                    stringbuilder.append("/");
                }
            }
            if (allParamsFound)
            {
                pattern = Pattern.compile(stringbuilder.toString());
            }
            if (pattern == null)
            {
                continue;
            }
            // Host and path are joined and shaped like the pattern. Host "profile" with path "/42"
            // gives "profile/42/", and a null host with path "/42" gives "42/".
            String host = uri.getHost();
            String path = uri.getPath();
            String hostAndPath = "";
            if (host != null)
            {
                hostAndPath = uri.getHost();
            }
            if (path != null)
            {
                hostAndPath = hostAndPath + uri.getPath();
            }
            if (!hostAndPath.endsWith("/"))
            {
                hostAndPath = hostAndPath + "/";
            }
            // hostAndPath is never empty here, because a slash was just ensured.
            if (hostAndPath.charAt(0) == '/')
            {
                hostAndPath = hostAndPath.substring(1);
            }
            // matches() requires the whole string to match, so a uri with extra trailing segments
            // makes this method skip.
            Matcher matcher = pattern.matcher(hostAndPath);
            if (!matcher.matches())
            {
                continue;
            }
            // Group numbers follow the order in which placeholders were appended to the pattern,
            // so walking the same segments again pairs each param with its capture. Because the
            // number and String pieces allow an empty capture, "profile//" matches, and an Integer
            // param then fails to parse and throws ParseException.
            int group = 1;
            for (Object segment : deepLinkMethod.getPathSegments())
            {
                if (segment instanceof DeepLinkParamPlaceHolder)
                {
                    DeepLinkParam param = deepLinkMethod.findPathParam(((DeepLinkParamPlaceHolder) segment).name);
                    if (!parseParamValue(param, matcher.group(group)))
                    {
                        throw new ParseException("Couldn't convert parameter '" + param.name + "'", 0);
                    }
                    group++;
                }
            }
            // A missing or unparsable query value is ignored, and the param keeps the value it had
            // when constructed.
            for (DeepLinkParam param : deepLinkMethod.getQueryParams())
            {
                parseParamValue(param, uri.getQueryParameter(param.name));
            }
            if (callbacks != null)
            {
                // A veto returns false at once, without trying later methods and without calling
                // onDeepLinkHandled or onDeepLinkNotHandled.
                if (!callbacks.shouldHandleDeepLink(uri, deepLinkMethod))
                {
                    return false;
                }
                // Login is demanded only when the type is set, is not NOT_REQUIRED, and the user
                // is not logged in. REQUIRED then always demands it, while other types defer to
                // shouldRequireLogin. Without callbacks these checks are skipped.
                if (deepLinkMethod.loginType != null && deepLinkMethod.loginType != DeepLinkLoginType.NOT_REQUIRED && !callbacks.isUserLoggedIn() && (deepLinkMethod.loginType == DeepLinkLoginType.REQUIRED || callbacks.shouldRequireLogin()))
                {
                    callbacks.onLoginRequired(uri.toString());
                    return false;
                }
            }
            // The first method that gets this far decides the result, and no other method is tried
            // even if its invocation fails.
            boolean success = invokeDeepLinkMethod(deepLinkMethod);
            if (callbacks != null)
            {
                callbacks.onDeepLinkHandled(uri, deepLinkMethod, success);
            }
            return success;
        }
        if (callbacks != null)
        {
            callbacks.onDeepLinkNotHandled();
        }
        return false;
    }

    /**
     * Sorts params in place by DeepLinkParam's own ordering and passes their values in that order.
     * That order and the param count must therefore line up with the method's declared parameters.
     * Any reflective or handler exception is logged and reported as false.
     */
    private boolean invokeDeepLinkMethod(DeepLinkMethod deeplinkmethod)
    {
        try
        {
            Collections.sort(deeplinkmethod.params);
            Object[] args = new Object[deeplinkmethod.params.size()];
            for (int i = 0; i < args.length; i++)
            {
                args[i] = deeplinkmethod.params.get(i).value;
            }

            deeplinkmethod.method.invoke(target, args);
            return true;
        }
        catch (Exception e)
        {
            Logger.e("DeepLinkEngine", "invokeDeepLinkMethod", e);
            return false;
        }
    }

    /**
     * Writes the converted value into the param and reports whether conversion worked. "42" gives
     * Integer 42, "abc" for an Integer returns false, and "9999999999" fits a Long but not an
     * Integer. Boolean accepts any text and yields true only for "true", ignoring case. For any
     * other valueClass nothing is written, yet true is returned.
     */
    private static boolean parseParamValue(DeepLinkParam deeplinkparam, String rawValue)
    {
        // Null arrives from an absent query parameter, because path captures are never null after
        // a full match.
        if (rawValue == null)
        {
            return false;
        }
        try
        {
            if (deeplinkparam.valueClass.equals(String.class))
            {
                deeplinkparam.value = rawValue;
            } else
            if (deeplinkparam.valueClass.equals(Integer.class))
            {
                deeplinkparam.value = Integer.parseInt(rawValue);
            } else
            if (deeplinkparam.valueClass.equals(Long.class))
            {
                deeplinkparam.value = Long.parseLong(rawValue);
            } else
            if (deeplinkparam.valueClass.equals(Boolean.class))
            {
                deeplinkparam.value = Boolean.parseBoolean(rawValue);
            }
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
}
