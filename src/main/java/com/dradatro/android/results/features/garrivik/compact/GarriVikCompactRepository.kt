/*
 * Supplies the compact card with the current user's before and after pictures, and with
 * empty-state images and texts that depend on gender. The pictures come from a live query on the
 * progress-picture content provider, filtered by the user id from UserRepo. Every resource getter
 * branches on isMale.
 */
package com.dradatro.android.results.features.garrivik.compact

import android.content.ContentResolver
import android.content.Context
import app.cash.copper.rx2.mapToList
import app.cash.copper.rx2.observeQuery
import com.dradatro.android.constants.Gender
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.garrivik.db.ProgressPicContentProviderManager
import com.dradatro.android.results.features.garrivik.db.ProgressPicFacade
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import io.reactivex.Observable

internal class GarriVikCompactRepository : GarriVikCompactContract.Repository {
    private val context: Context = Locator.appContext

    private val contentResolver: ContentResolver = Locator.briteContentResolver
    private val userRepo: UserRepo = UserServiceLocator.getUserRepo()

    override fun queryBeforeAndAfterPics(): Observable<List<ProgressPic.Row>> {
        ProgressPicContentProviderManager.getInstance(context)
        // Matches this user's rows flagged as before or after picture, excluding those marked
        // deleted; the user id fills the ? placeholder. The Observable reruns the query when the
        // URI reports a change.
        val query = contentResolver.observeQuery(
                ProgressPicFacade.CONTENT_URI_PROGRESS_PIC,
                ProgressPic.Table.columnNames,
                "(isBeforePicture=1 OR isAfterPicture=1) AND userId =? AND isDeleted != 1",
                arrayOf<String>(getUserId().toString()),
                null,
                false)

        // Each emission becomes a list with one Row per cursor row.
        return query.mapToList { cursor -> ProgressPic.Row.fromCursor(cursor) }
    }

    override fun getBeforeImageRes(): Int {
        return if(isMale()) R.drawable.img_vincent_before else R.drawable.img_patricia_before
    }

    override fun getAfterImageRes(): Int {
        return if(isMale()) R.drawable.img_vincent_after else R.drawable.img_patricia_after
    }

    override fun getEmptyStateTitleRes(): Int {
        return if(isMale()) R.string.progress_pics_compact_view_empty_state_title_male else R.string.progress_pics_compact_view_empty_state_title_female
    }

    override fun getEmptyStateSubtitleRes(): Int {
        return if(isMale()) R.string.progress_pics_compact_view_empty_state_subtitle_male else R.string.progress_pics_compact_view_empty_state_subtitle_female
    }

    private fun isMale(): Boolean {
        // Any value other than FEMALE counts as male, so it gets the male images and texts.
        return userRepo.gender() != Gender.FEMALE
    }

    override fun getUserId(): Long {
        // Converted to Long here; queryBeforeAndAfterPics passes it as a string selection
        // argument.
        return userRepo.userId().toLong()
    }
}
