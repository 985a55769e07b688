/*
 * Shows a country name with its flag icon inside a linear layout that acts as its own lifecycle
 * owner. A BasicViewModel is taken from the hosting context's view model store, so that context
 * must implement ViewModelStoreOwner. The view observes the model's countryData, and bindData maps
 * ProfileData into that LiveData, which redraws the TextView.
 */
package com.dradatro.android.userprofile.items.basic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareLinearLayout
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.data.ProfileData
import com.dradatro.android.userprofile.items.basic.mapper.DataToUiMapperImpl
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicProfileCountryUiModel
import com.dradatro.android.userprofile.items.basic.viewmodel.BasicViewModel

class BasicCountryView(
    context: Context,
    attrs: AttributeSet
) : LifecycleAwareLinearLayout(context, attrs, 0) {

    // the view model is scoped to the view store of the hosting context
    private val viewModel: BasicViewModel by run {
        // The cast runs while the view is being constructed, so an unsuitable context fails at
        // once with IllegalStateException rather than on first use.
        val owner = this.context as? ViewModelStoreOwner
            ?: throw IllegalStateException("View context does not implement the ViewModelStoreOwner interface")
        ViewModelLazy(BasicViewModel::class, { owner.viewModelStore }, {
            // The factory runs only when the store holds no BasicViewModel yet; later requests
            // from the same store reuse that instance.
            GenericViewModelFactory(BasicViewModel::class.java) {
                BasicViewModel(
                    DataToUiMapperImpl(
                        context.applicationContext
                    )
                )
            }
        })
    }

    private val uiModelObserver = Observer<BasicProfileCountryUiModel> { uiModel ->
        findViewById<TextView>(R.id.country).run {
            text = uiModel.country
            compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.spacing_xs)
            // The flag goes on the start side, so it moves to the right in right-to-left layouts;
            // the three 0 arguments leave the other sides without a drawable.
            setCompoundDrawablesRelativeWithIntrinsicBounds(uiModel.countryFlagResId, 0, 0, 0)
        }
    }

    init {
        // Inflation happens before observing so that R.id.country exists when the observer first
        // fires.
        LayoutInflater.from(context).inflate(R.layout.view_profile_basic_country, this, true)
        viewModel.countryData.observe(this, uiModelObserver)
    }

    fun bindData(data: ProfileData) {
        viewModel.run {
            countryData.value = mapper.mapCountryUiModel(data)
        }
    }
}
