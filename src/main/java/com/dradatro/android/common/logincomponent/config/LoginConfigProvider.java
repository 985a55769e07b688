/*
 * Supplies the ResultsLoginConfig used by the login component.
 */
package com.dradatro.android.common.logincomponent.config;

import com.dradatro.android.results.config.ResultsLoginConfig;

public interface LoginConfigProvider {

    ResultsLoginConfig getLoginConfig();
}
