/*
 * Offers static, Java-callable entry points that take domain objects, convert them to network
 * structures, call the reactive user endpoint and map each successful Single result back to a
 * domain object. Every method obtains the endpoint through
 * RtNetworkUsersReactiveInternal.getInstance(). A failed request emits its error unchanged,
 * because the map steps run only on success.
 */
package com.dradatro.android.network.users

import com.dradatro.android.network.users.data.oauth2.toDomainObject
import com.dradatro.android.network.users.data.oauth2.toNetworkObject
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.network.users.data.registrationconstraint.RegistrationConstraintFilter
import com.dradatro.android.network.users.data.registrationconstraint.toDomainObject
import com.dradatro.android.network.users.data.user.UserFields
import com.dradatro.android.network.users.data.user.UserIncludedType
import com.dradatro.android.network.users.data.user.toDomainObject
import com.dradatro.android.network.users.data.usersearch.toDomainObject
import com.dradatro.android.network.users.data.usersearch.toNetworkObject
import com.dradatro.android.network.users.data.usersearch.domain.UserSearch
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult
import io.reactivex.Single

object RtNetworkUsersReactive {

    /**
     * The users service's calls (RxJava types).
     */
    @JvmStatic
    fun get(): UserEndpointReactive = RtNetworkUsersReactiveInternal.getInstance()

    /**
     * Gives the same result as get(); both resolve through
     * RtNetworkUsersReactiveInternal.getInstance().
     */
    @JvmStatic
    fun getInstance(): UserEndpointReactive = get()

    /**
     * The filter becomes a query map, and include is always null, so no related resources are
     * requested.
     */
    @JvmStatic
    fun getRegistrationConstraints(filter: RegistrationConstraintFilter) = RtNetworkUsersReactiveInternal
            .getInstance()
            .getRegistrationConstraints(filter.toMap(), null)
            .map { toDomainObject(it) }

    /**
     * The domain Token is converted before the request is built, and the Single emits a new Token
     * built from the response structure.
     */
    @JvmStatic
    fun refreshToken(token: Token): Single<Token> = RtNetworkUsersReactiveInternal
            .getInstance()
            .refreshToken(toNetworkObject(token))
            .map { toDomainObject(it) }

    @JvmStatic
    fun searchUserV1(user: UserSearch): Single<UserSearchResult> = RtNetworkUsersReactiveInternal
            .getInstance()
            .searchUserV1(user.toNetworkObject())
            .map { it.toDomainObject() }

    /**
     * includedTypes is joined into the single include query string by
     * UserIncludedType.createIncludedRequestString, and fields becomes a query map, matching the
     * parameters of UserEndpointReactive.showUser.
     */
    @JvmStatic
    fun showUser(userId: String, includedTypes: List<UserIncludedType>, fields: UserFields) = RtNetworkUsersReactiveInternal
            .getInstance()
            .showUser(userId, UserIncludedType.createIncludedRequestString(includedTypes), fields.toMap())
            .map { it.toDomainObject() }

}
