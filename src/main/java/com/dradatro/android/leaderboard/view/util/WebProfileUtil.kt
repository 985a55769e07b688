/*
 * Opens a ranked user's profile in the in-app web view. The profile URL gets two query parameters
 * appended, then goes into an intent with an optional title and access token plus fixed loading
 * and header flags.
 */
package com.dradatro.android.leaderboard.view.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.dradatro.android.leaderboard.model.RankItem
import com.dradatro.android.ui.webview.WebViewActivity
import com.dradatro.android.user.User

class WebProfileUtil {
    companion object {
        /**
         * Opens the user's individual profile in the web view
         */
        fun openProfile(context: Context, rankItem: RankItem) {
            // A null or empty profile URL opens nothing and raises no error.
            if (TextUtils.isEmpty(rankItem.profileUrl)) return
            var uri = Uri.parse(rankItem.profileUrl)
            val builder = uri.buildUpon()
            // appendQueryParameter adds rather than replaces, so any existing parameters stay and
            // these two are placed after them.
            uri = builder
                .appendQueryParameter("in_app", "true")
                .appendQueryParameter("back_to_profile", "false")
                .build()
            val rUrl = uri.toString()
            val title = rankItem.displayName
            val accessToken = User.getInstance().getAccessToken(context)
            val intent = Intent(context, WebViewActivity::class.java)
            // The title is put only when it is non-null, so the activity otherwise sees no title
            // extra at all.
            if (title != null) {
                intent.putExtra("title", title)
            }
            if (rUrl == null) {
                throw IllegalArgumentException("No URL passed")
            } else {
                intent.putExtra("url", rUrl)
                if (accessToken != null) {
                    intent.putExtra("accessToken", accessToken)
                }
                intent.putExtra("showLoadingAnimation", true)
                // Stores an explicit null under the loading description key, rather than omitting
                // the key.
                intent.putExtra("loadingDesc", null as String?)
                intent.putExtra("shouldBuildHeaders", true)
                context.startActivity(intent)
            }
        }
    }
}
