/*
 * Implements ProfileDialogRepo against the users and social network clients. loadUserData fetches
 * one user with the avatar, country and mutual_friendship relations included, maps the first data
 * entry into ProfileData and converts failures into ProfileDialogError. sendFriendRequest builds a
 * friendship resource with a single "friend" relationship to the target user, posts it with the
 * stored authorization and converts failures into FriendRequestError. The constructor's context,
 * token and own user ID are kept only for these calls and the connectivity check.
 */
package com.dradatro.android.userprofile.profiledialog.repo

import android.content.Context
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.social.RtNetworkSocialReactive
import com.dradatro.android.network.social.data.friendship.FriendshipStructure
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.friendship.FriendshipAttributes
import com.dradatro.android.network.users.data.registrationconstraint.CountryAttributes
import com.dradatro.android.network.users.data.user.AvatarAttributes
import com.dradatro.android.network.users.data.user.UserAttributes
import com.dradatro.android.network.users.data.user.UserStructure
import com.dradatro.android.util.FileUtil
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.Collections
import com.dradatro.android.groupsui.BR
import retrofit2.HttpException

class RemoteProfileDialogRepo(
    context: Context,
    authToken: String?,
    ownUserGuid: String?
) : ProfileDialogRepo {
    private val context: Context = context
    private val authorization: String? = authToken
    /**
     * If this is null, no non-null userGuid can equal it, so no loaded user is ever treated as the
     * own user.
     */
    private val ownUserId: String? = ownUserGuid

    override fun hasInternet(): Boolean = FileUtil.isNetworkAvailable(context)

    override fun loadUserData(userGuid: String): Single<ProfileData> {
        // The comparison uses the requested ID, not the ID returned in the response.
        val isOwnUser = userGuid == ownUserId

        // The include list names the relations that getRelatedResource resolves below, and
        // dropping one makes its field fall back to a default.
        return RtNetworkUsersReactive.instance.showUser(
            userGuid,
            "avatar,country,mutual_friendship",
            emptyMap()
        ).c(Function<UserStructure, ProfileData> { userStructure ->
            val userGuid = userStructure.data.first().id
            // Only the first data entry is read. first() throws on an empty list, and the cast
            // throws if the attributes are not UserAttributes.
            val firstName = (userStructure.data.first().attributes as UserAttributes).firstName
            val lastName = (userStructure.data.first().attributes as UserAttributes).lastName

            // A missing avatar relation, or one of another resource type, yields an empty string
            // instead of null.
            val avatarUrl = ((Utils.getRelatedResource<UserAttributes>("avatar", userStructure.data.first(), userStructure) as? Resource<AvatarAttributes>)?.attributes as AvatarAttributes?)?.url ?: ""

            val memberSince = (userStructure.data.first().attributes as UserAttributes).createdAt

            // The country code falls back to an empty string in the same way as the avatar.
            val countryIsoCode = ((Utils.getRelatedResource<UserAttributes>("country", userStructure.data.first(), userStructure) as? Resource<CountryAttributes>)?.attributes as CountryAttributes?)?.iso ?: ""

            // For the own user the friendship relation is not consulted at all.
            val friendshipStatus = if (isOwnUser) {
                FriendshipStatus.USER_IS_OWN_USER
            } else {
                val friendshipResource =
                    (Utils.getRelatedResource<UserAttributes>("mutual_friendship", userStructure.data.first(), userStructure) as? Resource<FriendshipAttributes>)
                friendshipResource?.let {
                    val friendshipAttributes = (friendshipResource.attributes as FriendshipAttributes?)

                    // For example, "accepted" gives USER_IS_FRIEND, while "pending" with initiator
                    // true gives REQUEST_SENT_AND_PENDING and with initiator false gives
                    // REQUEST_RECEIVED_AND_PENDING. "pending" with a null initiator, any other
                    // status, or no friendship resource at all gives USER_IS_NOT_FRIEND.
                    return@let when {
                        friendshipAttributes?.status == "accepted" -> FriendshipStatus.USER_IS_FRIEND
                        friendshipAttributes?.status == "pending" && friendshipAttributes?.initiator == true -> FriendshipStatus.REQUEST_SENT_AND_PENDING
                        friendshipAttributes?.status == "pending" && friendshipAttributes?.initiator == false -> FriendshipStatus.REQUEST_RECEIVED_AND_PENDING
                        else -> FriendshipStatus.USER_IS_NOT_FRIEND
                    }
                } ?: FriendshipStatus.USER_IS_NOT_FRIEND
            }
            // memberSince and the names pass through as they are, so they may be null.
            ProfileData(
                userGuid,
                firstName,
                lastName,
                avatarUrl,
                memberSince,
                countryIsoCode,
                friendshipStatus
            )
        })
            .d(LoadUserDataErrorHandler(userGuid))
    }

    /**
     * Maps a load failure to a Single built from ProfileDialogError. An HTTP 404 gives
     * USER_NOT_FOUND, and ConnectException or UnknownHostException gives NO_INTERNET. Everything
     * else, such as an HTTP 500, is logged with the user ID and gives OTHER_ERROR.
     */
    class LoadUserDataErrorHandler constructor(val userGuid: String) : Function<Throwable, Single<ProfileData>> {
        override fun apply(e: Throwable): Single<ProfileData> =
            Single.a(
                ProfileDialogError(
                    when {
                        e is HttpException && e.code() == 404 -> ErrorType.USER_NOT_FOUND
                        e is ConnectException || e is UnknownHostException -> ErrorType.NO_INTERNET
                        else -> {
                            BR.logError("RemoteProfileDialogRepo", "loadUserData($userGuid)", e)
                            ErrorType.OTHER_ERROR
                        }
                    }
                )
            )
    }

    override fun sendFriendRequest(userId: String): Completable {
        val friendshipStructure = FriendshipStructure(false)
        val friendshipResourceObject = Resource<FriendshipAttributes>()
        // The resource carries no attributes, and the target user is referenced only through the
        // relationship.
        friendshipResourceObject.type = "friendship"

        val dataObject = Data()
        dataObject.type = "user"
        dataObject.id = userId
        val relationship = Relationship("friend", false)
        relationship.data = listOf(dataObject)
        val relationships = Relationships()
        // singletonMap holds exactly one entry, keyed "friend".
        relationships.relationship = Collections.singletonMap("friend", relationship)
        friendshipResourceObject.relationships = relationships

        friendshipStructure.data = listOf(friendshipResourceObject)

        // authorization is passed on as stored, even when it is null.
        return RtNetworkSocialReactive.instance.requestFriendshipV1(authorization, friendshipStructure)
            .a(SendFriendRequestErrorMapper)
    }

    /**
     * Only connection failures become NO_INTERNET, and every other throwable, including HTTP
     * errors, becomes OTHER_ERROR without being logged.
     */
    object SendFriendRequestErrorMapper : Function<Throwable, Completable> {
        override fun apply(t: Throwable): Completable =
            Completable.a(
                FriendRequestError(
                    if (t is ConnectException || t is UnknownHostException)
                        FriendRequestErrorType.NO_INTERNET
                    else
                        FriendRequestErrorType.OTHER_ERROR
                )
            )
    }
}
