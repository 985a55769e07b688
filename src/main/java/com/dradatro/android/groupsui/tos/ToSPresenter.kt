/*
 * Presenter for a group's terms-of-service screen. Plain accept and decline just finish the view
 * with OK or CANCELED. The update variants first call a repository on the io scheduler, either to
 * accept the group's terms or to leave the group, and finish on the main thread only after
 * success, showing an error otherwise. setupTosText picks an optional extra info string by group
 * slug or id. All requests share one SerialDisposable, which destroy disposes.
 */
package com.dradatro.android.groupsui.tos

import android.app.Activity
import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.results.lite.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

internal class ToSPresenter(private val groupsRepo: RepositoryContract.GroupsRepository,
                            private val memberRepo: RepositoryContract.MemberRepository): ToSContract.Presenter() {

    /**
     * Holds one request at a time; setting a new one disposes the previous one, so a repeated tap
     * cancels the earlier call.
     */
    private val disposables = SerialDisposable()

    private val slugTosInfoResIds = mapOf(
        "adidas-runners-istanbul" to R.string.groups_ar_tos_info_extra_opt_in_turkey,
        "adidas-runners-cape-town" to R.string.groups_ar_tos_info_extra_opt_in_south_africa,
        "adidas-runners-joburg" to R.string.groups_ar_tos_info_extra_opt_in_south_africa,
        "adidas-runners-durban" to R.string.groups_ar_tos_info_extra_opt_in_south_africa,
        "adidas-runners-beirut" to R.string.groups_ar_tos_info_extra_opt_in_lebanon)

    private val guidTosInfoResIds = mapOf(
        "4103dc0a-c059-42cf-a929-f13fe0e2d5fb" to R.string.groups_ar_tos_info_extra_opt_in_turkey,
        "c32f4a48-f1c1-41c5-b426-077e02bec13e" to R.string.groups_ar_tos_info_extra_opt_in_south_africa,
        "d75a193d-207c-453f-8e30-a371e4afb731" to R.string.groups_ar_tos_info_extra_opt_in_south_africa,
        "d5f72b69-e923-4815-a975-3af2dfe6d857" to R.string.groups_ar_tos_info_extra_opt_in_south_africa,
        "ea7d6e99-80af-475c-b8c3-ebc7ae279554" to R.string.groups_ar_tos_info_extra_opt_in_lebanon)

    override fun onAcceptClicked() {
        view.setResultAndFinish(Activity.RESULT_OK)
    }

    override fun onDeclineClicked() {
        view.setResultAndFinish(Activity.RESULT_CANCELED)
    }

    override fun onAcceptToSUpdate(groupId: String) {
        // On failure the view stays open and shows the error, so the user can try again.
        disposables.set(groupsRepo.acceptTermsOfServiceOfGroup(groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.setResultAndFinish(Activity.RESULT_OK) }, { view.showCTAError(it) }))

    }

    override fun onDeclineToSUpdate(group: AdidasGroup) {
        disposables.set(memberRepo.leaveGroup(group)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.reportUserLeftGroup(group)
                view.setResultAndFinish(Activity.RESULT_CANCELED)
            }, { view.showCTAError(it) }))
    }

    override fun setupTosText(group: AdidasGroup, isTosUpdate: Boolean) {
        // A slug match wins and the id is only the fallback; e.g. slug "adidas-runners-beirut"
        // yields the Lebanon string, while a group found in neither map passes null to the view.
        val extraInfoResId = slugTosInfoResIds[group.getSlug()] ?: guidTosInfoResIds[group.getId()]
        if (isTosUpdate) view.setupTosUpdate(extraInfoResId)
        else view.setupTosAccept(extraInfoResId)
    }

    /**
     * After this, any later request set on the disposable is disposed at once.
     */
    override fun destroy() =  disposables.dispose()
}
