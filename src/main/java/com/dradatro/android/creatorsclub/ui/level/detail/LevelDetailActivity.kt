/*
 * Shows a LevelDetailFragment for the Level passed in the launching Intent, copying that Level
 * into the fragment's arguments under the same key.
 */
package com.dradatro.android.creatorsclub.ui.level.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import com.dradatro.android.creatorsclub.ui.level.data.Level
import com.dradatro.android.creatorsclub.ui.level.detail.view.LevelDetailFragment
import com.dradatro.android.results.lite.R

class LevelDetailActivity : AppCompatActivity(R.layout.activity_level_detail) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding only when
        // savedInstanceState is null avoids a second copy.
        savedInstanceState ?: intent.extras?.let { bundle ->
            if (intent.hasExtra(EXTRA_LEVEL_INFO)) {
                supportFragmentManager.commit {
                    val level = intent.getParcelableExtra<Level>(EXTRA_LEVEL_INFO)!!
                    val fragment = LevelDetailFragment().apply {
                        arguments = Bundle().apply { putParcelable(EXTRA_LEVEL_INFO, level) }
                    }
                    add(R.id.levelFragmentBase, fragment, null)
                }
            }
        }
    }

    private companion object {
        /**
         * Key for both the Intent extra and the fragment argument.
         */
        const val EXTRA_LEVEL_INFO = "arg_extras"
    }
}
