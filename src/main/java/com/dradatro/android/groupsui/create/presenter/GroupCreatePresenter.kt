/*
 * Drives the create-or-edit group screen. It validates the name and link, sends one create or edit
 * request at a time to the repository on the io scheduler, and delivers the result on the injected
 * scheduler. On success it records a tracking event. It then either opens the group details
 * straight away, or first uploads the picked photo and opens details with a flag saying whether
 * the upload failed. Errors hide progress and map to one of three view messages, and every
 * subscription goes into one CompositeDisposable that destroy clears.
 */
package com.dradatro.android.groupsui.create.presenter

import android.util.Patterns
import com.dradatro.android.groupsdata.repo.RepositoryContract
import com.dradatro.android.groupsui.create.CreateContract
import com.dradatro.android.groupsui.util.GroupsTracker
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.network.groups.data.error.GroupNameNotAllowedError
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.domain.Group
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GroupCreatePresenter(
    private val group: Group?,
    private val editMode: Boolean,
    private val scheduler: Scheduler,
    private val repository: RepositoryContract.GroupsRepository,
    private val checkUrlUseCase: CheckIsValidUrlUseCase,
    private val tracker: GroupsTracker
) :BasePresenter<CreateContract.View>(CreateContract.View::class.java) {
    /**
     * True from submission until the request fails or finishes without a photo; while it is true,
     * further submissions are dropped after validation.
     */
    private var isSaving: Boolean = false
    /**
     * Set by the view when a photo is picked; null means no avatar upload happens after saving.
     */
    var photoPath: String? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // Edit mode requires a non-null group, since it is dereferenced here and again for its id
        // when saving.
        if(editMode) {
            view!!.fillFields(group!!)
        }
    }

    fun createOrEditGroup(name: String, description: String, seeMoreLink : String) {
        // Validation runs before the isSaving guard, so errors still show during a save; a
        // three-character name such as "abc" passes, while "ab" fails.
        if(name.length < 3) {
            view.showNameValidationFailure()
        } else if (!seeMoreLink.isBlank() && !Patterns.WEB_URL.matcher(seeMoreLink).matches()) {
            // an empty link is allowed, a non-empty one has to be a web URL
            view.showLinkValidationFailure()
        } else {
            if (isSaving) {
                return
            }

            isSaving = true
            view.showProgress()

            // Edit mode sends the existing group's id; both branches run on the io scheduler and
            // report back on the injected one.
            val createSubscription = if(editMode) {
                repository.editGroup(name, description, group!!.getId(), seeMoreLink)
            } else {
                repository.createGroup(name, description, seeMoreLink)
            }.subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(Consumer { createdOrUpdatedGroup: Group ->
                    if(!editMode) {
                        tracker.commonTracker.trackEvent(
                            tracker.applicationContext,
                            "click.create_group",
                            "dradatro.group",
                            mapOf("ui_group_id" to createdOrUpdatedGroup.getId())
                        )
                        tracker.trackGroupAction("create group", false)
                    } else {
                        tracker.commonTracker.trackEvent(
                            tracker.applicationContext,
                            "click.edit_group",
                            "dradatro.group",
                            mapOf("ui_group_id" to createdOrUpdatedGroup.getId())
                        )
                    }

                    // The details screen opens for both upload outcomes; only the
                    // photoUploadFailed flag differs, and it is true when the upload errors.
                    if (photoPath == null) {
                        isSaving = false
                        view.openGroupDetails(createdOrUpdatedGroup, false)
                    } else {
                        // use the picked photo as the group's logo
                        createdOrUpdatedGroup.setLogoUrl(photoPath!!)
                        repository.uploadAvatar(createdOrUpdatedGroup.getId(), photoPath!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(scheduler)
                            .subscribe(Action {
                                view.openGroupDetails(createdOrUpdatedGroup, false)
                            }, Consumer<Throwable> {
                                view.openGroupDetails(createdOrUpdatedGroup, true)
                            })
                            .let {
                                // Added to the same container so destroy also cancels a pending
                                // upload.
                                disposables.add(it)
                            }
                    }

                }, Consumer { err: Throwable ->
                        isSaving = false
                        view.hideProgress()
                        // Only the two known error types get specific messages; any other
                        // throwable shows the server error.
                        when (err) {
                            is NoConnectionError -> view.showNoInternetError()
                            is GroupNameNotAllowedError -> view.showAdidasRunnersNameError()
                            else -> view.showServerError()
                        }
                    }
                )
            disposables.add(createSubscription)
        }
    }

    fun pickPhoto() {
        view.startPhotoPicker()
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable for later ones.
     */
    override fun destroy() {
        disposables.clear()
    }

}
