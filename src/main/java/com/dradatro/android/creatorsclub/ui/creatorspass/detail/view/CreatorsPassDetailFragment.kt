/*
 * Shows a member's pass: it observes PassInfo from the view model, fills the name, ID, level and
 * points labels, and renders the member ID as a CODE_128 barcode bitmap. Each new PassInfo
 * rewrites all four labels and redraws the barcode, and onStart sends screen tracking every time
 * the fragment starts.
 */
package com.dradatro.android.creatorsclub.ui.creatorspass.detail.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.dradatro.android.creatorsclub.R
import com.dradatro.android.creatorsclub.RtCreatorsClub
import com.dradatro.android.creatorsclub.dagger.InternalDaggerFragment
import com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel.CreatorsPassDetailViewModel
import com.dradatro.android.creatorsclub.ui.creatorspass.detail.viewmodel.PassInfo
import java.util.Collections
import javax.inject.Inject

class CreatorsPassDetailFragment : InternalDaggerFragment(R.layout.fragment_creators_pass_detail) {

    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * Created on first access from the injected factory, so vmFactory must already be set when
     * onViewCreated first reads this.
     */
    private val creatorsPassDetailViewModel: CreatorsPassDetailViewModel by lazy {
        ViewModelProviders.of(this, vmFactory).get(CreatorsPassDetailViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        val tracking = RtCreatorsClub.getConfig()
        tracking.setActionLocation(label = "creator pass")
        tracking.setAdditionalInfo(Collections.singletonMap("ui_source", "creator_pass"))
        tracking.trackScreenView("creators_club_pass")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, which is what
        // lets the observer call requireView.
        creatorsPassDetailViewModel.getPassInfo().observe(viewLifecycleOwner, passInfoObserver)
        requireView().findViewById<ConstraintLayout>(R.id.imageGroup).layoutParams.let {
            (it as ConstraintLayout.LayoutParams).matchConstraintPercentHeight = when {
                // Taller screens give the image group a larger share of the parent's height: a
                // display 1920 pixels tall gets 0.6, while one 800 pixels or shorter gets 0.5.
                resources.displayMetrics.heightPixels > 800 -> 0.6f
                else -> 0.5f
            }
        }
    }

    private val passInfoObserver = Observer<PassInfo> {
        requireView().findViewById<TextView>(R.id.userPoints).text = requireContext().getString(R.string.points_overview, it.totalPoints.toString())
        requireView().findViewById<TextView>(R.id.userLevel).text = it.currentLevel
        requireView().findViewById<TextView>(R.id.userId).text = it.memberId
        requireView().findViewById<TextView>(R.id.userName).text = it.userFirstname

        val barcodeView = requireView().findViewById<ImageView>(R.id.barcode)
        // Posted to the view's message queue so encoding runs after the current UI work; inside,
        // it still means the PassInfo, since the Runnable takes no parameter.
        barcodeView.post {
            val code = it.memberId
            // The barcode spans the full screen width in pixels, and its height comes from the
            // barcode_height dimension.
            val imageSize = Size(screenWidth, resources.getDimensionPixelSize(R.dimen.barcode_height))

            val writer = MultiFormatWriter()
            try {
                // A WriterException from encoding skips the rest of this block, so the ImageView
                // keeps whatever bitmap it had before.
                val bitmapMatrix = writer.encode(code, BarcodeFormat.CODE_128, imageSize.width, imageSize.height)
                val matrixWidth = bitmapMatrix.width
                val matrixHeight = bitmapMatrix.height
                // One ARGB int per matrix cell, stored row by row: with a width of 300, the cell
                // at x=2, y=1 lands at index 302.
                val pixels = IntArray(matrixWidth * matrixHeight)

                for (y in 0 until matrixHeight) {
                    for (x in 0 until matrixWidth) {
                        pixels[y * matrixWidth + x] = if (bitmapMatrix.get(x, y)) Color.BLACK else Color.WHITE
                    }
                }

                val bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
                // The stride equals matrixWidth because the pixel array holds its rows back to
                // back with no padding.
                bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
                barcodeView.setImageBitmap(bitmap)
            } catch (e: WriterException) {
            }
        }
    }

    /**
     * Read once on first use and then reused for every later barcode.
     */
    private val screenWidth by lazy {
        resources.displayMetrics.widthPixels
    }

}
