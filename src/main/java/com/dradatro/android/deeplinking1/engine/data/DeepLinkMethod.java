/*
 * Describes one deep-link target: a reflected Method, its path template, accepted schemes, a login
 * type and a list of parameters. getPathSegments turns the template into literal strings and
 * placeholders, findPathParam matches a placeholder name to a parameter of type 0, and
 * getQueryParams collects the parameters of type 1.
 */
package com.dradatro.android.deeplinking1.engine.data;

import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType;
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeepLinkMethod
{
    public List<DeepLinkScheme> schemes;
    public Method method;
    public DeepLinkLoginType loginType;
    public String path;
    public List<DeepLinkParam> params;

    public DeepLinkMethod(Method method, String path, List<DeepLinkScheme> schemes, DeepLinkLoginType loginType)
    {
        this.method = method;
        this.path = path;
        this.schemes = schemes;
        this.loginType = loginType;
        // params starts empty, while schemes is stored as the passed reference.
        this.params = new ArrayList(2);
    }

    public final List<DeepLinkParam> getQueryParams()
    {
        // Builds a new list in the order of params, so an empty params list gives an empty result.
        List<DeepLinkParam> arrayList = new ArrayList(this.params.size());
        for (DeepLinkParam deepLinkParam : this.params)
        {
            if (deepLinkParam.type == 1)
            {
                arrayList.add(deepLinkParam);
            }
        }
        return arrayList;
    }

    /** Splits the path into plain segments and placeholders for "{name}" segments. */
    public final List<Object> getPathSegments()
    {
        // String.split drops trailing empty strings but keeps a leading one, so "/users/{id}/"
        // gives "", "users", "{id}", and the last becomes a placeholder named "id".
        String[] split = this.path.split("/");
        List<Object> arrayList = new ArrayList(split.length);
        for (String segment : split)
        {
            if (segment.startsWith("{") && segment.endsWith("}"))
            {
                arrayList.add(new DeepLinkParamPlaceHolder(segment.substring(1, segment.length() - 1)));
            } else
            {
                arrayList.add(segment);
            }
        }
        return arrayList;
    }

    public final DeepLinkParam findPathParam(String name)
    {
        Iterator iterator = params.iterator();
        while (iterator.hasNext())
        {
            DeepLinkParam deepLinkParam = (DeepLinkParam) iterator.next();
            // Returns the first match, comparing names without case, so "ID" finds a param named
            // "id"; null means no match.
            if (deepLinkParam.type == 0 && deepLinkParam.name.equalsIgnoreCase(name))
            {
                return deepLinkParam;
            }
        }
        return null;
    }
}
