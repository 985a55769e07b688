/*
 * Groups the contracts for group data in one interface: a remote source of RxJava calls and a
 * local synchronous store of Group lists. It also holds a combined repository that exposes most
 * remote operations, and a member repository for invites, membership and member lists.
 */
package com.dradatro.android.groupsdata.repo;

import com.dradatro.android.network.groups.domain.Group;
import com.dradatro.android.network.groups.domain.GroupMember;
import com.dradatro.android.network.groups.domain.GroupStatistics;
import com.dradatro.android.network.groups.domain.GroupType;
import com.dradatro.android.network.groups.domain.MemberList;
import com.dradatro.android.network.groups.domain.UserForInvite;
import com.dradatro.android.pagination.number.NumberPaginationHandler;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public interface RepositoryContract {

    /**
     * Remote group operations: Completable calls report only success or failure, and Single calls
     * deliver exactly one result.
     */
    interface RemoteGroupsRepository {
        Completable acceptInvitation(Group groupDetails);

        Completable acceptTermsOfServiceOfGroup(String groupId);

        Single<Group> createGroup(String groupName, String groupDescription, String seeMoreLink);

        Completable declineInvitation(Group groupDetails);

        Single<List<Group>> getAdidasGroups(List<? extends GroupType> types);

        Single<Pair<Group, GroupStatistics>> getGroup(String id);

        Single<List<Group>> getGroups(List<? extends GroupType> types);

        Single<List<Group>> getGroupsWithInvitation();

        Single<Group> updateGroupDetails(String groupId, String groupName, String groupDescription, String seeMoreLink);

        Completable uploadAvatar(String groupId, String byteArrayFilePath);

        /**
         * Each constant carries a lowercase string value naming its action.
         */
        enum ReactOnInvitationAction {
            ACCEPT("accept"),
            DECLINE("decline");

            public final String value;

            ReactOnInvitationAction(String value) { this.value = value; }
        }
    }

    /**
     * Plain synchronous calls with no Rx types: add or update one group, read the list, or update
     * it from a given list.
     */
    interface LocalGroupsRepository {
        void addOrUpdateGroup(Group group);

        List<Group> getGroups();

        void updateGroups(List<? extends Group> adidasGroups);
    }

    interface GroupsRepository {
        Completable acceptInvitation(Group groupDetails);

        Completable acceptTermsOfServiceOfGroup(String groupId);

        Single<Group> createGroup(String name, String description, String seeMoreLink);

        Completable declineInvitation(Group groupDetails);

        /**
         * The argument order differs from updateGroupDetails in the remote contract (name,
         * description, id, link versus id, name, description, link), so map parameters by name
         * when delegating.
         */
        Single<Group> editGroup(String groupName, String description, String groupId, String seeMoreLink);

        Single<List<Group>> getAdidasGroups(List<? extends GroupType> types);

        Single<Pair<Group, GroupStatistics>> getGroup(String groupId);

        /**
         * Returns an Observable rather than a Single, so it may emit more than one list, unlike
         * the remote getGroups.
         */
        Observable<List<Group>> getGroups(List<? extends GroupType> types);

        Single<List<Group>> getGroupsWithInvitation();

        Completable uploadAvatar(String groupId, String filePath);
    }

    /**
     * Member operations on a Group, each returning an Rx type: inviteable users by page, member
     * lists, invites, joining, leaving and removing a member.
     */
    interface MemberRepository {
        Single<List<UserForInvite>> getInviteableUsers(int page, String userId, String groupId);

        Single<MemberList> getMembersPaginated(Group groupDetails, int groupId, NumberPaginationHandler.Callback<GroupMember> membersPaginationHandlerCallback, ArrayList<String> weightUnit);

        Single<MemberList> getPreviewMembers(Group groupDetails, ArrayList<String> weightUnit);

        Completable inviteUser(UserForInvite userForInvite, Group groupDetails, String message);

        Single<Group> joinGroup(Group groupDetails);

        Completable leaveGroup(Group groupDetails);

        Completable removeMember(Group groupDetails, GroupMember groupMember);
    }
}
