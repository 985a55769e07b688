package com.lorvidex.latte.displays

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.dradatro.android.results.lite.R

/**
 * Activity whose whole content is one place holder that shows the fragment from createFragment.
 */
public abstract class LatteFragmentPlaceHolderActivity : AppCompatActivity() {

    public abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_latte_placeholder })
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_latte_placeholder, createFragment())
                .commit()
        }
    }
}
