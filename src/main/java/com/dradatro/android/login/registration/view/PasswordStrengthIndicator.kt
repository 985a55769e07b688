/*
 * Shows a password's strength as an icon and an animated gradient progress bar. Assigning
 * `password` passes the new value to the view model, which measures it off the main thread and
 * publishes a StrengthIndicatorData on its subject. The subscription made in init receives each
 * value on the main thread and hands it to updateView. Detaching disposes both this view's and the
 * view model's subscriptions.
 */
package com.dradatro.android.login.registration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.dradatro.android.login.databinding.ViewPasswordIndicatorBinding
import com.dradatro.android.login.registration.Password
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.MultipurposeColors
import com.dradatro.android.ui.components.progressbar.paintholder.ProgressBarPaintHolderFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PasswordStrengthIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewModel by lazy { PasswordStrengthIndicatorViewModel() }

    private val disposables = CompositeDisposable()

    /**
     * The view model measures only when the value differs from the stored one, and it measures
     * before the field is updated.
     */
    var password = Password("")
        set(value) {
            if (field != value) {
                viewModel.measure(value)
                field = value
            }
        }
    private val binding: ViewPasswordIndicatorBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_password_indicator, this)
        binding = ViewPasswordIndicatorBinding.bind(this)

        // The three colors pair by index with the stops set below: color5 at 0, color4 at 0.5, and
        // positive from 0.75 up.
        val colorList = intArrayOf(
            MultipurposeColors().color5.primary.toArgb(),
            MultipurposeColors().color4.primary.toArgb(),
            MultipurposeColors().positive.primary.toArgb()
        )
        binding.strengthIndicatorProgress.paintHolder = ProgressBarPaintHolderFactory.create(
            binding.strengthIndicatorProgress.context,
            1,
            binding.strengthIndicatorProgress.orientationSizeHolder
        )
        binding.strengthIndicatorProgress.paintHolder.setColors(
            colorList,
            floatArrayOf(0f, 0.5f, 0.75f)
        )
        // Called after setColors so the shader is built from the colors and stops just set.
        binding.strengthIndicatorProgress.paintHolder.updateShader()
        // A BehaviorSubject replays its current value, so the default data (neutral icon, score 0)
        // is drawn as soon as this subscribes; hide() exposes it only as an Observable.
        viewModel.strengthIndicatorDataSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateView)
            .addTo(disposables)
    }

    private fun updateView(data: StrengthIndicatorData) {
        binding.strengthIndicatorIcon.setImageResource(data.indicatorIcon)
        val icon = binding.strengthIndicatorIcon
        // A color resource of 0 skips tinting, and the drawable keeps its own color; the icon is
        // set first so the tint applies to the new drawable.
        if (data.indicatorColor != 0) {
            DrawableCompat.setTint(
                icon.drawable,
                ContextCompat.getColor(icon.context, data.indicatorColor)
            )
        }

        // The clamp keeps the progress in 0..1 even if the data falls outside that range, for
        // example 1.2 becomes 1.
        val coercedScore = data.score.coerceIn(0f, 1f)
        binding.strengthIndicatorProgress.setProgressAnimated(coercedScore, true)
    }

    override fun onDetachedFromWindow() {
        // Disposing the view model's composite also disposes any measurement still running.
        disposables.dispose()
        viewModel.disposables.dispose()
        super.onDetachedFromWindow()
    }
}
