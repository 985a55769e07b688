package com.dradatro.android.groupsui.detail.view

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.groupsui.util.FullscreenAvatarListener
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.results.lite.R

/**
 * Shows a group's avatar over the whole screen. The image comes as the "imageUrl" extra; when it
 * can't be loaded the default group image is shown.
 */
class FullscreenImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        val image = findViewById<ImageView>(R.id.image)
        val builder = ImageBuilder.create(this)
        builder.url = intent.getStringExtra(GroupDetailsActivity.EXTRA_IMAGE_URL)
        builder.listener = FullscreenAvatarListener(image)
        RtImageLoader.loadImage(builder).into(image)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
