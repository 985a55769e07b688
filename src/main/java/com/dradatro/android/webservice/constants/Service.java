/*
 * Holds REST endpoint path templates as constants, each a Service wrapping a path that may contain
 * numbered placeholders such as {0}. The static resolve method turns a template plus arguments
 * into a concrete path by substituting placeholders in index order.
 */
package com.dradatro.android.webservice.constants;

public class Service {

    @Deprecated public static final Service LOGIN = new Service("/auth/v2/login/{0}");
    @Deprecated public static final Service USER = new Service("/users/{0}");
    @Deprecated public static final Service CURRENT_USER = new Service("/users/me");

    public static final Service ASSETS_UPLOAD = new Service("/assets/upload");

    @Deprecated public static final Service REDEEM_CODE = new Service("/promotion/redeemCode");

    public static final Service APP_SETTINGS = new Service("/settings/apps");

    @Deprecated
    public static final Service CHECK_USER_EXISTS = new Service("/auth/checkUserExist");

    public static final Service RESULTS = new Service("/results/shares");

    public static final Service PURCHASES = new Service("/payment/v2/purchases.json");

    @Deprecated
    public static final Service EMAIL_CONFIRMATION = new Service("/users/v2/{0}/emailConfirmation");

    public final String path;

    public Service(String path) {
        this.path = path;
    }

    // Replaces the first occurrence of each "{i}" placeholder with parameters[i].
    public static String resolve(Service service, String[] parameters) {
        String path = service.path;
        // With no parameters, or with no brace in the template, the path is returned as it is, so
        // resolve(CURRENT_USER, new String[]{"x"}) gives "/users/me".
        if (parameters == null || parameters.length == 0 || !path.contains("{")) return path;
        for (int i = 0; i < parameters.length; i++) {
            final String search = '{' + String.valueOf(i) + '}';
            final int startingIndex = path.indexOf(search);
            // An index with no matching placeholder is skipped, so extra parameters are ignored.
            // For example, USER with {"42", "7"} yields "/users/42".
            if (startingIndex < 0) continue;
            final String prefix = path.substring(0, startingIndex);
            final String postfix = path.substring(startingIndex + search.length());
            path = prefix + parameters[i] + postfix;
        }
        return path;
    }
}
