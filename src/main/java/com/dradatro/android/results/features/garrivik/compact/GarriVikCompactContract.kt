package com.dradatro.android.results.features.garrivik.compact

import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import io.reactivex.Observable

/**
 * MVP contract of the progress pictures block of the progress tab: the repository loads the
 * before/after pictures and the empty-state art, the presenter decides, the view shows.
 */
interface GarriVikCompactContract {

    interface Repository {
        fun queryBeforeAndAfterPics(): Observable<List<ProgressPic.Row>>

        fun getBeforeImageRes(): Int

        fun getAfterImageRes(): Int

        fun getEmptyStateTitleRes(): Int

        fun getEmptyStateSubtitleRes(): Int

        fun getUserId(): Long
    }

    interface View : BaseView {
        var presenter: Presenter

        fun openGarriVikIntroScreen()

        fun openGarriVikMainScreen()

        fun openGarriVikCamera()

        fun openPicture(picture: ProgressPic.Row, isBeforeImage: Boolean)

        fun showTwoPictures(leftPic: ProgressPic.Row, rightPic: ProgressPic.Row)

        fun showOnePicture(progressPic: ProgressPic.Row)

        fun showEmptyState(emptyStateData: EmptyStateData)
    }

    abstract class Presenter : BasePresenter<View>(View::class.java) {
        abstract fun onViewAllClicked()

        abstract fun onContainerClicked()

        abstract fun onAddPictureClicked()

        abstract fun onMainScreenClicked()

        abstract fun onEmptyAddClicked()

        abstract fun onPictureClicked(isBeforeImage: Boolean)
    }
}
