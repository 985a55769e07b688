package com.dradatro.android.network.sport.activities.data;

/**
 * Selects which request shape toResource builds: Create for POST, Update for PATCH.
 */
public enum SportActivityRequestMethod {

    /**
     * Default post request
     */
    Create,

    /**
     * Default patch request
     */
    Update,

}
